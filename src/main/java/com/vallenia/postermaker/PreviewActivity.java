/*
 * Shows the finished poster held in the static Constants.previewBitmap and lets the user save it
 * or go back to the main screen. Tapping the share icon starts a storage permission check. On a
 * grant, SaveTask writes the bitmap as a JPEG into a folder named after the app under the public
 * Pictures directory, then asks the media scanner to index the file. Only after the scan finishes
 * does it call the ad helper, whose close callback shows a success toast. The album button goes
 * through the same ad helper before restarting MainActivity. The shared bitmap is expected to hold
 * the poster before this activity starts.
 */
package com.vallenia.postermaker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.vallenia.postermaker.ads.InterstrialUtils;
import com.vallenia.postermaker.base.BaseActivity;
import com.vallenia.postermaker.utils.Constants;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview);
        ImageView finalImage = findViewById(R.id.ivFinalImage);
        ImageView shareMore = findViewById(R.id.iv_Share_More);
        TextView albumBtn = findViewById(R.id.album_btn);

        // Glide decodes and shows the shared bitmap asynchronously; SaveTask later writes this
        // same object to disk.
        Glide.with(PreviewActivity.this)
                .asBitmap()
                .load(Constants.previewBitmap)
                .into(finalImage);

        shareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving starts only after the permission helper reports a grant; see
                // requestStoragePermission.
                PreviewActivity.this.requestStoragePermission(true);
            }
        });
        albumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens inside onAdClosed, so MainActivity starts only when the ad
                // helper invokes that callback.
                InterstrialUtils.getSharedInstance().showInterstrialAd(PreviewActivity.this.getBaseContext(), true, new InterstrialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(PreviewActivity.this, MainActivity.class);
                        // MainActivity becomes the only activity in a fresh task and Back cannot
                        // return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        PreviewActivity.this.startActivity(intent);
                    }
                });

            }
        });
    }
    /**
     * Requests both external storage read and write permissions through the Permissions library,
     * with custom titles for its rationale and settings dialogs. A grant starts a save to a file
     * named from the current time in milliseconds, e.g. 1234567.jpg, so repeated saves get
     * distinct names unless two happen in the same millisecond. A denial opens the inherited
     * settings dialog.
     */
    public void requestStoragePermission(boolean z) {
        Permissions.check(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, "Please provide all permission to use the features of this app.", new Permissions.Options().setRationaleDialogTitle("Info").setSettingsDialogTitle("Warning"), new PermissionHandler() {
            @Override
            public void onGranted() {
                new SaveTask(PreviewActivity.this, PreviewActivity.this.getResources().getString(R.string.app_name), System.currentTimeMillis() + ".jpg", null).execute();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                PreviewActivity.this.showSettingsDialog();
            }
        });
    }
    /**
     * Returns the shared static bitmap reference itself, and SaveTask reads the image to save
     * through this method.
     */
    public Bitmap getfinalBitmap() {
        return Constants.previewBitmap;
    }
    /**
     * Background save job whose onPreExecute and onPostExecute run on the UI thread around
     * doInBackground, showing and dismissing the inherited dialog. The dialog closes as soon as
     * the file is written, while the media scan, the ad call and the toast continue afterwards
     * through the handler.
     */
    private class SaveTask extends AsyncTask<Void, Void, Integer> {
        private final String mFileName;
        private final String mFolderName;
        private final Bitmap finalBitmap;
        /**
         * Created in the constructor, so it is bound to the Looper of the thread that builds the
         * task; the scan callback and the failure path post their UI work through it.
         */
        public final Handler mHandler;
        public SaveTask(PreviewActivity previewActivity, String folderName, String fileName, Bitmap bitmap) {
            // Delegates to the five-argument constructor; the bitmap that gets saved always comes
            // from getfinalBitmap.
            this(folderName, fileName, 0, 0, bitmap);
        }
        @Override
        public void onPreExecute() {
            PreviewActivity.this.showDialog();
            super.onPreExecute();
        }
        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            PreviewActivity.this.dismissDialog();
        }
        public SaveTask(String folderName, String fileName, int i, int i2, Bitmap bitmap) {
            this.mFolderName = folderName;
            this.mFileName = fileName;
            this.finalBitmap = PreviewActivity.this.getfinalBitmap();
            this.mHandler = new Handler();
        }
        /**
         * Runs on the AsyncTask worker thread; the result is always 0 and onPostExecute does not
         * inspect it.
         */
        public Integer doInBackground(Void... params) {
            saveImage(this.mFolderName, this.mFileName, this.finalBitmap);
            return 0;
        }
        private void saveImage(String folderName, String fileName, Bitmap bitmap) {
            // Target path is <Pictures>/<folderName>/<fileName>, for example Pictures/<app
            // name>/1234567.jpg.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName + "/" + fileName);
            try {
                // Creates the app folder on the first save; if the folder cannot be created, the
                // FileOutputStream constructor throws and the catch below reports the failure.
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting, trading file size for fidelity.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                // Registers the new file with the media store so gallery apps can list it; the ad
                // and success toast wait for this scan to complete.
                MediaScannerConnection.scanFile(PreviewActivity.this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        SaveTask.this.mHandler.post(new Runnable() {
                            public void run() {
                                InterstrialUtils.getSharedInstance().showInterstrialAd(PreviewActivity.this.getBaseContext(), true, new InterstrialUtils.AdCloseListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Toast.makeText(PreviewActivity.this.getBaseContext(), "Image saved successfully!", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // Failure feedback is posted through mHandler because this code runs on the worker
                // thread.
                mHandler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(PreviewActivity.this.getBaseContext(), "Image could not be saved!", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
}
