package com.custom.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.meowingsounds.R;

/**
 * List row that shows one AdMob native ad (the former "app install" format). The owner loads the
 * ad, passes it in with setNativeAdObject and calls populateNativeInstallAdView; the interface is
 * told once the views show the ad.
 */
public class AdMobNativeInstallAdView extends RelativeLayout {

    Context context;
    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    private TextView ad_headline;
    private TextView ad_body;
    private TextView ad_call_to_action;
    private ImageView ad_icon;
    private MediaView mediaView;

    public interface AdMobNativeInstallInterface {
        void NativeAdLoaded();
    }

    private AdMobNativeInstallInterface adMobNativeInstallInterface = null;

    public void setAdMobNativeInstallInterface(AdMobNativeInstallInterface adMobNativeInstallInterface) {
        this.adMobNativeInstallInterface = adMobNativeInstallInterface;
    }

    public AdMobNativeInstallAdView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        View rootView = inflate(context, R.layout.admob_native_ad_view, this);
        nativeAdView = rootView.findViewById(R.id.native_ad_view);
        ad_headline = rootView.findViewById(R.id.ad_headline);
        ad_body = rootView.findViewById(R.id.ad_body);
        ad_call_to_action = rootView.findViewById(R.id.ad_call_to_action);
        ad_icon = rootView.findViewById(R.id.ad_icon);
        mediaView = rootView.findViewById(R.id.media_view);
    }

    /**
     * Keeps the ad for populateNativeInstallAdView. An ad set earlier is destroyed first.
     */
    public void setNativeAdObject(NativeAd nativeAd) {
        if (this.nativeAd != null && this.nativeAd != nativeAd) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
    }

    /**
     * Fills the views from the ad set with setNativeAdObject and then reports NativeAdLoaded. Does
     * nothing when no ad is set.
     */
    public void populateNativeInstallAdView() {
        if (nativeAd == null) {
            return;
        }

        // Asset views are registered before setNativeAd so the SDK can bind clicks and impressions
        // to them.
        nativeAdView.setHeadlineView(ad_headline);
        nativeAdView.setBodyView(ad_body);
        nativeAdView.setCallToActionView(ad_call_to_action);
        nativeAdView.setIconView(ad_icon);
        nativeAdView.setMediaView(mediaView);

        ad_headline.setText(nativeAd.getHeadline());

        // Body and call to action are optional assets; a missing one is hidden.
        if (nativeAd.getBody() != null) {
            ad_body.setText(nativeAd.getBody());
            ad_body.setVisibility(View.VISIBLE);
        } else {
            ad_body.setVisibility(View.GONE);
        }

        if (nativeAd.getCallToAction() != null) {
            ad_call_to_action.setText(nativeAd.getCallToAction());
            ad_call_to_action.setVisibility(View.VISIBLE);
        } else {
            ad_call_to_action.setVisibility(View.GONE);
        }

        NativeAd.Image icon = nativeAd.getIcon();
        if (icon != null) {
            ad_icon.setImageDrawable(icon.getDrawable());
            ad_icon.setVisibility(View.VISIBLE);
        } else {
            ad_icon.setVisibility(View.GONE);
        }

        nativeAdView.setNativeAd(nativeAd);

        if (adMobNativeInstallInterface != null) {
            adMobNativeInstallInterface.NativeAdLoaded();
        }
    }

    /**
     * Releases the ad. The view must not be shown again afterwards.
     */
    public void destroy() {
        nativeAdView.destroy();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
