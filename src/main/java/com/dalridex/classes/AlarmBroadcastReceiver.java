/*
 * Turns one broadcast into one playback. The bytes in the intent are rebuilt into a RingtoneItem
 * with Utils.toObject, a MediaPlayer is created for its raw sound resource, and the player frees
 * itself when playback ends.
 */
package com.dalridex.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.helper.util.Utils;
import com.meldeto.RingtoneItem;

/**
 * Plays the sound that the timer was set for. The item comes as bytes under
 * GlavnaActivity.USE_SOUND_ACTIVITY_BUNDLE_KEY.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] itemBytes = intent.getByteArrayExtra(GlavnaActivity.USE_SOUND_ACTIVITY_BUNDLE_KEY);
        // A broadcast without the extra plays nothing.
        if (itemBytes == null) {
            return;
        }
        RingtoneItem ringtoneItem = (RingtoneItem) Utils.toObject(itemBytes, RingtoneItem.CREATOR);
        MediaPlayer mediaPlayer = MediaPlayer.create(context, ringtoneItem.getSoundFileR_ID());
        // MediaPlayer.create returns null when the resource cannot be prepared.
        if (mediaPlayer == null) {
            return;
        }
        // The player is a local, so this release on completion is its only cleanup.
        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        mediaPlayer.start();
    }
}
