/*
 * Covers finishing and saving. The editor's done button hides sticker borders, renders the poster
 * into a shared preview bitmap and starts the preview, which shows that same bitmap. Saving writes
 * the bitmap as a JPEG into a "Poster Maker" folder under public Pictures. Before each test, async
 * tasks are set to run on the calling thread and Glide loads inline, so work a click starts is
 * finished once the main looper idles. The three save tests differ only in the permissions granted
 * and whether the folder path is blocked.
 */
package com.vallenia.postermaker;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vallenia.postermaker.utils.Constants;
import com.vallenia.postermaker.widget.stickerview.ResizableStickerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * The folder the save writes into; the tests inspect it directly.
     */
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Poster Maker");

    @Before
    public void runTasksInPlace() throws Exception {
        // With Runnable::run, AsyncTask work runs on the thread that calls execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EffectTest.directGlide();
    }

    @After
    public void dropGlide() {
        Glide.tearDown();
    }

    void clickSave(String... granted) {
        // The preview reads this shared bitmap, so it is set before the activity is built. Its
        // 30x20 size is what the saved file must decode to.
        Constants.previewBitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        Robolectric.buildActivity(PreviewActivity.class).setup().get().findViewById(R.id.iv_Share_More).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void doneHidesBordersAndPreviewShowsThePoster() {
        PosterActivityOld editor = EffectTest.openEditor();
        ViewGroup poster = editor.findViewById(R.id.main_relative);
        editor.addSticker(R.drawable.offer_1, null, null, true);
        ResizableStickerView sticker = (ResizableStickerView) poster.getChildAt(poster.getChildCount() - 1);
        assertTrue(sticker.getBorderVisbilty());

        editor.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper();
        // Done hides the border, captures the poster at its laid-out size into
        // Constants.previewBitmap, and finishes the editor.
        assertFalse(sticker.getBorderVisbilty());
        assertEquals(poster.getWidth(), Constants.previewBitmap.getWidth());
        assertEquals(poster.getHeight(), Constants.previewBitmap.getHeight());
        assertTrue(editor.isFinishing());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ImageView shown = preview.findViewById(R.id.ivFinalImage);
        // The preview shows the very same bitmap object, not a copy.
        assertSame(Constants.previewBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesAJpegOfThePreview() throws Exception {
        clickSave(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // Only the form of the name is checked: thirteen digits followed by .jpg.
        assertTrue(files[0].getName().matches("\\d{13}\\.jpg"));
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        // The first two bytes, read as a big-endian 16-bit value, must be the JPEG start-of-image
        // marker 0xFFD8.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals("30x20", saved.getWidth() + "x" + saved.getHeight());
        // The saved path must also have been passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getPath()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveThatCannotWriteTheFileSaysSo() throws Exception {
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path stops the folder from being created. Writing the image
        // then fails, and the failure toast is shown.
        assertTrue(folder.createNewFile());
        clickSave(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        assertEquals("Image could not be saved!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deniedSaveShowsSettingsDialogAndWritesNothing() {
        clickSave(READ_EXTERNAL_STORAGE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // folder.list() returns null when the folder does not exist, so nothing was created.
        assertNull(folder.list());
    }

    @Test
    public void albumStartsHomeInAFreshTask() {
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        preview.findViewById(R.id.album_btn).performClick();
        Intent home = shadowOf(preview).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must equal exactly new-task plus clear-task, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
