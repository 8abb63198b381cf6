/*
 * Static holder shared between screens. It keeps two bitmap slots that one screen fills and
 * another reads, and the drawable arrays behind the background and texture lists. It also has
 * helpers for dp-to-pixel conversion and screen width, and getStickers, which maps a category name
 * to its sticker drawables.
 */
package com.vallenia.postermaker.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.vallenia.postermaker.R;

/**
 * Shared state between screens, the drawable lists and small size helpers.
 */
public class Constants {
    /**
     * Static, so it keeps the last value set until the next one replaces it; CropActivityTest
     * reads it after each crop.
     */
    public static Bitmap croppedBitmap;
    public static Bitmap previewBitmap;

    /**
     * PosterListActivity fills its lists from these arrays in this order and sends the tapped
     * position on, so reordering changes what a position picks.
     */
    public static int[] bgArr = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3};
    public static int[] textureArr = {R.drawable.texture1, R.drawable.texture2, R.drawable.texture3};

    public static int dpToPx(Context context, int dp) {
        // Multiplies by the display density and truncates; at density 2.75, 5 dp becomes 13 px,
        // not 13.75.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Width of the current display in pixels, read from the activity's resources.
     */
    public static int getscreenwidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The sticker drawables of a category; empty for an unknown name.
     */
    public static int[] getStickers(String category) {
        // A switch on a String throws NullPointerException for a null category; each known name
        // returns a new two-item array.
        switch (category) {
            case "offer":
                return new int[]{R.drawable.offer_1, R.drawable.offer_2};
            case "sale":
                return new int[]{R.drawable.sale_1, R.drawable.sale_2};
            case "banner":
                return new int[]{R.drawable.banner_1, R.drawable.banner_2};
            case "sports":
                return new int[]{R.drawable.sports_1, R.drawable.sports_2};
            case "ribbon":
                return new int[]{R.drawable.ribbon_1, R.drawable.ribbon_2};
            case "birth":
                return new int[]{R.drawable.birth_1, R.drawable.birth_2};
            case "decorat":
                return new int[]{R.drawable.decorat_1, R.drawable.decorat_2};
            case "party":
                return new int[]{R.drawable.party_1, R.drawable.party_2};
            case "music":
                return new int[]{R.drawable.music_1, R.drawable.music_2};
            case "festival":
                return new int[]{R.drawable.festival_1, R.drawable.festival_2};
            case "love":
                return new int[]{R.drawable.love_1, R.drawable.love_2};
            case "college":
                return new int[]{R.drawable.college_1, R.drawable.college_2};
            case "circle":
                return new int[]{R.drawable.circle_1, R.drawable.circle_2};
            case "coffee":
                return new int[]{R.drawable.coffee_1, R.drawable.coffee_2};
            case "cares":
                return new int[]{R.drawable.cares_1, R.drawable.cares_2};
            case "nature":
                return new int[]{R.drawable.nature_1, R.drawable.nature_2};
            case "word":
                return new int[]{R.drawable.word_1, R.drawable.word_2};
            case "hallow":
                return new int[]{R.drawable.hallow_1, R.drawable.hallow_2};
            case "animal":
                return new int[]{R.drawable.animal_1, R.drawable.animal_2};
            case "cartoon":
                return new int[]{R.drawable.cartoon_1, R.drawable.cartoon_2};
            case "shape":
                return new int[]{R.drawable.shape_1, R.drawable.shape_2};
            case "white":
                return new int[]{R.drawable.white_1, R.drawable.white_2};
            // Any other name, including a different case such as "Offer", gets an empty array
            // rather than null, so a caller can loop without a check.
            default:
                return new int[0];
        }
    }
}
