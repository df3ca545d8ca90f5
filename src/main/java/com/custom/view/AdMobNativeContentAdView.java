package com.custom.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.meowingsounds.R;

/**
 * List row for an AdMob native ad of the former "content" format. It uses the same layout as
 * AdMobNativeInstallAdView. NativeAdsModel creates it next to the install view and keeps the
 * callback, but currently fills only the install view.
 */
public class AdMobNativeContentAdView extends RelativeLayout {

    Context context;
    private NativeAdView nativeAdView;

    public interface AdMobNativeContentInterface {
        void NativeAdLoaded();
    }

    private AdMobNativeContentInterface adMobNativeContentInterface = null;

    public void setAdMobNativeContentInterface(AdMobNativeContentInterface adMobNativeContentInterface) {
        this.adMobNativeContentInterface = adMobNativeContentInterface;
    }

    public AdMobNativeContentAdView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View rootView = inflate(context, R.layout.admob_native_ad_view, this);
        nativeAdView = rootView.findViewById(R.id.native_ad_view);
    }

    /**
     * Releases the ad view. The view must not be shown again afterwards.
     */
    public void destroy() {
        nativeAdView.destroy();
        adMobNativeContentInterface = null;
    }
}
