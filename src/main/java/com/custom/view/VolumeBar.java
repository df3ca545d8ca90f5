/*
 * Embeds a seek bar that reads and sets the device's music stream volume. init inflates the
 * volume_bar layout, sizes the bar to the stream's maximum, starts it at the current volume and
 * tints it. After that, every progress change is written straight to the stream. All three
 * constructors store the context before calling init, because init inflates and looks up services
 * through that field.
 */
package com.custom.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.meowingsounds.R;
import com.dalridex.classes.AppClass;

public class VolumeBar extends RelativeLayout {


    private AudioManager audioManager;
    private MySeekBar volumeSeekBar;

    /**
     * Set by every constructor before init runs; init depends on it.
     */
    Context context;

    public SeekBar getVolumeSeekBar() {
        return volumeSeekBar;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public VolumeBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public VolumeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public VolumeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    private void init() {

        View.inflate(context, R.layout.volume_bar, this);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Bar range is 0..volMax, so each progress step is one volume step of the stream.
        int volMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);


        // The layout must declare this id as a MySeekBar; the assignment fails otherwise.
        volumeSeekBar = findViewById(R.id.volume_seek_bar);
        volumeSeekBar.setMax(volMax);
        // Progress is set before the listener is attached, so showing the current volume does not
        // write it back to the stream.
        volumeSeekBar.setProgress(volCurrent);
        int tintColor = ContextCompat.getColor(AppClass.appContext, R.color.officialColor);
        // The colour is resolved through AppClass.appContext rather than this view's context. It
        // is applied to both the track and the thumb so they match.
        volumeSeekBar.getProgressDrawable().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        volumeSeekBar.getSeekBarThumb().setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so a setProgress call made through getVolumeSeekBar() also
                // changes the volume. Flags 0 means no system volume UI is shown.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
