package landarix.ads.applovinmax;

/**
 * Callbacks from AppLovinAdManager to the activity.
 */
public interface AppLovinMaxInterface {
    void videoRewarded();

    void nativeInterstitialOpen();

    void nativeInterstitialClose();
}
