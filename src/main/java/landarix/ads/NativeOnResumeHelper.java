/*
 * Manages the native ad view with id native_on_resume in the host activity's layout: loading an ad
 * with a fixed ad unit string, showing it when asked and closing it on back press. The first load
 * looks up the view and installs a listener that clears isLoading once a load ends. That listener
 * forwards loaded, failed, opened and closed events to the interface set through
 * setInterstitialHelperInterface. CallInterstitial shows an ad only if one is already loaded and
 * returns false otherwise without starting a load, so the host decides when to reload.
 */
package landarix.ads;

import android.app.Activity;
import android.util.Log;

import com.meowingsounds.R;

public class NativeOnResumeHelper {

    public Activity activityInstance;
    /**
     * Null until the first load, then the same view for every later load and show.
     */
    AdMobNativeOnResume adMobNativeOnResume;
    /**
     * Needs to be set before the first load, because every listener callback calls it.
     */
    InterstitialHelperInterface interstitialHelperInterface;
    /**
     * True from each load request until the loaded or failed callback runs.
     */
    public boolean isLoading = false;

    public NativeOnResumeHelper
            (Activity _context) {

        activityInstance = _context;
    }



    public boolean isLoading() {
        return isLoading;
    }
    /**
     * Requires a previous load, which is where the view is looked up.
     */
    public void closeNativeAdmob(){
        adMobNativeOnResume.CloseInterstititial();
    }
    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();
    }


    /**
     * Returns true only if this call showed a loaded ad.
     */
    public boolean CallInterstitial(Activity _context, String _source) {


        if (CustomNativeInterstitialReadyAnPlayed()) {
            return true;
        } else {
            return false;
        }
    }

    private void loadNativeFullScreenInterstitial()  {
        if (activityInstance != null) {
            if(adMobNativeOnResume==null) {
                adMobNativeOnResume = activityInstance.findViewById(R.id.native_on_resume);
                adMobNativeOnResume.setAdMobNativeFullScreenInterface(new AdMobNativeOnResume.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialLoaded() {

                        Log.e("interstitialRewarded123","native int loaded: ");
                        isLoading=false;

                        // A finished load is reported as InterstitialLoaded.
                        interstitialHelperInterface.InterstitialLoaded();
                    }

                    @Override
                    public void onInterstitialClosed() {
                        interstitialHelperInterface.InterstitialClosed();
                        Log.e("interstitialTest123","onInterstitialClosed: 123 ");
                    }

                    @Override
                    public void onInterstitalShown() {




                    }

                    @Override
                    public void onInterstitialFailedToLoad() {

                        // Cleared first, so a retry started by the listener keeps it true.
                        isLoading=false;
                        interstitialHelperInterface.OnNativeLoadedFailed();
                        Log.e("!!!!!","onNativeInterstitialFailedToLoad: ");

                    }

                    @Override
                    public void OnNativeOpened() {
                        interstitialHelperInterface.OnNativeOpened();
                    }
                });
            }
            // Set before the request so callers see a pending load; calling again while pending
            // sends another request.
            isLoading=true;
            // Every load from this helper uses this one fixed ad unit string.
            adMobNativeOnResume.LoadNativeAd(activityInstance,"YOUR_NATIVE_ON_RESUME_AD_UNIT_ID");

        }
    }

    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeOnResume != null) {
            if ( adMobNativeOnResume.isNativeAdLoaded()) {

                     adMobNativeOnResume.ShowInterstitial();


                return true;
            }

        }
        // No load starts here when the ad is not ready.
        return false;
    }


    /**
     * True when a visible ad was closed and the back press should go no further; false when no
     * view exists or it is hidden.
     */
    public boolean onBackPressed() {
        if(adMobNativeOnResume !=null){
            if(adMobNativeOnResume.isVisible())
            {    adMobNativeOnResume.CloseInterstititial();
                return true;
            }

       }
        return false;
    }



    /**
     * The listener calls InterstitialClosed, OnNativeLoadedFailed, InterstitialLoaded and
     * OnNativeOpened as each event arrives.
     */
    public interface InterstitialHelperInterface {
        void ImageUseInterstitialFinished();
        void InterstitialClosed();
        void OnNativeLoadedFailed();
        void InterstitialLoaded();
        void OnNativeOpened();
    }
}
