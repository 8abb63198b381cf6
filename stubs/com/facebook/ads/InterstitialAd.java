// Small stand-in for the outside ad library of this package, written for this project.
package com.facebook.ads;

import android.content.Context;

/** An interstitial ad that never loads: each load reports an error at once. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        // Calls back during loadAd itself, unlike the library, which calls back after loading.
        if (adListener != null) adListener.onError(this, new AdError("No fill"));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
