// Stand-in for the Google Mobile Ads SDK (play-services-ads), used so the app builds and runs
// without the real one. It never touches the network and shows only plain placeholders.
package com.google.android.gms.ads;

/**
 * Events of a full-screen ad. Every method does nothing, so callers override only what they need.
 */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
