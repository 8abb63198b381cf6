/*
 * Base activity for the app's screens, adding a full-screen set-up, a progress dialog and a
 * permissions alert. showDialog creates one non-cancelable progress dialog on first use and reuses
 * it after, and dismissDialog hides it if it is showing. showSettingsDialog offers to open this
 * app's page in system settings or to cancel. getActivity returns the activity itself for callers
 * that need one.
 */
package com.vallenia.postermaker.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: full screen mode, a progress dialog and the dialog that leads to the
 * app's settings after a denied permission.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showDialog and reused after, so repeated calls show the same dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Call before super.onCreate.
     */
    public void hideStatusBar() {
        // Window features must be requested before content is set, which is why hideStatusBar has
        // to run early.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dismissDialog() {
        // Does nothing when no dialog was ever shown or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showSettingsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Need Permissions")
                .setMessage("This app needs permissions to use this feature. You can grant them in app settings.")
                .setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Opens the app details screen for a package: URI built from this app's
                        // own package name.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Lets code that asks for an Activity get this screen.
     */
    public Activity getActivity() {
        return this;
    }
}
