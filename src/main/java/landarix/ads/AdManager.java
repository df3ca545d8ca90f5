/*
 * Singleton that binds to one activity at a time and drives the ads SDK for it. createAds stores
 * the activity and the IAds listener, then starts loading an interstitial, a rewarded video and a
 * native exit ad; each load callback fills its field later, on its own schedule. The show methods
 * take the ad out of its field before showing it, so each loaded ad is shown at most once, and a
 * new one is loaded when it is dismissed. onResume reloads any ad that is missing. createAds must
 * run first, because the load, show and dialog calls use the activity it stores.
 */
package landarix.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.dalridex.classes.BuildConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.helper.banner.BannerHelper;
import com.helper.interstitial.AdMobNativeFullScreenInterstitial;
import com.meowingsounds.R;

/**
 * The app's own wrapper of the ads SDK: banner, interstitial, rewarded video and the exit dialog.
 * Results go back to the activity through IAds.
 */
public class AdManager {

    /**
     * Created on the first getInstance call and kept from then on; each later createAds call
     * rebinds it to a new activity.
     */
    private static AdManager instance;

    private Activity activity;
    private IAds iAds;
    private ViewGroup bannerSpace;
    private BannerHelper bannerHelper;
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    /**
     * Native exit view, added over the whole content area of the activity by loadExitAd.
     */
    private AdMobNativeExitDialog exitDialog;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Clears any interstitial, video or banner helper held from an earlier call, then initializes
     * the SDK and starts all three loads.
     */
    public void createAds(Activity activity, IAds iAds) {
        this.activity = activity;
        this.iAds = iAds;
        interstitialAd = null;
        rewardedAd = null;
        bannerHelper = null;
        MobileAds.initialize(activity);
        loadInterstitial();
        loadVideo();
        loadExitAd();
    }

    /**
     * When root has no banner_container view, bannerSpace stays null and showBanner does nothing.
     */
    public void initBannerSpace(View root) {
        bannerSpace = root.findViewById(R.id.banner_container);
    }

    public void showBanner(String location) {
        if (bannerSpace == null) {
            return;
        }
        // The helper is built once and reused, so later calls only make the space visible again.
        if (bannerHelper == null) {
            bannerHelper = new BannerHelper(activity, bannerSpace);
        }
        bannerSpace.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        if (bannerSpace != null) {
            bannerSpace.setVisibility(View.GONE);
        }
    }

    public void cancelBannerRefresh() {
        if (bannerHelper != null) {
            // After this, the next showBanner call builds a fresh BannerHelper.
            bannerHelper.onDestroy();
            bannerHelper = null;
        }
    }

    private void loadInterstitial() {
        InterstitialAd.load(activity, BuildConfig.Admob_Interstitial, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A null field makes the next showInterstitial call start a new load
                        // instead of showing.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded interstitial; the activity hears of it through nativeInterstitialOpen and
     * nativeInterstitialClose. Without one, a new one is loaded for the next call.
     */
    public void showInterstitial(boolean firstShow) {
        if (interstitialAd == null) {
            loadInterstitial();
            return;
        }
        InterstitialAd ad = interstitialAd;
        // The field is cleared before show, so a second call while this ad is on screen starts a
        // load and does not show the same ad again.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                iAds.nativeInterstitialOpen();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                iAds.nativeInterstitialClose();
                // The next ad is requested only after this one closes, so it is usually ready by
                // the next call.
                loadInterstitial();
            }
        });
        ad.show(activity);
    }

    /**
     * Closes the native full-screen interstitial of the activity when it is showing.
     */
    public void closeNativeInterstitial() {
        // findViewById gives null when the activity layout has no such view, and then nothing is
        // closed.
        AdMobNativeFullScreenInterstitial nativeInterstitial =
                activity.findViewById(R.id.native_fullscreen_interstitial);
        if (nativeInterstitial != null && nativeInterstitial.isVisible()) {
            nativeInterstitial.CloseInterstititial();
        }
    }

    private void loadVideo() {
        RewardedAd.load(activity, BuildConfig.Admob_Rewarded_Video, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                    }
                });
    }

    public boolean haveVideo() {
        return rewardedAd != null;
    }

    public void showVideo() {
        if (rewardedAd == null) {
            return;
        }
        RewardedAd ad = rewardedAd;
        // Cleared before show for the same reason as in showInterstitial; haveVideo turns false at
        // once.
        rewardedAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The reload happens on dismissal, whether or not the reward was earned.
                loadVideo();
            }
        });
        ad.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // The reward is reported as soon as the SDK grants it, which can be before the
                // video is dismissed.
                iAds.videoRewarded();
            }
        });
    }

    private void loadExitAd() {
        exitDialog = new AdMobNativeExitDialog(activity);
        // All callbacks are empty; the manager reads the view's state through isNativeAdLoaded and
        // isVisible instead.
        exitDialog.setAdMobNativeFullScreenInterface(new AdMobNativeExitDialog.AdMobNativeFullScreenInterface() {
            @Override
            public void onInterstitialLoaded() {
            }

            @Override
            public void onInterstitialFailedToLoad() {
            }

            @Override
            public void onInterstitialClosed() {
            }

            @Override
            public void onInterstitalShown() {
            }

            @Override
            public void OnNativeOpened() {
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(exitDialog,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Loading is asynchronous, so haveExitAd stays false until the native ad has arrived.
        exitDialog.LoadNativeAd(activity, BuildConfig.ADMOB_EXIT_NATIVE);
    }

    public boolean haveExitAd() {
        // False before createAds has run, and also while the native ad is still loading or has
        // failed.
        return exitDialog != null && exitDialog.isNativeAdLoaded();
    }

    public void showExitDialog() {
        // bringToFront puts the exit view above any views added to the content area after it.
        exitDialog.bringToFront();
        exitDialog.ShowInterstitial();
    }

    /**
     * Exit dialog without an ad: exit closes the activity.
     */
    public void showNoAdExitDialog() {
        // Cancel only dismisses the dialog; the activity stays open.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.exit_question)
                .setPositiveButton(R.string.exit, (dialog, which) -> activity.finish())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void onResume() {
        if (activity == null) {
            return;
        }
        // Only missing ads are requested, so an ad that is already loaded is kept.
        if (interstitialAd == null) {
            loadInterstitial();
        }
        if (rewardedAd == null) {
            loadVideo();
        }
    }

    public void onPause() {
        // Closes the exit view when the activity pauses, so it is no longer open when the activity
        // comes back.
        if (exitDialog != null && exitDialog.isVisible()) {
            exitDialog.CloseInterstititial();
        }
    }
}
