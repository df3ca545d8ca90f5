/*
 * A full-screen exit dialog view that hosts an AdMob native ad above Exit, Cancel and More
 * buttons. Each constructor inflates the layout through init and hides the view. LoadNativeAd
 * requests an ad, and NativeAdLoadedListener hands it to populateNativeUnifiedAdView, which binds
 * it, marks it loaded and reports through the callback interface. The caller then shows and closes
 * the dialog with ShowInterstitial and CloseInterstititial. A 59-minute timer clears the loaded
 * flag so a stale ad reports as not loaded, and onDestroy cancels the timer and destroys the ad.
 */
package landarix.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.meowingsounds.R;
import com.dalridex.classes.AppClass;

public class AdMobNativeExitDialog extends RelativeLayout {
    AdLoader.Builder builder;
    AdLoader adLoader;
    /**
     * True from a bind in populateNativeUnifiedAdView until destroyAds runs or the invalidation
     * timer fires. Read by isNativeAdLoaded.
     */
    boolean adLoaded = false;
    private Activity activity;
    private String nativeAdID;
    private NativeAdView native_unified_ad_wrap;
    private NativeAd nativeUnifiedAd;
    /**
     * The load, show, close and ad-listener paths call this without a null check, so it must be
     * set before any of them runs.
     */
    AdMobNativeFullScreenInterface adMobNativeFullScreenInterface;
    TextView ad_headline, ad_call_to_action, ad_body;
    ImageView ad_icon;
    MediaView mediaView;
    View ad_content_wrap, dialog_x;
    private View main_view_wrapper;
    Context context;


    /**
     * Call when the host is destroyed, so the pending timer cannot fire afterwards and the native
     * ad's resources are released.
     */
    public void onDestroy() {
        StopInvalidationHandler();
        destroyAds();
    }

    /**
     * Clears the loaded flag only when an ad exists. With no ad, the flag is left as it is.
     */
    private void destroyAds() {
        if (nativeUnifiedAd != null) {
            nativeUnifiedAd.destroy();
            nativeUnifiedAd = null;
            adLoaded = false;
        }
    }


    public interface AdMobNativeFullScreenInterface {
        void onInterstitialLoaded();
        void onInterstitialFailedToLoad();
        void onInterstitialClosed();
        void onInterstitalShown();
        void OnNativeOpened();
    }

