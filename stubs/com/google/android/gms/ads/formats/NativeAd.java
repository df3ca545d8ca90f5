// Stand-in for the Google Mobile Ads SDK (play-services-ads), used so the app builds and runs
// without the real one. It never touches the network and shows only plain placeholders.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Base of the old native ad formats.
 */
public abstract class NativeAd {

    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
