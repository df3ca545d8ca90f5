package com.helper.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Telephony;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.dalridex.classes.AppClass;
import com.dalridex.classes.NotifReceiver;
import com.fenredex.EntryData;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Locale;

/**
 * Static helpers shared by the screens, the list adapter and the receivers: drawable names for the
 * list numbers, time formatting, item serialisation, the reminder notification schedule and a few
 * system look-ups.
 */
public class Utils {

    private static final String LOG_TAG = "Utils";

    /**
     * Request code of the one PendingIntent that carries the reminder notification. The weekend
     * and the two-week reminder share it, so at most one reminder is pending at a time and
     * UnscheduleTwoWeekNotifications cancels whichever of the two is waiting.
     */
    private static final int NOTIF_REQUEST_CODE = 4114;

    /**
     * Hour of day for the weekend reminder.
     */
    private static final int WEEKEND_NOTIF_HOUR = 10;

    private static final long TWO_WEEKS_MILLIS = 14L * 24L * 60L * 60L * 1000L;

    private Utils() {
    }

    /**
     * Name of the list number drawable for a one-based number, for example 3 gives
     * "widget_normal_3". Callers resolve it with getIdentifier, which gives 0 when it is missing.
     */
    public static String VratiImeWidgeta(int broj) {
        return EntryData.widgetName + broj;
    }

    /**
     * Pressed variant of VratiImeWidgeta, for example "widget_pressed_3".
     */
    public static String VratiImeWidgeta_press(int broj) {
        return EntryData.widgetName_pressed + broj;
    }

    /**
     * Second frame of the pressed drawable, which MediaPlayerClass alternates with the pressed one
     * every second while a sound plays, for example "widget_pressed_change_3".
     */
    public static String VratiImeWidgeta_press_animate(int broj) {
        return EntryData.widgePressAnimate_name + broj;
    }

    /**
     * Formats milliseconds as minutes and seconds, for example 65000 gives "01:05". Minutes are not
     * wrapped into hours.
     */
    public static String FormatTime(long millis) {
        if (millis < 0)
            millis = 0;
        long totalSeconds = millis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Length of a raw sound, formatted like FormatTime. The metadata is read without decoding the
     * file. "--:--" is returned when the resource cannot be opened or has no duration, the same
     * text RingtoneItemBuilder uses when no duration is set.
     */
    public static String ReturnMp3Durration(Context context, int soundFileR_ID) {
        String durration = "--:--";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (AssetFileDescriptor afd = context.getResources().openRawResourceFd(soundFileR_ID)) {
            retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            String durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationMs != null) {
                durration = FormatTime(Long.parseLong(durationMs));
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Duration not available for sound " + soundFileR_ID, e);
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
            }
        }
        return durration;
    }

    /**
     * Returns the row view shown for an adapter position, or null when the list is missing or the
     * row is scrolled out of sight (ListView keeps views only for the visible rows).
     */
    public static View returnListItemView(ListView listView, int position) {
        if (listView == null || position < 0)
            return null;

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = firstVisiblePosition + listView.getChildCount() - 1;

        if (position < firstVisiblePosition || position > lastVisiblePosition)
            return null;

        return listView.getChildAt(position - firstVisiblePosition);
    }

    /**
     * Serialises a Parcelable, for example a RingtoneItem put into an alarm Intent. The bytes are
     * only valid on this device and app version; read them back with toObject.
     */
    public static byte[] toByteArray(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Reverse of toByteArray, for example toObject(bytes, RingtoneItem.CREATOR). Returns null for
     * null bytes.
     */
    public static <T> T toObject(byte[] bytes, Parcelable.Creator<T> creator) {
        if (bytes == null)
            return null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Writes text to a private file of the app (Context.openFileOutput), replacing its contents.
     * Failures are logged only.
     */
    public static void write(String data, String fileName) {
        try (FileOutputStream out = AppClass.appContext.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(LOG_TAG, "Writing " + fileName + " failed", e);
        }
    }

    /**
     * Package of the default SMS app, or null when there is none or it cannot be read.
     */
    public static String GetDefaultSmsPackage(Context context) {
        try {
            return Telephony.Sms.getDefaultSmsPackage(context);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when the active network reports internet access. Needs the ACCESS_NETWORK_STATE
     * permission; without it the answer is false.
     */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null)
                return false;
            Network network = cm.getActiveNetwork();
            if (network == null)
                return false;
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the store page of another app: the Play Store app when installed, the web page
     * otherwise. The context may be the application context, so the activity starts in a new task.
     */
    public static void OpenHouseAdApp(Context context, String packageName) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(webIntent);
            } catch (ActivityNotFoundException e2) {
                Log.e(LOG_TAG, "No app can open the store page of " + packageName);
            }
        }
    }

    /**
     * Schedules the reminder for the next Saturday at 10:00, or for Saturday a week later when it is
     * already Saturday after 10:00. It replaces a pending reminder.
     */
    public static void ScheuduleWeekendNotif(Context context) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();

        int daysUntilSaturday = (Calendar.SATURDAY - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        calendar.add(Calendar.DAY_OF_YEAR, daysUntilSaturday);
        calendar.set(Calendar.HOUR_OF_DAY, WEEKEND_NOTIF_HOUR);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        }

        ScheduleNotif(context, calendar.getTimeInMillis());
    }

    /**
     * Schedules the reminder 14 days from now. NotifReceiver calls this on every delivery, so the
     * reminder repeats every two weeks until the app is opened again.
     */
    public static void ScheuduleTwoWeekNotif(Context context) {
        ScheduleNotif(context, System.currentTimeMillis() + TWO_WEEKS_MILLIS);
    }

    /**
     * Cancels the pending reminder, whether it was set for the weekend or for two weeks. Does
     * nothing when none is pending.
     */
    public static void UnscheduleTwoWeekNotifications(Context context) {
        if (context == null)
            return;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), NOTIF_REQUEST_CODE,
                new Intent(context.getApplicationContext(), NotifReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent == null)
            return;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null)
            alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Sets the one reminder alarm to fire NotifReceiver at triggerAtMillis (wall clock). The alarm
     * is inexact, so the system may deliver it a little later to save battery.
     */
    private static void ScheduleNotif(Context context, long triggerAtMillis) {
        if (context == null)
            return;
        Context appContext = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null)
            return;

        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, NOTIF_REQUEST_CODE,
                new Intent(appContext, NotifReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
    }
}
