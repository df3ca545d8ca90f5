/*
 * Maps each BuildConfig ad position to its own HouseAdItem at construction. The list asks for the
 * house ad of a place. Once a native ad takes that place, the place is unmarked so the listener
 * can redraw.
 */
package com.helper.nativeads.HouseAds;

import android.app.Activity;

import com.dalridex.classes.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives a house ad to each native ad place of the list (BuildConfig.AdPos1..3) until a native ad
 * loads there and the place is unmarked.
 */
public class HouseAdsManager {

    public interface HouseAdsManagerInterface {
        void loadedStateChanged();
    }

    private final Map<Integer, HouseAdItem> houseAdsForPositions = new HashMap<>();
    private HouseAdsManagerInterface houseAdsManagerInterface;

    public HouseAdsManager(Activity activity) {
        int[] positions = {BuildConfig.AdPos1, BuildConfig.AdPos2, BuildConfig.AdPos3};
        for (int position : positions) {
            // Positions with equal values share one entry, and the later put replaces the earlier
            // item.
            houseAdsForPositions.put(position, new HouseAdItem(activity));
        }
    }

    public void setHouseAdsManagerInterface(HouseAdsManagerInterface houseAdsManagerInterface) {
        this.houseAdsManagerInterface = houseAdsManagerInterface;
    }

    public HouseAdItem ReturnHouseAdItemForPosition(int position) {
        // Null for a position that was never marked or has already been unmarked.
        return houseAdsForPositions.get(position);
    }

    public void UnMarkAdForPosition(int position) {
        // The listener fires only when an entry was really removed, so unmarking twice, or
        // unmarking an unknown position, changes nothing.
        if (houseAdsForPositions.remove(position) != null && houseAdsManagerInterface != null) {
            houseAdsManagerInterface.loadedStateChanged();
        }
    }
}
