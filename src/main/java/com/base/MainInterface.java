package com.base;

/**
 * What the main activity offers its fragments.
 */
public interface MainInterface {
    void ShowInterstitial();

    void ShowStartInterstitial();

    void ShowBanner(String location);

    void notificationPermissionCall();
}
