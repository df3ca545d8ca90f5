package com.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * SeekBar used by VolumeBar. It only adds getSeekBarThumb, so the thumb can be tinted together
 * with the track.
 */
public class MySeekBar extends SeekBar {

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The thumb drawable currently set, or null when the style defines none.
     */
    public Drawable getSeekBarThumb() {
        return getThumb();
    }
}
