/*
 * Runs one native ad slot at a fixed list position. LoadNativeAd clears any previous ad, builds
 * fresh install and content ad views, finds the ad unit id for the position and requests a native
 * ad through the Mobile Ads AdLoader. The shared state is the loaded type: install, content or
 * none. It is only assigned in setLoadedNativeAdType, which reports loaded or destroyed for this
 * position to the registered listener. An adapter asks returnViewForInflatingInAdapter what to
 * show. Ten seconds after each load request a handler checks again and reloads if nothing has
 * loaded, until onDestroy stops the cycle.
 */
package com.helper.nativeads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.custom.view.AdMobNativeContentAdView;
import com.custom.view.AdMobNativeInstallAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.dalridex.classes.BuildConfig;

public class NativeAdsModel {

    private static final String LOG_TAG = "NA_MODEL_LOG_TAG";

    private Activity activity;

    private NativeAdType loadedNativeAdType = null;
    private AdMobNativeInstallAdView adMobNativeInstallAdView;

    private AdMobNativeContentAdView adMobNativeContentAdView;

    private int positionInList;

    private boolean logEnabled;

    /**
     * Callbacks carry the model's list position so one listener can serve many slots.
     */
    public static interface NativeAdsModelInterface{
        public void NativeAdsLoaded(int positionInList);
        public void NativeAdDestroyed(int positionInList);
    }

    private NativeAdsModelInterface nativeAdsModelInterface;


    public NativeAdType getLoadedNativeAdType() {
        return loadedNativeAdType;
    }

    /**
     * Notifies on every call, even when the type was already null. So destroyNativeAd reports
     * NativeAdDestroyed even if no ad had loaded.
     */
    public void setLoadedNativeAdType(NativeAdType loadedNativeAdType) {
        this.loadedNativeAdType = loadedNativeAdType;

        if (nativeAdsModelInterface!=null){
            if (loadedNativeAdType!=null){
                nativeAdsModelInterface.NativeAdsLoaded(getPositionInList());
            }else{
                nativeAdsModelInterface.NativeAdDestroyed(getPositionInList());
            }
        }
    }

    public void setNativeAdsModelInterface(NativeAdsModelInterface nativeAdsModelInterface) {
        this.nativeAdsModelInterface = nativeAdsModelInterface;
    }

    public NativeAdsModel(Activity activity, int positionInList, boolean logEnabled) {
        this.activity = activity;
        this.positionInList = positionInList;
        this.logEnabled = logEnabled;
    }

    /**
     * Returns null while no ad has loaded, so callers must handle null.
     */
    public View returnViewForInflatingInAdapter(){
        if (getLoadedNativeAdType()==NativeAdType.INSTALL_AD){
            LogToConsole("----************---------------------> vraca da je ucitan install ad");
            return adMobNativeInstallAdView;
        }else if(getLoadedNativeAdType()==NativeAdType.CONTENT_AD){
            LogToConsole("----************---------------------> vraca da je ucitan content ad");
            return adMobNativeContentAdView;
        }
        return null;
    }

    public enum NativeAdType{INSTALL_AD, CONTENT_AD}

    /**
     * Ad unit ids keyed by list positions taken from BuildConfig. LoadAdMobNative uses the first
     * entry whose position equals positionInList.
     */
    public final NativeAdInitializer[] ADMOB_NATIVE_INSTALL_ADS = {
            new NativeAdInitializer(BuildConfig.AdPos1, "YOUR_ADMOB_NATIVE_AD_UNIT_ID_1"),
            new NativeAdInitializer(BuildConfig.AdPos2, "YOUR_ADMOB_NATIVE_AD_UNIT_ID_2"),
            new NativeAdInitializer(BuildConfig.AdPos3, "YOUR_ADMOB_NATIVE_AD_UNIT_ID_3")
    };


    public AdMobNativeInstallAdView getAdMobNativeInstallAdView() {
        return adMobNativeInstallAdView;
    }

    public void setAdMobNativeInstallAdView(AdMobNativeInstallAdView adMobNativeInstallAdView) {
        this.adMobNativeInstallAdView = adMobNativeInstallAdView;
    }

    public AdMobNativeContentAdView getAdMobNativeContentAdView() {
        return adMobNativeContentAdView;
    }

    public void setAdMobNativeContentAdView(AdMobNativeContentAdView adMobNativeContentAdView) {
        this.adMobNativeContentAdView = adMobNativeContentAdView;
    }

    public boolean isNativeAdLoaded(){
        return getLoadedNativeAdType()!=null;
    }

