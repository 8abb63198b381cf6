// Small stand-in for the outside ad library of this package, written for this project.
package com.google.android.gms.ads;

import android.content.Context;

/** Ad service set-up; nothing to set up here. */
public class MobileAds {

    public static void initialize(Context context, String appId) {
    }
}
