/*
 * Exercises image stickers on the poster: picking one by category from the sticker popup,
 * dragging, resizing by the scale handle, flipping and deleting. It also covers the ComponentInfo
 * round trip that carries an image and tint to a new sticker, and the MultiTouchListener drag and
 * callbacks on a bare view. The last test checks the sticker lists returned per category. touch
 * sends one event stamped with the current uptime. idle runs pending main-looper work, which
 * popups and the handle resize need before their results are read.
 */
package com.vallenia.postermaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenia.postermaker.adaptar.stickers_adaptor;
import com.vallenia.postermaker.utils.Constants;
import com.vallenia.postermaker.widget.stickerview.ComponentInfo;
import com.vallenia.postermaker.widget.stickerview.MultiTouchListener;
import com.vallenia.postermaker.widget.stickerview.ResizableStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stickers and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stickerIsPickedByCategoryMovedResizedFlippedAndDeleted() {
        PosterActivityOld a = Robolectric.buildActivity(PosterActivityOld.class,
                new Intent(RuntimeEnvironment.getApplication(), PosterActivityOld.class).putExtra("typeStr", "backgrounds")
                        .putExtra("position", 0).putExtra("imgURL", "").putExtra("ratio", 1f)).setup().get();
        a.findViewById(R.id.add_sticker).performClick();
        idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView grid = popup.findViewById(R.id.sticker_Rv);
        // The popup opens on the first category, whose resources are offer_1 and offer_2.
        assertArrayEquals(new int[]{R.drawable.offer_1, R.drawable.offer_2}, ((stickers_adaptor) grid.getAdapter()).mResIds);
        ((RecyclerView) popup.findViewById(R.id.stickerCatRv)).getChildAt(1).performClick();
        idle();
        grid.getChildAt(0).performClick();
        idle();

        ViewGroup main = a.findViewById(R.id.main_relative);
        // The new sticker is child 2 of the poster view, after the two children the editor starts
        // with.
        ResizableStickerView sticker = (ResizableStickerView) main.getChildAt(2);
        assertEquals(R.drawable.sale_1, shadowOf(sticker.main_iv.getDrawable()).getCreatedFromResId());

        float x = sticker.getX(), y = sticker.getY();
        // Down at (70, 70) and a move to (100, 110) must shift the sticker by exactly (30, 40) in
        // its parent.
        touch(sticker, MotionEvent.ACTION_DOWN, 70, 70);
        touch(sticker, MotionEvent.ACTION_MOVE, 100, 110);
        touch(sticker, MotionEvent.ACTION_UP, 100, 110);
        assertEquals(x + 30, sticker.getX(), 0);
        assertEquals(y + 40, sticker.getY(), 0);

        int width = sticker.getWidth();
        View handle = sticker.findViewWithTag("scale_iv");
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        // The handle is pressed at its screen location and moved 30 px right and 30 px down. The
        // sticker must end up wider.
        touch(handle, MotionEvent.ACTION_DOWN, at[0], at[1]);
        touch(handle, MotionEvent.ACTION_MOVE, at[0] + 30, at[1] + 30);
        touch(handle, MotionEvent.ACTION_UP, at[0] + 30, at[1] + 30);
        idle();
        assertTrue(sticker.getWidth() > width);

        // Child 2 flips the image to rotationY -180.
        sticker.getChildAt(2).performClick();
        assertEquals(-180, sticker.main_iv.getRotationY(), 0);

        sticker.getChildAt(3).performClick();
        assertSame(main, sticker.getParent());
        // Removal is delayed: the sticker is still attached right after the click and gone after
        // one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(sticker.getParent());
    }

    @Test
    public void componentInfoKeepsTheImageBitmapAndTint() {
        ResizableStickerView sticker = new ResizableStickerView(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        sticker.setMainImageBitmap(image);
        sticker.setColor(Color.RED);
        // The info keeps the same bitmap object that was set on the sticker.
        ComponentInfo info = sticker.getComponentInfo();
        assertSame(image, info.getBITMAP());

        // With this flag true, setComponentInfo restores from the stored bitmap. The tint returns
        // as a MULTIPLY filter.
        info.setBitmap(true);
        ResizableStickerView restored = new ResizableStickerView(RuntimeEnvironment.getApplication());
        restored.setComponentInfo(info);
        assertSame(image, ((BitmapDrawable) restored.main_iv.getDrawable()).getBitmap());
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY), restored.main_iv.getColorFilter());
    }

    @Test
    public void multiTouchListenerDragsByTheFingerAndReportsDownAndUp() {
        View view = new View(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        view.setOnTouchListener(new MultiTouchListener().setOnTouchCallbackListener(new MultiTouchListener.TouchCallbackListener() {
            public void onTouchCallback(View v) {
                calls.add("down " + v.getX());
            }

            public void onTouchUpCallback(View v) {
                calls.add("up " + v.getX());
            }
        }));
        // Down at (10, 10) and a move to (40, 5) move the view by (30, -5), so it follows the
        // finger. The down callback sees x 0.0 before moving, and the up callback sees 30.0.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 40, 5);
        touch(view, MotionEvent.ACTION_UP, 40, 5);
        assertEquals(Arrays.asList("down 0.0", "up 30.0"), calls);
        assertEquals(-5, view.getY(), 0);
    }

    @Test
    public void stickersOfAKnownAndAnUnknownCategory() {
        assertArrayEquals(new int[]{R.drawable.white_1, R.drawable.white_2}, Constants.getStickers("white"));
        // An unknown category gives an empty array rather than null.
        assertEquals(0, Constants.getStickers("unknown").length);
    }
}
