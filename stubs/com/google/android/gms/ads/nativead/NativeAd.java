// Stand-in for the Google Mobile Ads SDK (play-services-ads), used so the app builds and runs
// without the real one. It never touches the network and shows only plain placeholders.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A placeholder native ad: headline "Ad", a short body, a call to action and a grey icon. Price,
 * store and star rating are left out (null), as many real ads do.
 */
public class NativeAd {

    private final MediaContent mediaContent = new MediaContent();
    private final Image icon = new PlainImage(new ColorDrawable(Color.LTGRAY));

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Sponsored content";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public Image getIcon() {
        return icon;
    }

    public List<Image> getImages() {
        List<Image> images = new ArrayList<>();
        images.add(icon);
        return images;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    private static class PlainImage extends Image {

        private final Drawable drawable;

        PlainImage(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    }
}
