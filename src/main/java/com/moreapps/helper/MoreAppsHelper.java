package com.moreapps.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalridex.classes.BuildConfig;
import com.helper.util.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the developer's "more apps" page (BuildConfig.More_Apps_Uri) on a schedule: never on the
 * first start, then at most once every MORE_APPS_INTERVAL. When the page is due, a background
 * check makes sure it answers before it is opened, so nothing opens offline. The owner cancels the
 * task when its screen goes away, and a cancelled task opens nothing.
 */
public class MoreAppsHelper extends AsyncTask<Void, Void, Boolean> {

    private static final String LOG_TAG = "MoreAppsHelper";

    private static final String MORE_APPS_NEXT_TIME_KEY = "MORE_APPS_NEXT_TIME_KEY";

    /**
     * Time between two openings of the page, and from the first start to the first one: 7 days.
     */
    private static final long MORE_APPS_INTERVAL = 7L * 24L * 60L * 60L * 1000L;

    private Context context;
    private SharedPreferences sp;

    public MoreAppsHelper(Context context) {
        this.context = context.getApplicationContext();
        this.sp = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Checks whether the page is due and, when it is and the device is online, starts the
     * background check. On the first start it only sets the first due time. A helper runs at most
     * once; the owner creates a new one for each check.
     */
    public void ProveriTerminZaMoreAppsPoPotrebi() {
        long now = System.currentTimeMillis();
        long nextTime = sp.getLong(MORE_APPS_NEXT_TIME_KEY, 0L);

        if (nextTime == 0L) {
            sp.edit().putLong(MORE_APPS_NEXT_TIME_KEY, now + MORE_APPS_INTERVAL).apply();
            return;
        }

        if (now < nextTime || getStatus() != Status.PENDING || !Utils.isOnline(context)) {
            return;
        }

        execute();
    }

    /**
     * True when the page answers with a status below 400.
     */
    @Override
    protected Boolean doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BuildConfig.More_Apps_Uri).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("HEAD");
            conn.setUseCaches(false);
            return conn.getResponseCode() < 400;
        } catch (IOException | RuntimeException e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Not called after cancel. The next due time is set only when the page was opened, so a failed
     * check is tried again on a later start.
     */
    @Override
    protected void onPostExecute(Boolean pageAvailable) {
        if (!Boolean.TRUE.equals(pageAvailable)) {
            return;
        }

        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(BuildConfig.More_Apps_Uri));
        // The helper holds the application context, which can only start an activity in a new
        // task.
        moreAppsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(moreAppsIntent);
            sp.edit().putLong(MORE_APPS_NEXT_TIME_KEY, System.currentTimeMillis() + MORE_APPS_INTERVAL).apply();
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "No app can open " + BuildConfig.More_Apps_Uri);
        }
    }
}
