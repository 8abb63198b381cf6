/*
 * Covers adding the user's own picture to the poster from the gallery and from the camera, and the
 * refusal when write permission is missing. Each instance starts a fresh editor and records the
 * poster view's child count, so new stickers are found at the end of that child list. choose
 * clicks the user-image button and then a dialog button, and returns the intent the editor
 * started. writeImage supplies a small PNG for a result, and shownSticker checks the new sticker.
 * The camera case also saves state, rebuilds the editor and delivers the result to the new
 * instance.
 */
package com.vallenia.postermaker;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.*;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.vallenia.postermaker.widget.stickerview.ResizableStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;

/** NATIVE: the sticker decodes the image from its URI. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnImageTest {
    Application app = RuntimeEnvironment.getApplication();
    PosterActivityOld editor = EffectTest.openEditor();
    ViewGroup poster = editor.findViewById(R.id.main_relative);
    /**
     * Child count before any sticker is added; shownSticker counts from here.
     */
    int before = poster.getChildCount();

    Intent choose(int button) {
        editor.findViewById(R.id.user_image).performClick();
        // The latest dialog is the one opened by the user-image click. Idling lets the button's
        // posted work start an activity or show another dialog.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // Returns null when nothing was started, which the permission test relies on.
        return shadowOf(editor).getNextStartedActivity();
    }

    void writeImage(OutputStream out) throws Exception {
        // A 4x4 ARGB bitmap at full PNG quality gives a file that decodes. The stream is closed so
        // the bytes are complete before the editor reads them.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    Uri shownSticker(int count) {
        assertEquals(before + count, poster.getChildCount());
        // The newest sticker is the last child. For count 2 that is index before + 1.
        ResizableStickerView sticker = (ResizableStickerView) poster.getChildAt(before + count - 1);
        assertNotNull(sticker.main_iv.getDrawable());
        return sticker.getMainImageUri();
    }

    @Test
    public void galleryPickAndCameraPhotoBecomeImageStickers() throws Exception {
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Intent chooser = choose(R.id.gallery_img);
        // The gallery path starts a chooser, and the intent wrapped in its EXTRA_INTENT is the
        // ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A cancelled result with no data must add nothing.
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(before, poster.getChildCount());
        File picked = new File(app.getCacheDir(), "picked.png");
        writeImage(new FileOutputStream(picked));
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(Uri.fromFile(picked), shownSticker(1));

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "cam";
        camera.activityInfo.name = "cam.Capture";
        // Registering an activity for ACTION_IMAGE_CAPTURE makes the capture intent resolvable, so
        // the editor goes on to start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Robolectric keeps the public Pictures folder outside its external storage; a device does not.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Intent capture = choose(R.id.camera_img);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The editor passes its output location in EXTRA_OUTPUT as a content URI under the app's
        // provider authority. The test writes the photo there, as a camera would.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.vallenia.postermaker.provider", output.getAuthority());
        writeImage(app.getContentResolver().openOutputStream(output));
        // The camera result carries no data, so the editor must read the photo from the URI it
        // created.
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null);
        shownSticker(2);

        // The editor may be recreated while the camera is in front.
        capture = choose(R.id.camera_img);
        writeImage(app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(editor, state);
        // Rebuilding from the saved Bundle stands in for recreation. The poster view is looked up
        // again because the old one belongs to the previous instance.
        editor = Robolectric.buildActivity(PosterActivityOld.class, editor.getIntent()).setup(state).get();
        poster = editor.findViewById(R.id.main_relative);
        // Request code 1 goes straight to the new instance. The sticker appears only if that
        // instance can still find the photo written before recreation.
        editor.onActivityResult(1, Activity.RESULT_OK, null);
        shownSticker(1);
    }

    @Test
    public void withoutWritePermissionBothShowTheSettingsDialogAndAddNothing() {
        // Camera and read permission are granted, but write permission is withheld.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE);
        for (int button : new int[]{R.id.camera_img, R.id.gallery_img}) {
            // Neither button starts an activity; each shows a dialog instead.
            assertNull(choose(button));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(before, poster.getChildCount());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(editor).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.vallenia.postermaker", settings.getDataString());
    }
}
