/*
 * Shows a Google interstitial through one shared instance, and falls back to the Facebook
 * interstitial inherited from fbInterstrialUtils when the Google ad is not loaded. init must run
 * first. It sets the ad unit, starts the first load and sets up the Facebook side. Its listener
 * stamps the load time under "adtime", reloads after each close and retries a failed load once.
 * showInterstrialAd checks how long ago that stamp was made, then either shows an ad or calls the
 * caller's listener at once.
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

public class InterstrialUtils extends fbInterstrialUtils{

    /**
     * Created on the first getSharedInstance call, with no locking.
     */
    private static InterstrialUtils sharedInstance;

    private InterstitialAd interstitialAd;

    /**
     * Set after a failed load so that onAdFailedToLoad retries only once, and cleared whenever an
     * ad is shown, which allows one retry again.
     */
    private boolean isReloaded = false;

    /**
     * Listener of the latest Google show; onAdClosed calls it, and it stays set after that call.
     */
    private AdCloseListener adCloseListener;

    public static InterstrialUtils getSharedInstance() {
        if (sharedInstance==null){
            sharedInstance = new InterstrialUtils();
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
                // This stamp is what showInterstrialAd measures the elapsed time from.
                config.setDefaults("adtime",System.currentTimeMillis(),context);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (adCloseListener!=null) adCloseListener.onAdClosed();
                // Requests the next ad right away so one can be ready for the next show call.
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
        initFB(context);
    }

    public void showInterstrialAd(Context context,boolean fbFLG,AdCloseListener adCloseListener){

        // Example: with catAdLoadTime 30000 and the stamp 40000 ms old, 40000 >= 30000 and an ad
        // is tried; at 10000 ms the else branch runs.
        if (((System.currentTimeMillis() - config.getDefaults("adtime",context)) >= config.catAdLoadTime)){
            if (canShowInterstrialAd()){
                isReloaded = false;
                this.adCloseListener = adCloseListener;
                interstitialAd.show();
            } else {
                // The Google ad is not ready, so the Facebook ad is used; its close callback also
                // asks for a new Google ad before the caller continues.
                showFBInterstrialAd(context, new fbInterstrialUtils.FBAdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        loadInterstrialAd();
                        adCloseListener.onAdClosed();
                    }
                });
            }
        }else {
            // fbFLG lets a Facebook ad still show while the Google interval has not yet passed.
            if (fbFLG) {
                showFBInterstrialAd(context, new fbInterstrialUtils.FBAdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        adCloseListener.onAdClosed();
                    }
                });
            } else {
                adCloseListener.onAdClosed();
            }
        }
    }

    private void loadInterstrialAd(){
        // Skips the request while one is in flight or an ad is already waiting, so the close,
        // failure and show paths never stack loads.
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
