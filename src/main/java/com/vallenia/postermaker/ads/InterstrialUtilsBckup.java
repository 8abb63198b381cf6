/*
 * Shows a Google interstitial through one shared instance, using the Google ad only. init sets the
 * ad unit, starts loading and installs a listener that stamps the load time under "adtime",
 * reloads after a close and retries a failed load once. showInterstrialAd tries the ad once the
 * interval since that stamp has passed, or before then only when fbFLG is true. When it wants the
 * ad but none is loaded, it requests a load and calls the listener at once. With fbFLG false
 * inside the interval, it just calls the listener.
 */
package com.vallenia.postermaker.ads;

import android.content.Context;

import com.vallenia.postermaker.R;
import com.vallenia.postermaker.utils.config;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstrialUtilsBckup {

    private static InterstrialUtilsBckup sharedInstance;

    private InterstitialAd interstitialAd;

    /**
     * Limits failure retries to one per show; reset each time an ad is shown.
     */
    private boolean isReloaded = false;

    private AdCloseListener adCloseListener;

    public static InterstrialUtilsBckup getSharedInstance() {
        if (sharedInstance==null){
            sharedInstance = new InterstrialUtilsBckup();
        }
        return sharedInstance;
    }

    public void init(Context context){

        MobileAds.initialize(context,context.getString(R.string.ad_appid));
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // showInterstrialAd subtracts this stamp from the current time to decide which
                // branch runs.
                config.setDefaults("adtime",System.currentTimeMillis(),context);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Hands control back to the caller of the last show, then asks for the next ad.
                if (adCloseListener!=null) adCloseListener.onAdClosed();
                loadInterstrialAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (!isReloaded){
                    isReloaded = true;
                    loadInterstrialAd();
                }
            }
        });
        loadInterstrialAd();
    }

    public void showInterstrialAd(Context context,boolean fbFLG,AdCloseListener adCloseListener){

        // Example: a stamp 5000 ms old with catAdLoadTime 3000 gives 5000 >= 3000, so the ad is
        // tried.
        if (((System.currentTimeMillis() - config.getDefaults("adtime",context)) >= config.catAdLoadTime)){
            if (canShowInterstrialAd()){
                isReloaded = false;
                this.adCloseListener = adCloseListener;
                interstitialAd.show();
            }else {
                // No ad to show, so a load starts and the caller continues without waiting.
                loadInterstrialAd();
                adCloseListener.onAdClosed();
            }
        }else {
            // fbFLG here only allows the same Google ad to show early; no Facebook ad is involved.
            if (fbFLG) {
                if (canShowInterstrialAd()) {
                    isReloaded = false;
                    this.adCloseListener = adCloseListener;
                    interstitialAd.show();
                } else {
                    loadInterstrialAd();
                    adCloseListener.onAdClosed();
                }
            } else {
                adCloseListener.onAdClosed();
            }
        }
    }

    private void loadInterstrialAd(){
        // No new request while one is loading or an ad is already waiting.
        if (interstitialAd!=null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()){
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private boolean canShowInterstrialAd(){
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public interface AdCloseListener{
        void onAdClosed();
    }
}
