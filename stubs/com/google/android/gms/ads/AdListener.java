// Stand-in for the Google Mobile Ads SDK (play-services-ads), used so the app builds and runs
// without the real one. It never touches the network and shows only plain placeholders.
package com.google.android.gms.ads;

/**
 * Ad events. Every method does nothing, so callers override only the ones they need.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
