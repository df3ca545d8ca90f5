/*
 * Shows an AdMob smart banner inside a caller-supplied ViewGroup and retries until one loads. The
 * constructor calls loadBanner, which builds a fresh AdView, requests an ad and posts
 * bannerRunnable to run 15000 ms later on bannerHandler. If onAdLoaded has not set bannerLoaded by
 * then, the runnable tears the view down and calls loadBanner again, which posts the next check.
 * Once a banner loads, no further check is scheduled. The owner calls onDestroy to cancel the
 * queued check and destroy the AdView.
 */
package com.helper.banner;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerHelper {
    // Time in ms after which a banner that has not loaded is recreated
    private final int BANNER_REFRESH_TIME = 15000;
    private boolean bannerLoaded = false;
    ViewGroup parrentViewForBanner = null;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the helper, so
     * construction has to happen on a thread that has one, normally the main thread.
     */
    Handler bannerHandler = new Handler();
    Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only when no banner has loaded within the delay. A loaded banner is left in
            // place and the retry cycle ends there.
            if (!bannerLoaded) {
                destroyBanner();
                loadBanner();
            }
        }
    };
    private Activity activityInstance = null;
    private AdView adMobbannerView;

    public BannerHelper(Activity activity, ViewGroup viewForBanner) {
        LogToConsole("----> Banner helper initialized");
        this.activityInstance = activity;
        this.parrentViewForBanner = viewForBanner;

        loadBanner();
    }

    private void loadBanner() {
        bannerLoaded = false;
        this.adMobbannerView = new AdView(activityInstance);
        adMobbannerView.setAdSize(AdSize.SMART_BANNER);
        adMobbannerView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        if (this.activityInstance != null && this.parrentViewForBanner != null) {
            if (!(this.parrentViewForBanner instanceof ViewGroup)) {
                LogToConsole("parrentViewForBanner must be instance of view group");
                return;
            }

            AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(false)
                    .setIsDesignedForFamilies(false)
                    .build();
            this.adMobbannerView.setAdListener(new AdListener() {

                @Override
                public void onAdOpened() {
                    // Opening the ad replaces it: the current view is removed and destroyed, and a
                    // new request starts along with a new 15000 ms check.
                    destroyBanner();
                    loadBanner();
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    LogToConsole("AdmobBanner failed to load");
                    bannerLoaded = false;
                }

                @Override
                public void onAdLoaded() {
                    LogToConsole("AdmobBannerLoaded");
                    // Clears the container before adding, so the container ends up holding only
                    // this AdView.
                    removeBannerViewFromParrent();

                    parrentViewForBanner.addView(adMobbannerView);
                    bannerLoaded = true;
                }

                @Override
                public void onAdClosed() {
                }
            });

            // Start loading the ad in the background.
            this.adMobbannerView.loadAd(adRequest);

            bannerHandler.postDelayed(bannerRunnable, BANNER_REFRESH_TIME);

        } else
            LogToConsole("Activity or view for banner are null");
    }

    private void removeBannerViewFromParrent() {
        if (this.adMobbannerView != null) {
            if (this.adMobbannerView.getParent() != null)
                ((ViewGroup) this.adMobbannerView.getParent()).removeView(this.adMobbannerView);

            // Empties the whole container, not just the banner, so any other children placed in
            // parrentViewForBanner are removed too.
            parrentViewForBanner.removeAllViews();
        }
    }

    private void destroyBanner() {
        bannerLoaded = false;
        removeBannerViewFromParrent();
        if (this.adMobbannerView != null)
            this.adMobbannerView.destroy();

        // Cancels the queued retry. loadBanner posts a fresh one, so calling destroyBanner before
        // loadBanner keeps at most one check queued.
        bannerHandler.removeCallbacks(bannerRunnable);
    }

    public void onDestroy() {
        destroyBanner();
    }

    private void LogToConsole(String message) {
        Log.w(getClass().getSimpleName(), message);
    }

}
