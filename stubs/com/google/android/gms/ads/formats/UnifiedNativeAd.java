// Stand-in for the Google Mobile Ads SDK (play-services-ads), used so the app builds and runs
// without the real one. It never touches the network and shows only plain placeholders.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

/**
 * A placeholder unified native ad: headline "Ad", a short body, a call to action and a grey icon.
 */
public class UnifiedNativeAd extends NativeAd {

    private final VideoController videoController = new VideoController();
    private final Image icon = new Image() {
        private final Drawable drawable = new ColorDrawable(Color.LTGRAY);

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    };

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Sponsored content";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
