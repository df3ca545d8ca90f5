/*
 * Drives one full-screen native ad view taken from the host activity's layout: it loads an ad into
 * that view, shows it on request and closes it on back press. The first load looks up the view and
 * installs a listener that clears isLoading and turns the view's loaded, failed, opened and closed
 * events into calls on the interface set through setInterstitialHelperInterface. When
 * CallInterstitial finds no ready ad, it starts a load with the ad_id given to the constructor.
 * Callers can therefore call it repeatedly and get true once a load has finished.
 */
package landarix.ads;

import android.app.Activity;
import android.util.Log;

import com.meowingsounds.R;

public class InterstitialHelperNativeAdOnly2 {

    public Activity activityInstance;
    /**
     * Null until the first load, then the view with id native_fullscreen_interstitial2; the same
     * view and listener are reused for every later load.
     */
    AdMobNativeFullScreenInterstitial2 adMobNativeFullScreenInterstitial;

    /**
     * Must be set before the first load, because each listener callback calls it directly.
     */
    InterstitialHelperInterface interstitialHelperInterface;
    public String ad_id;
    public InterstitialHelperNativeAdOnly2
            (Activity _context, String ad_id) {

        activityInstance = _context;
        this.ad_id = ad_id;

    }

    /**
     * True from the moment a load is requested until the view reports loaded or failed; closing an
     * ad does not change it.
     */
    public boolean isLoading = false;
    public boolean isLoading() {
        return isLoading;
    }
    /**
     * Needs a load to have run first, since the view field is filled only inside
     * loadNativeFullScreenInterstitial.
     */
    public void closeNativeAdmob(){
        adMobNativeFullScreenInterstitial.CloseInterstititial();
    }
    public void setInterstitialHelperInterface(InterstitialHelperInterface interstitialHelperInterface) {
        this.interstitialHelperInterface = interstitialHelperInterface;
    }

    public void LoadAllInterstititalsOnStart() {
        loadNativeFullScreenInterstitial();
    }


    /**
     * Returns true only when an already loaded ad was shown by this call; otherwise a new load has
     * been started and the result is false.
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
            if(adMobNativeFullScreenInterstitial==null) {
                // The generic findViewById result is cast to the field's type, so the layout must
                // hold a view of that class under this id.
                adMobNativeFullScreenInterstitial = activityInstance.findViewById(R.id.native_fullscreen_interstitial2);
                adMobNativeFullScreenInterstitial.setAdMobNativeFullScreenInterface(new AdMobNativeFullScreenInterstitial2.AdMobNativeFullScreenInterface() {
                    @Override
                    public void onInterstitialLoaded() {

                        Log.e("interstitialTest123","native int loaded: ");
                        isLoading=false;
                        interstitialHelperInterface.OnNativeLoaded();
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
                        // Reset before the host hears of the failure, so a load the host starts
                        // from OnNativeFailedToLoad leaves the flag true.
                        isLoading=false;
                        Log.e("!!!!!","onNativeInterstitialFailedToLoad: ");

                         interstitialHelperInterface.OnNativeFailedToLoad();
                    }

                    @Override
                    public void OnNativeOpened() {
                        interstitialHelperInterface.OnNativeOpened();
                    }
                });
            }
            // Set on every call, even while a load is running; each call asks the view for a fresh
            // ad with ad_id.
            isLoading=true;
            adMobNativeFullScreenInterstitial.LoadNativeAd(activityInstance,ad_id);

        }
    }

    private boolean CustomNativeInterstitialReadyAnPlayed() {
        if (adMobNativeFullScreenInterstitial != null) {
            // Readiness comes from the view itself; isLoading plays no part in this check.
            if ( adMobNativeFullScreenInterstitial.isNativeAdLoaded()) {

                    adMobNativeFullScreenInterstitial.ShowInterstitial();
                return true;
            }

        }
        // No ad ready to show, so start loading one
        loadNativeFullScreenInterstitial();
        return false;
    }



    /**
     * True tells the activity the visible ad was closed and the back press is used up; false means
     * no view was fetched yet or it is hidden, so normal back handling should run.
     */
    public boolean onBackPressed() {
        if(adMobNativeFullScreenInterstitial!=null){
          if(  adMobNativeFullScreenInterstitial.isVisible())
          {    adMobNativeFullScreenInterstitial.CloseInterstititial();
               return true;
         }


        }
        return false;
    }



    public interface InterstitialHelperInterface {
        void ImageUseInterstitialFinished();
        void InterstitialClosed();

        void OnNativeFailedToLoad();

        void OnNativeLoaded();
        void OnNativeOpened();
    }
}
