// Stand-in for the AppLovin MAX SDK, used so the app builds and runs without the real one.
// It never touches the network and shows only a plain placeholder.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Banner view. loadAd shows a grey "Ad" box, full width and 50 dp high, on the main thread.
 */
public class MaxAdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;

    private final Runnable loadedRunnable = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() == 0) {
                addView(makePlaceholder());
            }
        }
    };

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd() {
        handler.removeCallbacks(loadedRunnable);
        handler.post(loadedRunnable);
    }

    public void destroy() {
        handler.removeCallbacks(loadedRunnable);
        removeAllViews();
    }

    private TextView makePlaceholder() {
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        int height = Math.round(50 * getResources().getDisplayMetrics().density);
        placeholder.setMinWidth(getResources().getDisplayMetrics().widthPixels);
        placeholder.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return placeholder;
    }
}
