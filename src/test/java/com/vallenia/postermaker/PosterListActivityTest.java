/*
 * Checks that picking an item in each of the poster list's three lists opens the editor with that
 * base drawn. It also checks that a gallery pick goes to the crop screen. The expected colour
 * comes from the item's ColorDrawable for colours, or from the top-left pixel of the same resource
 * in the Constants arrays otherwise. That colour is compared with the centre pixel of the editor's
 * centre image drawn into a bitmap. Native graphics give real pixels, and inline Glide means the
 * editor's load is done once the looper idles.
 */
package com.vallenia.postermaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallenia.postermaker.crop.CropActivity;
import com.vallenia.postermaker.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PosterListActivityTest {
    /** Glide decodes inline: a load shows once the main looper idles. */
    @Before
    public void inlineGlide() throws Exception {
        EffectTest.directGlide();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void eachBaseOpensTheEditorOrTheCrop() {
        Activity list = Robolectric.buildActivity(PosterListActivity.class).setup().get();
        for (int id : new int[]{R.id.bg_rv, R.id.texture_rv, R.id.colour_rv}) {
            // Position 1 of each list is used, so each list must already hold a laid-out view
            // holder there.
            View item = ((RecyclerView) list.findViewById(id)).findViewHolderForAdapterPosition(1).itemView;
            item.performClick();
            // For background and texture items, the editor's centre is expected to carry the same
            // colour as the resource's corner pixel.
            int picked = id == R.id.colour_rv ? ((ColorDrawable) ((ImageView) item).getDrawable()).getColor()
                    : BitmapFactory.decodeResource(list.getResources(),
                    (id == R.id.bg_rv ? Constants.bgArr : Constants.textureArr)[1]).getPixel(0, 0);
            Intent open = shadowOf(list).getNextStartedActivity();
            View shown = Robolectric.buildActivity(PosterActivityOld.class, open).setup().get()
                    .findViewById(R.id.centerImg);
            // Idling lets the inline Glide load post its result before the view is drawn.
            shadowOf(getMainLooper()).idle();
            Bitmap b = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
            shown.draw(new Canvas(b));
            assertEquals(picked, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        }

        list.findViewById(R.id.gallery_btn).performClick();
        String photo = "content://media/7";
        // The gallery button starts an activity for result. Answering it with a content URI must
        // lead straight to the crop screen.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.parse(photo)));
        Intent crop = shadowOf(list).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The URI reaches the crop screen unchanged as the imageUri string.
        assertEquals(photo, crop.getStringExtra("imageUri"));
    }
}
