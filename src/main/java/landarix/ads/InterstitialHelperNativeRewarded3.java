/*
 * Runs the third rewarded native ad view found in the host activity's layout. It loads into it
 * with a fixed ad unit string, shows a loaded ad when asked and closes it on back press. On the
 * first load the view is looked up and given a listener that resets isLoading once the load
 * finishes or fails. The listener relays loaded, failed, opened and closed events to the interface
 * from setInterstitialHelperInterface. CallInterstitial never loads by itself: with no ready ad it
 * returns false, so the host must request the next load.
 */
package landarix.ads;

import android.app.Activity;
import android.util.Log;

import com.meowingsounds.R;

public class InterstitialHelperNativeRewarded3 {

    public Activity activityInstance;
    /**
     * Set on the first load from the view with id native_interstitial_rewarded3 and reused
     * afterwards, so the listener is attached once.
     */
    AdMobNativeInterstitialRewarded3 adMobNativeInterstitialRewarded;
    /**
     * Must be in place before a load begins, since each listener callback calls it.
     */
    InterstitialHelperInterface interstitialHelperInterface;
    /**
     * True while a requested load has not yet reported success or failure.
     */
    public boolean isLoading = false;

    public InterstitialHelperNativeRewarded3
            (Activity _context) {

        activityInstance = _context;

    }



    public boolean isLoading() {
        return isLoading;
    }
    /**
     * Valid only after a load has fetched the view.
     */
    public void closeNativeAdmob(){
        adMobNativeInterstitialRewarded.CloseInterstititial();
    }
    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();
    }


    /**
     * True only when this call displayed an already loaded ad.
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
            if(adMobNativeInterstitialRewarded==null) {
                adMobNativeInterstitialRewarded = activityInstance.findViewById(R.id.native_interstitial_rewarded3);
                adMobNativeInterstitialRewarded.setAdMobNativeFullScreenInterface(new AdMobNativeInterstitialRewarded3.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialLoaded() {

                        Log.e("interstitialRewarded123","native int loaded: ");
                        isLoading=false;

                        // Success reaches the host as InterstitialLoaded.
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
            // Set ahead of the request so a caller checking isLoading sees it pending; repeated
            // calls each start another request.
            isLoading=true;
            // The ad unit string is fixed, so every load here targets the same unit.
            adMobNativeInterstitialRewarded.LoadNativeAd(activityInstance,"YOUR_NATIVE_REWARDED_AD_UNIT_ID_3");

        }
    }

    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeInterstitialRewarded != null) {
            if ( adMobNativeInterstitialRewarded.isNativeAdLoaded()) {

                     adMobNativeInterstitialRewarded.ShowInterstitial();


                return true;
            }

        }
        // With no view or no loaded ad the result is simply false and no load begins.
        return false;
    }


    /**
     * Returns true after closing a visible ad so the activity can stop the back press, and false
     * when no view exists or it is hidden.
     */
    public boolean onBackPressed() {
        if(adMobNativeInterstitialRewarded!=null){
            if(adMobNativeInterstitialRewarded.isVisible())
            {    adMobNativeInterstitialRewarded.CloseInterstititial();
                return true;
            }

       }
        return false;
    }



    /**
     * The listener calls InterstitialClosed, OnNativeLoadedFailed, InterstitialLoaded and
     * OnNativeOpened, each for its matching view event.
     */
    public interface InterstitialHelperInterface {
        void ImageUseInterstitialFinished();
        void InterstitialClosed();
        void OnNativeLoadedFailed();
        void InterstitialLoaded();
        void OnNativeLoaded();
        void OnNativeOpened();
    }
}
