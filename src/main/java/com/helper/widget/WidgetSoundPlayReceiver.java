package com.helper.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.RemoteViews;

import com.meowingsounds.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Home-screen widget. A tap plays a random sound from the app's list (the file_names array); a tap
 * while a sound is playing stops it. The play / stop mark on the widget follows the player.
 * The app stops a widget sound with StopWidgetMediaPlayer when it comes to the front.
 */
public class WidgetSoundPlayReceiver extends AppWidgetProvider {

    private static final String LOG_TAG = "WidgetSoundPlay";

    private static final String ACTION_WIDGET_PLAY_SOUND = "com.helper.widget.ACTION_WIDGET_PLAY_SOUND";

    /**
     * One player for all widgets, kept in a static field because each broadcast gets a new
     * receiver instance.
     */
    private static MediaPlayer widgetMediaPlayer = null;

    private static final Random random = new Random();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        UpdateWidgets(context, widgetMediaPlayer != null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (ACTION_WIDGET_PLAY_SOUND.equals(intent.getAction())) {
            if (widgetMediaPlayer != null) {
                StopWidgetMediaPlayer(context);
            } else {
                PlayRandomSound(context);
            }
        }
    }

    @Override
    public void onDisabled(Context context) {
        // The last widget was removed.
        ReleasePlayer();
        super.onDisabled(context);
    }

    /**
     * Stops and releases the widget's player, if one is playing, and puts the play mark back on
     * the widgets.
     */
    public static void StopWidgetMediaPlayer(Context context) {
        if (widgetMediaPlayer == null) {
            return;
        }
        ReleasePlayer();
        if (context != null) {
            UpdateWidgets(context.getApplicationContext(), false);
        }
    }

    private static void ReleasePlayer() {
        if (widgetMediaPlayer != null) {
            try {
                widgetMediaPlayer.stop();
            } catch (IllegalStateException e) {
            }
            widgetMediaPlayer.release();
            widgetMediaPlayer = null;
        }
    }

    private static void PlayRandomSound(final Context context) {
        final Context appContext = context.getApplicationContext();
        List<Integer> soundFileR_IDs = ReturnSoundFileR_IDs(appContext);
        if (soundFileR_IDs.isEmpty()) {
            Log.e(LOG_TAG, "No sounds to play");
            return;
        }

        int soundFileR_ID = soundFileR_IDs.get(random.nextInt(soundFileR_IDs.size()));
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = MediaPlayer.create(appContext, soundFileR_ID);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Sound could not be opened", e);
        }
        if (mediaPlayer == null) {
            return;
        }

        widgetMediaPlayer = mediaPlayer;
        widgetMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the current player resets the widgets; a released older one does not.
                if (mp == widgetMediaPlayer) {
                    StopWidgetMediaPlayer(appContext);
                }
            }
        });
        widgetMediaPlayer.start();
        UpdateWidgets(appContext, true);
    }

    /**
     * Raw IDs of the names in file_names that have a sound, in array order.
     */
    private static List<Integer> ReturnSoundFileR_IDs(Context context) {
        List<Integer> soundFileR_IDs = new ArrayList<>();
        String[] fileNames = context.getResources().getStringArray(R.array.file_names);
        for (String fileName : fileNames) {
            int soundFileR_ID = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
            if (soundFileR_ID != 0) {
                soundFileR_IDs.add(soundFileR_ID);
            }
        }
        return soundFileR_IDs;
    }

    /**
     * Redraws every widget of this provider with the tap action and the play or stop mark.
     */
    private static void UpdateWidgets(Context context, boolean playing) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) {
            return;
        }
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetSoundPlayReceiver.class));
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }

        Intent playIntent = new Intent(context, WidgetSoundPlayReceiver.class);
        playIntent.setAction(ACTION_WIDGET_PLAY_SOUND);
        PendingIntent playPendingIntent = PendingIntent.getBroadcast(context, 0, playIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_sound_play);
        views.setOnClickPendingIntent(R.id.widget_sound_play_root, playPendingIntent);
        views.setImageViewResource(R.id.widget_sound_play_state,
                playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);

        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