    public void setAdMobNativeFullScreenInterface(AdMobNativeFullScreenInterface adMobNativeFullScreenInterface){
        this.adMobNativeFullScreenInterface = adMobNativeFullScreenInterface;
    }
    public AdMobNativeExitDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdMobNativeExitDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdMobNativeExitDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
    /**
     * Any previous ad is destroyed first, so only one ad is held at a time. A null activity leaves
     * the view with no ad and no request. Video ads start muted.
     */
    public void LoadNativeAd(Activity activity, String adID){
        destroyAds();

        if (activity != null){
            this.activity = activity;
            this.nativeAdID = adID;

            this.builder = new AdLoader.Builder(this.activity, this.nativeAdID);
            this.builder.forNativeAd(new NativeAdLoadedListener());

            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build()).build();
            builder.withNativeAdOptions(adOptions);

            this.adLoader = builder.withAdListener(new AdStateListener()).build();

            this.adLoader.loadAd(new AdRequest.Builder().build());
            // The timer is cancelled here and started again only once the new ad binds.
            StopInvalidationHandler();
        }
    }

    private void init(){
        // Inflates with this view as parent, so the later findViewById calls on this view find the
        // same children.
        View v = View.inflate(context, R.layout.admob_native_exit_dialog, this);
        main_view_wrapper = v.findViewById(R.id.main_view_wrapper);
        main_view_wrapper.setOnTouchListener(new TouchBlocker()); //blokira sve klikove

        native_unified_ad_wrap = v.findViewById(R.id.native_unified_ad_wrap);
        ad_headline = v.findViewById(R.id.ad_headline);
        ad_headline.setSelected(true);
        ad_body = v.findViewById(R.id.ad_body);
        ad_body.setSelected(true);
        ad_call_to_action = v.findViewById(R.id.ad_call_to_action);
        ad_call_to_action.setSelected(true);
        ad_icon = v.findViewById(R.id.ad_icon);
        mediaView = v.findViewById(R.id.media_view);
        ad_content_wrap = findViewById(R.id.ad_content_wrap);
        dialog_x = findViewById(R.id.tap_to_continue_label);
        dialog_x.setOnClickListener(new DialogXClickListener());
        setVisibility(GONE);

        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseInterstititial();
            }
        });
        findViewById(R.id.x_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseInterstititial();
            }
        });

        findViewById(R.id.exit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the callback, sets AppClass.onResumeFlag and finishes the
                // activity. It then ends the process with System.exit, so nothing runs after that
                // call.
                if (activity != null){
                    CloseInterstititial();
                    AppClass.onResumeFlag = true;
                    activity.finish();
                    System.exit(0);
                }
            }
        });

        findViewById(R.id.more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a Play Store developer page. If no app can handle the intent, the
                // exception is swallowed; the dialog closes in both cases.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google."
                            + "com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                } catch (ActivityNotFoundException anfe) {}
                CloseInterstititial();
            }
        });
    }
    class DialogXClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            CloseInterstititial();
        }
    }
    /**
     * Also stops the timer, so after the dialog closes the loaded flag stays set until another
     * load or destroy.
     */
    public void CloseInterstititial(){
        StopInvalidationHandler();
        dialog_x.setVisibility(GONE);
        adMobNativeFullScreenInterface.onInterstitialClosed();
        setVisibility(GONE);
        showed = false;
    }


    /**
     * Shows the dialog whether or not an ad is loaded, so check isNativeAdLoaded first if an ad is
     * required.
     */
    public void ShowInterstitial(){
        StopInvalidationHandler();
        dialog_x.setVisibility(VISIBLE);
        adMobNativeFullScreenInterface.onInterstitalShown();
        setVisibility(VISIBLE);
        showed = true;
    }

    public boolean isVisible(){
        if (getVisibility() == VISIBLE){
            return true;
        }else{
            return false;
        }
    }


    class AdStateListener extends AdListener {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // Handle the failure by logging, altering the UI, etc.
            Log.e("!!!!", "onAdFailedToLoad: " + loadAdError);
            adMobNativeFullScreenInterface.onInterstitialFailedToLoad();
        }
        @Override
        public void onAdClosed() {
            // Code to be executed when the user is about to return
            // to the app after tapping on an ad.
            super.onAdClosed();
            // Returning from a tapped ad closes the dialog as well.
            CloseInterstititial();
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
    }


    /**
     * Returning true marks each event as handled, so none propagates past the wrapper.
     */
    class TouchBlocker implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }



    public static long interstitialBlockTime =2000;
    boolean showed = false;


    Handler handlerForAdmobInvalidation = new Handler();
    Runnable runnableForAdmobInvalidation = new InvalidationRunnable();
    long timeForAdmobInvalidation = 1 * 60 * 1000 * 59; //59 minuta



    /**
     * Only clears the flag. The ad stays bound and is not destroyed.
     */
    class InvalidationRunnable implements  Runnable{
        @Override
        public void run() {
            adLoaded = false;
        }
    }
    /**
     * Cancelling first keeps one pending invalidation, so each new bind restarts the full
     * 59-minute wait.
     */
    private void StartInvalidationHandler(){
        StopInvalidationHandler();

        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation, timeForAdmobInvalidation);
    }
    private void StopInvalidationHandler(){
        handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
    }




    class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener{

        @Override
        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
            // Show the ad.

            nativeUnifiedAd = unifiedNativeAd;

            // Runs for every loaded ad. The ad is stored before binding because
            // populateNativeUnifiedAdView reads the field.
            populateNativeUnifiedAdView();
        }

    }

    private void populateNativeUnifiedAdView(){

        // Get the video controller for the ad.
        VideoController vc = nativeUnifiedAd.getMediaContent().getVideoController();

        // The listener only forwards onVideoEnd to the base class, so video events change nothing
        // here.
        vc.setVideoLifecycleCallbacks(new VideoLifecycleListener());

        // Registering each asset view lets the NativeAdView attribute clicks on it to the ad.
        // setNativeAd at the end completes the binding after the text and icon are filled.
        native_unified_ad_wrap.setHeadlineView(ad_headline);
        native_unified_ad_wrap.setBodyView(ad_body);
        native_unified_ad_wrap.setCallToActionView(ad_call_to_action);
        native_unified_ad_wrap.setIconView(ad_icon);
        native_unified_ad_wrap.setMediaView(mediaView);


        ad_headline.setText(nativeUnifiedAd.getHeadline());
        ad_body.setText(nativeUnifiedAd.getBody());
        ad_call_to_action.setText(nativeUnifiedAd.getCallToAction());



        // If the app's icon is null, then hide it.
        NativeAd.Image icon = nativeUnifiedAd.getIcon();

        if (icon != null)
        {
            ad_icon.setImageDrawable(icon.getDrawable());
            ad_icon.setVisibility(View.VISIBLE);
        }
        else
        {
            ad_icon.setVisibility(View.GONE);
        }


        native_unified_ad_wrap.setNativeAd(nativeUnifiedAd);

        // The flag is set and the caller told only after binding, so a caller reacting to
        // onInterstitialLoaded sees a ready view.
        adLoaded = true;
        adMobNativeFullScreenInterface.onInterstitialLoaded();

        StartInvalidationHandler();
    }

    class VideoLifecycleListener extends VideoController.VideoLifecycleCallbacks {

        @Override
        public void onVideoEnd() {

            super.onVideoEnd();

        }

    }

    public boolean isNativeAdLoaded(){
        return adLoaded;
    }

}
