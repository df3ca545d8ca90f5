/*
 * Layout wrapper that inflates use_sound_element into itself from each of its three constructors
 * and adds no behaviour of its own.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meowingsounds.R;

public class UseSoundElement extends RelativeLayout {

    Context context;


    public UseSoundElement(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public UseSoundElement(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public UseSoundElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // Attaches the layout's views as children of this view, so callers find them through this
        // element.
        inflate(context, R.layout.use_sound_element, this);
    }
}
