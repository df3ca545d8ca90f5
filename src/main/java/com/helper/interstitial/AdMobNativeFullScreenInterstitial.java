/*
 * A full-screen overlay view that loads an AdMob unified native ad, fills its own inflated layout
 * with it, and shows or hides itself on request. init, run by every constructor, inflates the
 * layout, blocks touches to whatever lies behind, and starts hidden. LoadNativeAd destroys any
 * previous ad and starts an asynchronous load. When the ad arrives, populateNativeUnifiedAdView
 * binds its assets, sets adLoaded and starts a 59-minute timer that clears adLoaded again.
 * ShowInterstitial and CloseInterstititial toggle visibility, stop that timer and report through
 * AdMobNativeFullScreenInterface, which must be set before loading because the load, show and
 * close paths call it without a null check.
 */
package com.helper.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.meowingsounds.R;

public class AdMobNativeFullScreenInterstitial extends RelativeLayout {


    public static long interstitialBlockTime = 2000L;
    Context context;
    AdLoader adLoader;
    AdLoader.Builder builder;
    boolean adLoaded = false;
    /**
     * Uses the constructing thread's Looper. Its runnable only flags the ad as stale and does not
     * destroy it.
     */
    Handler handlerForAdmobInvalidation = new Handler();
    Runnable runnableForAdmobInvalidation = new Runnable() {
        @Override
        public void run() {
            adLoaded = false;
        }
    };
    // A loaded native ad is treated as stale after 59 minutes
    long timeForAdmobInvalidation = 3540000L;
    private Activity activity;
    private UnifiedNativeAdView native_unified_ad_wrap;
    private UnifiedNativeAd nativeUnifiedAd;
    private String nativeAdID;
    private View main_view_wrapper;
    AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;
    TextView ad_headline;
    TextView ad_body;
    TextView ad_call_to_action;
    ImageView ad_icon;
    MediaView mediaView;

    View ad_content_wrap;


    View dialog_x;

