// Stand-in for the Google Mobile Ads SDK (play-services-ads), used so the app builds and runs
// without the real one. It never touches the network and shows only plain placeholders.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
