/*
 * Shows a full-screen native ad that lives as a view in the host activity's layout, and relays its
 * events to one listener. The view is looked up and wired lazily on the first load. A show request
 * either displays an ad that is already loaded, or starts a new load and reports false. Closing
 * the ad drops the view reference, so the next load looks it up and wires it again.
 */
package com.helper.interstitial;

import android.app.Activity;

import com.meowingsounds.R;

public class InterstitialHelperNativeAdOnly {
    AdMobNativeFullScreenInterstitial adMobNativeFullScreenInterstitial;
    public Activity activityInstance = null;

    InterstitialHelperInterface interstitialHelperInterface;
    /**
     * Default ad unit, replaced only by the two-argument constructor.
     */
    private String adId = "YOUR_AD_UNIT_ID";

    // Interface of classes that want events.
    public interface InterstitialHelperInterface {
        public void InterstitialClosed();

        public void ImageUseInterstitialFinished();
        public void OnNativeOpened();
        public void OnNativeFailedToLoad();
        public void OnNativeLoaded();

    }

    // Sets the listener that receives events.
    public void setInterstitialHelperInterface(InterstitialHelperInterface listener) {
        this.interstitialHelperInterface = listener;
    }

    public InterstitialHelperNativeAdOnly(Activity activityInstance) {
        this.activityInstance = activityInstance;


    }

    /**
     * Delegates to the one-argument constructor first, so the activity is stored before the ad
     * unit is overridden.
     */
    public InterstitialHelperNativeAdOnly(Activity activityInstance, String adId) {
        this(activityInstance);
        this.adId = adId;
    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();
    }

    /**
     * The caller and type arguments are not read. The result is true only when an ad was shown; a
     * false result leaves a new load in progress.
     */
    public boolean CallInterstitial(Activity caller, String type) {

        if (CustomNativeInterstitialReadyAnPlayed()) {

            return true;
        } else {
            return false;
        }
    }





    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeFullScreenInterstitial !=null && adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {
            adMobNativeFullScreenInterstitial.ShowInterstitial();
            return true;
        } else {
            // No ad is ready, so a load starts for a later call; the ad is not shown by itself
            // when that load finishes.
            loadNativeFullScreenInterstitial();
        }
        return false;
    }

    // Ad Mob Interstitial inits
    private void loadNativeFullScreenInterstitial() {
        if( activityInstance !=null){
           // Wiring happens once per view reference. After a close clears the field, the next load
           // finds the view again and attaches a fresh callback.
           if(adMobNativeFullScreenInterstitial == null){
               adMobNativeFullScreenInterstitial =  activityInstance.findViewById(R.id.native_fullscreen_interstitial);
               adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeFullScreenInterstitial.AdMobNativeFullScreenInterface() {
                   @Override
                   public void onInterstitialLoaded() {
                       // Callbacks forward straight to the listener, so it must be set before any
                       // load.
                       interstitialHelperInterface.OnNativeLoaded();

                   }

                   @Override
                   public void onInterstitialFailedToLoad() {
                       interstitialHelperInterface.OnNativeFailedToLoad();

                   }

                   @Override
                   public void onInterstitialClosed() {
                       // Called from CloseInterstititial itself, which hides the view.
                       interstitialHelperInterface.InterstitialClosed();
                       // With the field cleared, a later CallInterstitial starts a reload instead
                       // of showing the closed ad.
                       adMobNativeFullScreenInterstitial = null;
                   }

                   @Override
                   public void onInterstitalShown() {

                   }

                   @Override
                   public void OnNativeOpened() {
                       interstitialHelperInterface.OnNativeOpened();
                   }
               });
           }

           adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance, adId);
        }


    }



    /**
     * Returns true when it used the back press to close a visible ad, so the activity should then
     * skip its own back handling.
     */
    public boolean onBackPressed() {
        if (adMobNativeFullScreenInterstitial != null && adMobNativeFullScreenInterstitial.isVisible()) {
            adMobNativeFullScreenInterstitial.CloseInterstititial();

            return true;

        }  else {
            return false;
        }
    }


}
