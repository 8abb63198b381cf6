/*
 * Robolectric tests, with native graphics, of CropActivity opened through the imageUri extra. Each
 * test writes a solid blue PNG with one red corner pixel, opens the crop screen on it and clicks
 * buttons. It then checks the intent that opens PosterActivityOld, the bitmap left in
 * Constants.croppedBitmap and the latest toast. Glide is made to decode inline before each test
 * and torn down after.
 */
package com.vallenia.postermaker;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    /** Glide decodes inline: a load shows once the main looper idles. */
    @Before
    public void inlineGlide() throws Exception {
        EffectTest.directGlide();
    }

    @After
    public void tearDown() {
        // Resets Glide's singleton so the next test's set-up builds it afresh.
        Glide.tearDown();
    }

    /** Opens the crop on a PNG of w x h: blue, red at its top left pixel. */
    private CropActivity open(int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        b.setPixel(0, 0, Color.RED);
        // Every call writes this same file, overwriting the last.
        File f = new File("target/pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the red and blue read back exactly.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity a = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("imageUri", Uri.fromFile(f).toString())).setup().get();
        // Lets the queued image load finish before anything is clicked.
        shadowOf(getMainLooper()).idle();
        return a;
    }

    private static Intent click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
        // Returns the next recorded started activity, or null when the clicks started none.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void eachRatioCropsIntoTheEditor() throws Exception {
        CropActivity a = open(400, 300);
        int[] buttons = {R.id.ratio11btn, R.id.ratio34btn, R.id.ratio43btn, R.id.ratio169btn, R.id.ratio916btn};
        // Largest crop of each ratio inside 400 x 300: 1:1 is 300 x 300, 3:4 is 225 x 300, 4:3
        // fills the image, 16:9 is 400 x 225, and for 9:16 the width of 168.75 rounds to 169.
        String[] sizes = {"300x300", "225x300", "400x300", "400x225", "169x300"};
        // One activity serves every ratio, so each button is pressed after the previous crop.
        for (int k = 0; k < buttons.length; k++) {
            Intent editor = click(a, buttons[k], R.id.crop_btn);
            assertEquals(PosterActivityOld.class.getName(), editor.getComponent().getClassName());
            assertEquals("gallery", editor.getStringExtra("typeStr"));
            Bitmap cut = Constants.croppedBitmap;
            assertEquals(sizes[k], cut.getWidth() + "x" + cut.getHeight());
            // The ratio extra is crop height over width, e.g. 300 / 400 = 0.75 for 4:3.
            assertEquals((float) cut.getHeight() / cut.getWidth(), editor.getFloatExtra("ratio", 0), 0.01f);
        }
    }

    @Test
    public void tooSmallKeepsTheRatioAndNoImageFails() throws Exception {
        // The 8x8 crop is neither 16 wide nor 9 tall.
        CropActivity small = open(8, 8);
        Intent editor = click(small, R.id.ratio169btn, R.id.crop_btn);
        assertEquals(small.getString(R.string.can_not_crop), ShadowToast.getTextOfLatestToast());
        // The editor still opens, and its ratio extra is 1, not 9/16.
        assertEquals(1f, editor.getFloatExtra("ratio", 0), 0);

        CropActivity none = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("imageUri", "file:///missing.png")).setup().get();
        shadowOf(getMainLooper()).idle();
        // With no readable image, crop starts nothing and shows the fail_to_crop message.
        assertNull(click(none, R.id.crop_btn));
        assertEquals(none.getString(R.string.fail_to_crop), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoreBringsTheSavedCropBack() throws Exception {
        CropActivity a = open(400, 300);
        View restore = a.findViewById(R.id.restore_btn);
        // Restore starts disabled; the first child of its parent, found by position rather than
        // id, enables it.
        assertFalse(restore.isEnabled());
        ((ViewGroup) restore.getParent()).getChildAt(0).performClick();
        assertTrue(restore.isEnabled());
        // The 1:1 crop starts at x 50; a drag to the left moves it to x 0.
        for (int act : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at 200, then move and up at 100: a 100 px drag, more than the 50 px the crop
            // can travel.
            a.imageCropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, act, act == MotionEvent.ACTION_DOWN ? 200 : 100, 100, 0));
        }
        click(a, R.id.crop_btn);
        // The moved crop now holds the red corner pixel.
        assertEquals(Color.RED, Constants.croppedBitmap.getPixel(0, 0));
        click(a, R.id.restore_btn, R.id.crop_btn);
        // Restore returns to the crop saved before the drag, whose corner lies in the blue area.
        assertEquals(Color.BLUE, Constants.croppedBitmap.getPixel(0, 0));
    }
}
