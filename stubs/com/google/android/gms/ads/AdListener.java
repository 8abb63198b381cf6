// Small stand-in for the outside ad library of this package, written for this project.
package com.google.android.gms.ads;

/** Callbacks of an interstitial ad; all do nothing unless overridden. */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
