/*
 * Drives the poster editor's effect popup under Robolectric. It opens the editor on the first
 * background and makes Glide load on the calling thread. It then picks an overlay, drags the
 * opacity bar, confirms, reopens the popup and backs out. Fields are built for each test instance,
 * so every test gets a fresh editor and overlay view. Glide has to be set up by directGlide before
 * the popup loads images, and it is torn down after each test.
 */
package com.vallenia.postermaker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.*;
import com.bumptech.glide.load.engine.executor.GlideExecutor;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.util.concurrent.ExecutorService;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {
    /**
     * Field initialisers run for each test instance, so each test starts with a new editor.
     * openEditor is also reused by other test classes.
     */
    PosterActivityOld editor = openEditor();
    ImageView overlay = editor.findViewById(R.id.trans_img);

    static PosterActivityOld openEditor() {
        // The extras name the "backgrounds" list at position 0, an empty image URL and ratio 1.
        // setup() runs the full lifecycle, so the views exist and are attached before findViewById
        // is called.
        return Robolectric.buildActivity(PosterActivityOld.class, new Intent(RuntimeEnvironment.getApplication(), PosterActivityOld.class)
                .putExtra("typeStr", "backgrounds").putExtra("position", 0).putExtra("imgURL", "").putExtra("ratio", 1f)).setup().get();
    }

    /** Glide loads in place: shown once the main looper idles. */
    static void directGlide() throws Exception {
        // This GlideExecutor constructor is not public, so it is reached by reflection. Wrapping a
        // direct executor service runs source and disk-cache work on the calling thread. Only
        // main-thread posts are left, and idleMainLooper flushes them.
        Constructor<GlideExecutor> c = GlideExecutor.class.getDeclaredConstructor(ExecutorService.class);
        c.setAccessible(true);
        GlideExecutor direct = c.newInstance(MoreExecutors.newDirectExecutorService());
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().setSourceExecutor(direct).setDiskCacheExecutor(direct));
    }

    @After
    public void dropGlide() {
        // Resets Glide's singleton so the executors and loads of one test do not carry into the
        // next.
        Glide.tearDown();
    }

    View openEffects() {
        editor.findViewById(R.id.select_effect).performClick();
        // Idling runs the work the click posted, so the popup exists before the application's
        // latest popup window is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    void touch(SeekBar bar, int action) {
        // x lies 30% of the way across the track between the paddings, so the touch lands at 30%
        // of the bar's range. The test later reads this as progress 30.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.3f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void pickShowsOverlayBarSetsOpacityOnReleaseBackRemovesIt() throws Exception {
        directGlide();
        View popup = openEffects();
        RecyclerView overlays = popup.findViewById(R.id.filterRv);
        assertEquals(31, overlays.getAdapter().getItemCount());
        overlays.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(overlay.getDrawable());
        // Picking an overlay shows it at half opacity before the bar is touched.
        assertEquals(0.5f, overlay.getAlpha(), 0.001f);

        SeekBar bar = popup.findViewById(R.id.seekbar);
        touch(bar, MotionEvent.ACTION_DOWN);
        // Pressing the bar leaves opacity unchanged. It is applied only on release, where progress
        // 30 gives 0.7.
        assertEquals(0.5f, overlay.getAlpha(), 0.001f);
        touch(bar, MotionEvent.ACTION_UP);
        assertEquals(0.7f, overlay.getAlpha(), 0.001f);
        popup.findViewById(R.id.donwBtn).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        popup = openEffects();
        // Reopening restores the bar to the progress chosen before.
        assertEquals(30, ((SeekBar) popup.findViewById(R.id.seekbar)).getProgress());
        popup.findViewById(R.id.backBtn).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
