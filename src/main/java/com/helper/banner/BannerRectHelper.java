/*
 * Places an AdMob medium-rectangle ad in a caller-supplied ViewGroup, following the same cycle as
 * BannerHelper. The constructor calls loadBanner, which builds a new AdView, requests an ad and
 * posts bannerRunnable to run 15000 ms later. Unless onAdLoaded has set bannerLoaded by then, the
 * runnable destroys the view and loads again. Opening the ad also forces a reload, and onDestroy
 * cancels the queued check and destroys the AdView.
 */
package com.helper.banner;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerRectHelper {
    // Time in ms after which a banner that has not loaded is recreated
    private final int BANNER_REFRESH_TIME = 15000;
    private boolean bannerLoaded = false;
    ViewGroup parrentViewForBanner = null;
    Handler bannerHandler = new Handler();
    Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // Only a still-unloaded ad is recreated. After a successful load the runnable does
            // nothing and schedules nothing, so retries stop.
            if (!bannerLoaded) {
                destroyBanner();
                loadBanner();
            }
        }
    };
    private Activity activityInstance = null;
    private AdView adMobbannerView;

    public BannerRectHelper(Activity activity, ViewGroup viewForBanner) {
        LogToConsole("----> Banner helper initialized");
        this.activityInstance = activity;
        this.parrentViewForBanner = viewForBanner;

        loadBanner();
    }

    private void loadBanner() {
        bannerLoaded = false;
        this.adMobbannerView = new AdView(activityInstance);
        adMobbannerView.setAdSize(AdSize.MEDIUM_RECTANGLE);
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
                    // A click that opens the ad swaps in a new AdView and restarts the 15000 ms
                    // check.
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
                    // Clears the container first, so it holds only the freshly loaded AdView.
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

            // removeAllViews clears every child of the supplied container, including views other
            // than the ad.
            parrentViewForBanner.removeAllViews();
        }
    }

    private void destroyBanner() {
        bannerLoaded = false;
        removeBannerViewFromParrent();
        if (this.adMobbannerView != null)
            this.adMobbannerView.destroy();

        // Removing the pending runnable here, before any following loadBanner posts a new one,
        // keeps a single check queued at a time.
        bannerHandler.removeCallbacks(bannerRunnable);
    }

    public void onDestroy() {
        destroyBanner();
    }

    /**
     * Takes each status message and does nothing with it, so the log calls in this class produce
     * no output.
     */
    private void LogToConsole(String message) {
    }
}
