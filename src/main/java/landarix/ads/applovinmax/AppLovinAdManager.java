/*
 * One lazily created instance keeps the activity, the callback and the banner container between
 * calls. createAppLovinAds must run first, storing the activity and starting the SDK.
 * initBannerSpaceAppLovin then finds the banner container in the given root and loads a banner.
 * loadBanner can be called again later to replace that banner.
 */
package landarix.ads.applovinmax;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.dalridex.classes.BuildConfig;
import com.meowingsounds.R;

/**
 * The app's own wrapper of the AppLovin MAX SDK. It works only in builds with
 * BuildConfig.HasAppLovinMax; otherwise every call does nothing.
 */
public class AppLovinAdManager {

    private static AppLovinAdManager instance;

    private Activity activity;
    private AppLovinMaxInterface appLovinMaxInterface;
    private ViewGroup bannerSpace;
    private MaxAdView maxAdView;

    public static AppLovinAdManager getInstance() {
        if (instance == null) {
            instance = new AppLovinAdManager();
        }
        return instance;
    }

    public void createAppLovinAds(Activity activity, AppLovinMaxInterface appLovinMaxInterface) {
        if (!BuildConfig.HasAppLovinMax) {
            return;
        }
        this.activity = activity;
        this.appLovinMaxInterface = appLovinMaxInterface;
        AppLovinSdk.getInstance(activity).initializeSdk();
    }

    public void initBannerSpaceAppLovin(View root) {
        if (!BuildConfig.HasAppLovinMax) {
            return;
        }
        bannerSpace = root.findViewById(R.id.banner_container);
        loadBanner();
    }

    /**
     * Package-private so the network receiver in this package can reload. It does nothing until
     * both the activity and the container are set, and in builds without AppLovin neither field is
     * ever assigned.
     */
    void loadBanner() {
        if (activity == null || bannerSpace == null) {
            return;
        }
        // The old view is destroyed before it is dropped, so after each reload the container holds
        // a single banner view.
        if (maxAdView != null) {
            maxAdView.destroy();
        }
        bannerSpace.removeAllViews();
        maxAdView = new MaxAdView(BuildConfig.AppLovin_Max_Banner, activity);
        bannerSpace.addView(maxAdView);
        maxAdView.loadAd();
    }
}
