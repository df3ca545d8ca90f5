/*
 * The activity implements these callbacks to hear of rewarded videos, offerwall credits, native
 * interstitials opening or closing, and native ad content.
 */
package landarix.ads;

/**
 * Callbacks from AdManager to the activity.
 */
public interface IAds {
    void videoRewarded();

    void videoRewardedInterstitial();

    void onOfferwallAdCredited(int creditsReceived, int totalCredits, boolean totalCreditsFlag);

    void nativeInterstitialClose();

    void sendNativeAdContent(String adContent);

    void nativeInterstitialOpen();
}
