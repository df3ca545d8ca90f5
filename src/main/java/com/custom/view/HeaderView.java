package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meowingsounds.R;

/**
 * Header bar with a title, a back button (R.id.backBtn) and a share button (R.id.shareBtn). The
 * owner finds the buttons by id and sets their listeners. The back button starts hidden.
 */
public class HeaderView extends RelativeLayout {

    Context context;
    private TextView titleTextView;

    public HeaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.header, this);

        titleTextView = findViewById(R.id.title);
        // Selected state lets a marquee title scroll when it is too long.
        titleTextView.setSelected(true);

        findViewById(R.id.backBtn).setVisibility(View.INVISIBLE);
    }

    public void SetTitle(String title) {
        titleTextView.setText(title);
    }
}
