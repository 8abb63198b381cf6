/*
 * Loads and shows a Facebook interstitial and serves as the base class that InterstrialUtils falls
 * back to. initFB creates the ad and a listener. On dismissal the listener calls the caller's
 * close listener and reloads; after an error it retries once. showFBInterstrialAd shows the ad if
 * it is loaded. Otherwise it starts a load and calls the listener at once, so the caller continues
 * either way.
 */
package com.vallenia.postermaker.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.vallenia.postermaker.R;

public class fbInterstrialUtils {

    /**
     * Static, so every instance, including each InterstrialUtils, shares this one ad; each initFB
     * call replaces it.
     */
    private static com.facebook.ads.InterstitialAd fbinterstitialAd;

    private FBAdCloseListener adCloseListener;

    /**
     * Allows one retry after an error; cleared whenever the ad is shown.
     */
    private boolean isReloaded = false;

    public void initFB(Context context) {

        fbinterstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interstrial_ad));
        fbinterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (adCloseListener != null) adCloseListener.onAdClosed();
                loadFBInterstrialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Retries once so that a single failure still leaves a chance of an ad for the
                // next show.
                if (!isReloaded) {
                    isReloaded = true;
                    loadFBInterstrialAd();
                }
                Log.e("facebookads","adwrror" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("facebookads","loadeedd");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        loadFBInterstrialAd();
    }

    public void showFBInterstrialAd(Context context, FBAdCloseListener adCloseListener){

            if (canShowFBInterstrialAd()){
                isReloaded = false;
                this.adCloseListener = adCloseListener;
                fbinterstitialAd.show();
            }else {
                loadFBInterstrialAd();
                adCloseListener.onAdClosed();
            }
    }

    private void loadFBInterstrialAd(){
        // Only checks isAdLoaded, so a call made during an ongoing load requests again.
        if (fbinterstitialAd!=null && !fbinterstitialAd.isAdLoaded()){
            fbinterstitialAd.loadAd();
        }
    }

    private boolean canShowFBInterstrialAd(){
        return fbinterstitialAd != null && fbinterstitialAd.isAdLoaded();
    }
    public interface FBAdCloseListener{
        void onAdClosed();
    }
}
