package com.dalridex.classes;

import android.app.Application;
import android.content.Context;

/**
 * The application. Holds the app context and the state that the activity, the fragment and the
 * ad callbacks share while the process lives.
 */
public class AppClass extends Application {

    public static Context appContext;

    // Ad flow state: which action asked for the interstitial and for which sound.
    public static String whichAd = "null";
    public static String ringtoneItemTemp = "";
    public static boolean firstRun = true;
    public static boolean intOpened = false;
    public static boolean startIntOpened = false;
    public static boolean onCreatedShowed = false;
    public static boolean onResumeFlag = false;
    // The first set action shows no interstitial.
    public static boolean firstTimeNotShowInt = true;
    // True while the use-sound panel is open.
    public static boolean itemSelected = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
