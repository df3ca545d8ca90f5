package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalridex.classes.BuildConfig;
import com.meowingsounds.R;

/**
 * Content of the About section. The texts come from the about_app_view layout; only the version
 * line is filled in here, from BuildConfig.
 */
public class AboutAppView extends RelativeLayout {

    Context context;

    public AboutAppView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AboutAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AboutAppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        inflate(context, R.layout.about_app_view, this);

        TextView versionTextView = findViewById(R.id.about_app_version);
        versionTextView.setText(context.getString(R.string.about_app_version_format, BuildConfig.VERSION_NAME));
    }
}