    public AdMobNativeFullScreenInterstitial(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public AdMobNativeFullScreenInterstitial(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdMobNativeFullScreenInterstitial(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    /**
     * Removes any queued runnable first, so repeated loads never stack timers. With 3540000 ms,
     * adLoaded clears 59 × 60 × 1000 ms after the ad was bound.
     */
    private void StartInvalidationHandler() {
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);
    }

    private void StopInvalidationHandler() {
        handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface) {
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }

    /**
     * The previous ad is destroyed first even when activity is null. In that case nothing new is
     * requested, and isNativeAdLoaded returns false afterwards.
     */
    public void LoadNativeAd(Activity activity, final String nativeAdID) {
        destroyAds();
        if (activity != null) {
            this.activity = activity;
            this.nativeAdID = nativeAdID;
            builder = new AdLoader.Builder(this.activity, this.nativeAdID);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    // Stores the ad before binding, because populateNativeUnifiedAdView reads it
                    // from the field.
                    nativeUnifiedAd = ad;
                    populateNativeUnifiedAdView();
                }
            });
            NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(new VideoOptions.Builder()
                            .setStartMuted(true)
                            .build())
                    .build();
            builder.withNativeAdOptions(nativeAdOptions);
            adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Reports the failure. adLoaded stays false, as destroyAds left it.
                    adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Routes the SDK's close event through the same path as the tap label, so the
                    // owner gets onInterstitialClosed either way.
                    CloseInterstititial();
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    adMobNativeFullScreenInterface.OnNativeOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            }).build();
            AdRequest adRequest = new AdRequest.Builder()
                    .tagForChildDirectedTreatment(false)
                    .setIsDesignedForFamilies(false).build();

            adLoader.loadAd(adRequest);
            // Cancels any staleness timer left from the previous ad. A new one starts only once
            // the new ad is bound.
            StopInvalidationHandler();
        }
    }

    private void init() {
        // All three constructors come here. The layout must provide every id looked up below, or
        // the calls that follow fail.
        View rootView = View.inflate(context, R.layout.native_fullscreen_interstitial, this);
        main_view_wrapper = rootView.findViewById(R.id.main_view_wrapper);
        // Swallow all touches so nothing behind the interstitial receives them
        main_view_wrapper.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });


        native_unified_ad_wrap = rootView.findViewById(R.id.native_unified_ad_wrap);
        ad_headline = rootView.findViewById(R.id.ad_headline);
        ad_headline.setSelected(true);
        ad_body = rootView.findViewById(R.id.ad_body);
        ad_body.setSelected(true);
        ad_call_to_action = rootView.findViewById(R.id.ad_call_to_action);
        ad_call_to_action.setSelected(true);
        ad_icon = rootView.findViewById(R.id.ad_icon);
        mediaView = rootView.findViewById(R.id.media_view);


        // Looked up on this view rather than rootView. Inflating with this as root returns this
        // same view, so both lookups search the same tree.
        ad_content_wrap = findViewById(R.id.ad_content_wrap);
        dialog_x = findViewById(R.id.tap_to_continue_label);
        dialog_x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseInterstititial();
            }
        });

        // Starts hidden. ShowInterstitial is what makes it visible.
        this.setVisibility(View.GONE);
    }

    public void onDestroy() {
        StopInvalidationHandler();
        destroyAds();
    }

    private void populateNativeUnifiedAdView() {
        // Assumes nativeUnifiedAd is set. It is only called from the loaded listener, right after
        // that field is assigned.
        VideoController videoController = nativeUnifiedAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });


        // Asset views are registered with the ad view before setNativeAd, so the SDK can track
        // clicks on them.
        native_unified_ad_wrap.setHeadlineView(ad_headline);
        native_unified_ad_wrap.setBodyView(ad_body);
        native_unified_ad_wrap.setCallToActionView(ad_call_to_action);
        native_unified_ad_wrap.setIconView(ad_icon);
        native_unified_ad_wrap.setMediaView(mediaView);

        ad_headline.setText(nativeUnifiedAd.getHeadline());
        ad_body.setText(nativeUnifiedAd.getBody());
        ad_call_to_action.setText(nativeUnifiedAd.getCallToAction());
        NativeAd.Image icon = nativeUnifiedAd.getIcon();
        // Icons are optional in a native ad. With none, the icon view is hidden rather than left
        // showing an older image.
        if (icon != null) {
            ad_icon.setImageDrawable(icon.getDrawable());
            ad_icon.setVisibility(View.VISIBLE);
        } else {
            ad_icon.setVisibility(View.GONE);
        }

        native_unified_ad_wrap.setNativeAd(nativeUnifiedAd);
        // Set before notifying, so the listener already sees isNativeAdLoaded return true.
        adLoaded = true;
        adMobNativeFullScreenInterface.onInterstitialLoaded();
        StartInvalidationHandler();
    }

    public boolean isNativeAdLoaded() {
        return adLoaded;
    }

    /**
     * Leaves adLoaded and the ad untouched. Because the staleness timer is stopped here,
     * isNativeAdLoaded keeps returning true until the next LoadNativeAd or onDestroy.
     */
    public void CloseInterstititial() {
        StopInvalidationHandler();
        dialog_x.setVisibility(View.GONE);
        adMobNativeFullScreenInterface.onInterstitialClosed();
        this.setVisibility(View.GONE);
    }

    /**
     * Does not check adLoaded. Stopping the timer keeps an ad that is on screen from being marked
     * stale while it is displayed.
     */
    public void ShowInterstitial() {
        StopInvalidationHandler();
        dialog_x.setVisibility(View.VISIBLE);
        adMobNativeFullScreenInterface.onInterstitalShown();
        this.setVisibility(View.VISIBLE);
    }

    public boolean isVisible() {
        return (this.getVisibility() == View.VISIBLE);
    }

    /**
     * Only resets state when an ad is held. destroy releases the SDK ad's resources before the
     * field is cleared.
     */
    private void destroyAds() {
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
            adLoaded = false;
        }
    }

    /**
     * Callbacks to the owner: loaded after assets are bound, failed on a load error, shown and
     * closed on visibility changes, and opened when the SDK reports the ad opened.
     */
    public interface AdMobNativeFullScreenInterface {
        void onInterstitialLoaded();

        void onInterstitialFailedToLoad();

        void onInterstitialClosed();

        void OnNativeOpened();

        void onInterstitalShown();
    }
}
