// Stand-in for the Google Mobile Ads SDK (play-services-ads), used so the app builds and runs
// without the real one. It never touches the network and shows only plain placeholders.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Banner view. loadAd adds a grey "Ad" box of the banner's size and reports onAdLoaded on the main
 * thread.
 */
public class AdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;

    private final Runnable loadedRunnable = new Runnable() {
        @Override
        public void run() {
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        }
    };

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (getChildCount() == 0) {
            addView(makePlaceholder());
        }
        handler.removeCallbacks(loadedRunnable);
        handler.post(loadedRunnable);
    }

    public void destroy() {
        handler.removeCallbacks(loadedRunnable);
        adListener = null;
        removeAllViews();
    }

    private TextView makePlaceholder() {
        Context context = getContext();
        TextView placeholder = new TextView(context);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        int width = adSize.getWidthInPixels(context);
        int height = adSize.getHeightInPixels(context);
        if (adSize.isFullWidth()) {
            // As wide as the parent lets it be.
            placeholder.setMinWidth(width);
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        placeholder.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
        return placeholder;
    }
}
