/*
 * Shows one rotating reminder notification each time its broadcast arrives, and re-arms the next
 * one. onReceive clears and reschedules the two-week notifications through Utils, then reads a
 * stored index from default SharedPreferences to pick the text. It advances that index and posts a
 * notification whose tap opens GlavnaActivity carrying the index.
 */
package com.dalridex.classes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenredex.EntryData;
import com.helper.util.Utils;

public class NotifReceiver extends BroadcastReceiver {

    /**
     * Preference key holding the index of the text for the next delivery. It is absent on the
     * first delivery and then reads as 0.
     */
    private final String NOTIF_FOR_SCHEDULE_INDEX_KEY = "NOTIF_FOR_SCHEDULE_INDEX_KEY";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("NotifReceiver", "Received, should show notification");

        // Unscheduling before scheduling keeps a single pending schedule instead of stacking a new
        // one on each delivery.
        Utils.UnscheduleTwoWeekNotifications(context);
        Utils.ScheuduleTwoWeekNotif(context);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        String text = "";

        int notif_id = preferences.getInt(NOTIF_FOR_SCHEDULE_INDEX_KEY, 0);

        // Index 0 uses notif_text2 and index 1 uses notif_text1. Any index outside 0 to 2 falls
        // back to the app name.
        switch (notif_id){
            case 0:
                text = context.getResources().getString(R.string.notif_text2);
                break;
            case 1:
                text = context.getResources().getString(R.string.notif_text1);
                break;
            case 2:
                text = context.getResources().getString(R.string.notif_text3);
                break;
            default:
                text = context.getString(R.string.app_name);
                break;
        }

        // Wraps around the configured count: with a count of 3, index 2 is followed by 0. The
        // value is written with apply, so it is saved asynchronously.
        int next_notif_id = ((notif_id + 1) % EntryData.NUMBER_OF_NOTIFS);
        preferences.edit().putInt(NOTIF_FOR_SCHEDULE_INDEX_KEY, next_notif_id).apply();


        Intent notifIntent = new Intent(context, GlavnaActivity.class);
        notifIntent.putExtra("notifikacija_id", notif_id);

        // Request code 0 means every delivery reuses one PendingIntent. FLAG_UPDATE_CURRENT swaps
        // in the newest notifikacija_id extra. FLAG_IMMUTABLE is required when targeting Android 12 and
        // later.
        int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifIntent, flags);


        String CHANNEL_ID = "Miscellaneous";

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentTitle(context.getResources().getString(R.string.app_name))
                        .setContentText(text)
                        .setContentIntent(pendingIntent);

        // The sound is set on the builder, but on Android 8 and later the channel's settings
        // govern how the notification alerts.
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            NotificationManager notificationManager = null;

            // Channels exist only from Android 8. Creating the channel on each delivery is
            // allowed, since a call with an ID that already exists does not make a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                CharSequence name = "Miscellaneous Notifications";
                String description = "Miscellaneous notifications";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.setDescription(description);

                notificationManager.createNotificationChannel(mChannel);
            } else {

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            }

        // The index doubles as the notification ID, so a later notification with the same index
        // replaces an earlier one still shown.
        notificationManager.notify(notif_id, mBuilder.build());

        try {
            Log.i("datumlog", "notif_id_" + notif_id + "_sent");
        } catch (Exception e) {

        }
    }
}
