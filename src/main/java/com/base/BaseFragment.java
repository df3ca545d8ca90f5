/*
 * Forwards the ad and permission requests of a fragment to the activity hosting it. Each call
 * looks the activity up again, so nothing is cached across detach and reattach.
 */
package com.base;

import androidx.fragment.app.Fragment;

/**
 * Fragment that hands ad and permission requests on to its activity's MainInterface.
 */
public class BaseFragment extends Fragment {

    /**
     * Precondition: the fragment is attached and its activity implements MainInterface. Otherwise
     * the cast throws ClassCastException, or the forwarded call fails on a null activity.
     */
    private MainInterface getMainInterface() {
        return (MainInterface) getActivity();
    }

    public void ShowInterstitial() {
        getMainInterface().ShowInterstitial();
    }

    public void ShowStartInterstitial() {
        getMainInterface().ShowStartInterstitial();
    }

    public void ShowBanner(String location) {
        getMainInterface().ShowBanner(location);
    }

    public void notificationPermissionCall() {
        getMainInterface().notificationPermissionCall();
    }
}
