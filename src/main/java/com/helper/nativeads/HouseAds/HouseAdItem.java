/*
 * Builds the suggested-apps view for one list place on first use and hands out that same view on
 * every later call.
 */
package com.helper.nativeads.HouseAds;

import android.content.Context;
import android.view.View;

import com.custom.view.SuggestedItem;

/**
 * The app's own ad for one place of the list: the suggested-apps view.
 */
public class HouseAdItem {
    private final Context context;
    private SuggestedItem suggestedItem;
    private View houseAdCustomView;

    public HouseAdItem(Context context) {
        this.context = context;
    }

    public View getHouseAdCustomView() {
        IfNotPopulatedPopulateCustomView();
        return houseAdCustomView;
    }

    /**
     * The SuggestedItem doubles as the built-once flag. The view is created on the first call
     * only, so repeated calls are cheap and return the same instance.
     */
    public void IfNotPopulatedPopulateCustomView() {
        if (suggestedItem == null) {
            suggestedItem = new SuggestedItem(context);
            houseAdCustomView = suggestedItem.getSuggestedItemView();
        }
    }
}
