/*
 * Builds one NativeAdsModel for each BuildConfig ad position and relays each model's loaded and
 * destroyed events to a single listener. The listener is read when the event arrives, so one set
 * after construction still hears later events. The owner calls LoadNativeAds to start, onResume to
 * retry places that are not loaded, and onDestroy to release every model.
 */
package com.helper.nativeads;

import android.app.Activity;

import com.dalridex.classes.BuildConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one NativeAdsModel per native ad place of the list (BuildConfig.AdPos1..3) and tells its
 * listener when the ad of a place loads or goes away.
 */
public class NativeAdsManager {

    public interface NativeAdsManagerInterface {
        void nativeAdLoaded(int position);

        void nativeAdDestroyed(int position);
    }

    private final List<NativeAdsModel> nativeAdsModels = new ArrayList<>();
    private NativeAdsManagerInterface nativeAdsManagerInterface;

    public NativeAdsManager(Activity activity, boolean logEnabled) {
        // Equal position values give duplicate models, and lookups by position then find only the
        // first of them.
        int[] positions = {BuildConfig.AdPos1, BuildConfig.AdPos2, BuildConfig.AdPos3};
        for (int position : positions) {
            NativeAdsModel model = new NativeAdsModel(activity, position, logEnabled);
            model.setNativeAdsModelInterface(new NativeAdsModel.NativeAdsModelInterface() {
                @Override
                public void NativeAdsLoaded(int positionInList) {
                    // Events that arrive before a listener is set are dropped, not queued.
                    if (nativeAdsManagerInterface != null) {
                        nativeAdsManagerInterface.nativeAdLoaded(positionInList);
                    }
                }

                @Override
                public void NativeAdDestroyed(int positionInList) {
                    if (nativeAdsManagerInterface != null) {
                        nativeAdsManagerInterface.nativeAdDestroyed(positionInList);
                    }
                }
            });
            nativeAdsModels.add(model);
        }
    }

    public void setNativeAdsManagerInterface(NativeAdsManagerInterface nativeAdsManagerInterface) {
        this.nativeAdsManagerInterface = nativeAdsManagerInterface;
    }

    public void LoadNativeAds() {
        for (NativeAdsModel model : nativeAdsModels) {
            model.LoadNativeAd();
        }
    }

    public NativeAdsModel returnNativeAdModelForPositionInList(int positionInList) {
        // Linear search in construction order, so the first model with a matching position wins.
        for (NativeAdsModel model : nativeAdsModels) {
            if (model.getPositionInList() == positionInList) {
                return model;
            }
        }
        // Null for a position that has no native ad place.
        return null;
    }

    public boolean isNativeAdForPositionLoaded(int positionInList) {
        NativeAdsModel model = returnNativeAdModelForPositionInList(positionInList);
        // An unknown position counts as not loaded rather than failing.
        return model != null && model.isNativeAdLoaded();
    }

    /**
     * Places whose ad did not load try again when the screen comes back.
     */
    public void onResume() {
        // No retry runs before setNativeAdsManagerInterface has been called, so resuming before
        // the owner is wired loads nothing.
        if (nativeAdsManagerInterface == null) {
            return;
        }
        for (NativeAdsModel model : nativeAdsModels) {
            if (!model.isNativeAdLoaded()) {
                model.LoadNativeAd();
            }
        }
    }

    /**
     * Does nothing, so pausing leaves every model as it is.
     */
    public void onPause() {
    }

    public void onDestroy() {
        for (NativeAdsModel model : nativeAdsModels) {
            // Each model releases its own ad, but the list still holds the models afterwards.
            model.onDestroy();
        }
    }
}