    public int getPositionInList() {
        return positionInList;
    }

    /**
     * Builds both views fresh each time. Within this class the type becomes INSTALL_AD or
     * CONTENT_AD only through these views calling their NativeAdLoaded callbacks.
     */
    private void LoadAdMobNative(){

        adMobNativeInstallAdView = new AdMobNativeInstallAdView(activity);
        adMobNativeInstallAdView.setAdMobNativeInstallInterface(new AdMobNativeInstallAdView.AdMobNativeInstallInterface() {
            @Override
            public void NativeAdLoaded() {
                setLoadedNativeAdType(NativeAdType.INSTALL_AD);
            }
        });


        adMobNativeContentAdView = new AdMobNativeContentAdView(activity);
        adMobNativeContentAdView.setAdMobNativeContentInterface(new AdMobNativeContentAdView.AdMobNativeContentInterface() {
            @Override
            public void NativeAdLoaded() {
                setLoadedNativeAdType(NativeAdType.CONTENT_AD);
            }
        });


        // The ad unit id for this position. If no entry matches, nothing is loaded, but
        // LoadNativeAd still schedules the retry.
        String adUnitId = null;
        for (NativeAdInitializer nativeAdInitializer : ADMOB_NATIVE_INSTALL_ADS) {
            if (nativeAdInitializer.getPositionInList()==getPositionInList()){
                adUnitId = nativeAdInitializer.getNativeAD_ID();
                break;
            }
        }


        if (adUnitId==null){
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Clears the type, which notifies NativeAdDestroyed, before the new ad
                        // goes into the view. The slot counts as loaded again only once the
                        // install view calls NativeAdLoaded.
                        setLoadedNativeAdType(null);
                        LogToConsole("----************---------------------> ucitan install ad iz callback-a");
                        // The view is null if destroyNativeAd ran while the request was in flight.
                        if (adMobNativeInstallAdView!=null){
                            adMobNativeInstallAdView.setNativeAdObject(nativeAd);
                            adMobNativeInstallAdView.populateNativeInstallAdView();
                        } else {
                            // Nothing will show it, so it is released here.
                            nativeAd.destroy();
                        }
                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder()
                // Start all videos muted.
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // Leaves the slot unloaded, so the pending refresh check starts a new load.
                setLoadedNativeAdType(null);


            }
            @Override
            public void onAdClosed() {
                LogToConsole("AdLoader onAdClosedfor position--> "+getPositionInList());
                super.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                LogToConsole("AdLoader onAdOpened for position--> "+getPositionInList());
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                LogToConsole("AdLoader onAdLoaded for position--> "+getPositionInList());
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }
        };
        builder.withAdListener(adListener);

        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Destroying first also removes any pending check. Posting afterwards keeps at most one check
     * queued per model, so a failed load is retried every 10 000 ms.
     */
    public void LoadNativeAd(){

        destroyNativeAd();

        LoadAdMobNative();

        LogToConsole("LoadNative ad called for position---> "+getPositionInList());
        refreshHandler.postDelayed(refreshRunnable, 10000);
    }


    private void destroyNativeAd(){
        // Listeners hear of the destroy before the views are torn down and set to null.
        setLoadedNativeAdType(null);
        refreshHandler.removeCallbacks(refreshRunnable);
        destroyAdmobNativeInstallAd();
        destroyAdmobNativeContentAd();
    }

    private void destroyAdmobNativeInstallAd(){
        if (getAdMobNativeInstallAdView()!=null){
            getAdMobNativeInstallAdView().destroy();
        }
        setAdMobNativeInstallAdView(null);
    }


    private void destroyAdmobNativeContentAd(){
        if (getAdMobNativeContentAdView()!=null){
            getAdMobNativeContentAdView().destroy();
        }
        setAdMobNativeContentAdView(null);
    }

    /**
     * Must be called to stop the retry loop; otherwise the handler keeps the runnable, and through
     * it this model and its activity, queued.
     */
    public void onDestroy(){
        destroyNativeAd();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the model, so the
     * model has to be built on a thread with a Looper, such as the main thread.
     */
    private Handler refreshHandler = new Handler();
    // Retries loading if no ad has been loaded by the time this runs.
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isNativeAdLoaded()) {
                LoadNativeAd();
            }
        }
    };

    /**
     * Messages are dropped unless logEnabled was passed as true to the constructor.
     */
    private void LogToConsole(String message){
        if (!logEnabled){
            return;
        }
        Log.i(LOG_TAG, message);
    }
}
