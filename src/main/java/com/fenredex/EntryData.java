/*
 * Holds static app settings: names of the widget image series, scale factors, the font, native ad
 * slots and locked list positions. Its fields are read and changed directly by other classes.
 */
package com.fenredex;

import com.helper.nativeads.NativeAdInitializer;

public class EntryData {

    public static final String FLURRY = "YOUR_FLURRY_API_KEY";
    public static final int NUMBER_OF_NOTIFS = 3;
    public static boolean widgePressAnimate;
    public static String widgePressAnimate_name = "widget_pressed_change_";

    public static String widgetName = "widget_normal_";
    public static int widgetName_brojVinila = 44;
    public static String widgetName_pressed = "widget_pressed_";

    public static boolean widgetDownSingle;
    public static float scaleRatio_Y = 1;
    public static float scaleRatio_X = 1;

    public static boolean rotAnim;

    public static String fontName = "comic.ttf";

    /**
     * Each entry pairs a list position with an ad unit id. The positions match
     * nativeAdsPositionsInList entry for entry.
     */
    public static final NativeAdInitializer[] ADMOB_NATIVE_INSTALL_ADS = { new NativeAdInitializer(2, "YOUR_ADMOB_NATIVE_AD_UNIT_ID_1"),
            new NativeAdInitializer(12, "YOUR_ADMOB_NATIVE_AD_UNIT_ID_2"),
            new NativeAdInitializer(20, "YOUR_ADMOB_NATIVE_AD_UNIT_ID_3") };

    public static final int[] nativeAdsPositionsInList = { 2, 12, 20 };

    /**
     * Indices of list items that start locked, in ascending order.
     */
    public static final int[] defaultLockedPositions = { 7,9,13,15,21,26,28,32,34,38,40,44};

}
