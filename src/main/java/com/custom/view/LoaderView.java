/*
 * Splash overlay that inflates its layout, fades in branding and a spinner wrapper, spins the
 * preloader image, and only then lets the user continue. Each constructor stores the context and
 * calls init, which wires the continue button, disables it and starts StartAnimSequence at once.
 * When the rotation ends, its listener hides the spinner, shows the continue text and enables the
 * button. A tap then notifies the listener immediately and hides the whole view 1500 ms later
 * through loaderHandler. ShowLoader makes the view visible again but does not restart the
 * animations.
 */
package com.custom.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meowingsounds.R;
import com.dalridex.classes.AppClass;

public class LoaderView extends RelativeLayout {

    Context context;
    private View continueButton;
    DisplayMetrics dm;
    /**
     * Called synchronously on each continue tap, before the delayed close runs; while it is null a
     * tap only schedules the close.
     */
    private OnContinueClickListener onContinueClickListener = null;
    private boolean continueButtonshown = false;
    /**
     * Bound to the thread that builds the view, normally the main thread, so the delayed close
     * runs there.
     */
    private Handler loaderHandler = new Handler();
    int waitTime = 7000;

    public interface OnContinueClickListener {
        void ContinueButtonClicked();
    }

    public void setOnContinueClickListener(OnContinueClickListener onContinueClickListener) {
        this.onContinueClickListener = onContinueClickListener;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void onPause() {
    }

    public LoaderView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LoaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        // Must come first, because every findViewById here and in StartAnimSequence looks up views
        // from loader_view.
        inflate(context, R.layout.loader_view, this);


        continueButton = findViewById(R.id.continueButtonBg);

        continueButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is notified first, and the view stays visible for 1500 ms before
                // CloseLoader sets it GONE. Repeated taps each post another close, and each one
                // only sets GONE.
                loaderHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CloseLoader();
                    }
                }, 1500);

                if (onContinueClickListener != null)
                    onContinueClickListener.ContinueButtonClicked();
            }
        });
        // Stays disabled until the rotation's onAnimationEnd enables it, so a tap cannot skip the
        // spinner.
        continueButton.setEnabled(false);
        // Before attachment getRootView resolves to this view itself, so the empty listener makes
        // the overlay clickable and it absorbs taps that would otherwise reach views below it.
        getRootView().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        dm = context.getResources().getDisplayMetrics();
        StartAnimSequence();
    }

    private void CloseLoader() {
        setVisibility(GONE);
    }

    public void ShowLoader() {
        setVisibility(VISIBLE);
    }

    /**
     * Timeline from the first frame: the logo fades in over 0 to 300 ms, the name over 300 to 600
     * ms and the spinner wrapper over 300 to 1300 ms, while the spinner rotates from 0 ms.
     */
    void StartAnimSequence() {
        final ImageView preloaderIMG = findViewById(R.id.preloaderIMG);
        // mutate gives this view its own drawable state, so the colour filter does not tint other
        // users of the same resource.
        Drawable preloaderDrawable = preloaderIMG.getDrawable().mutate();
        preloaderDrawable.setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.white), PorterDuff.Mode.MULTIPLY);
        final TextView continueText = findViewById(R.id.continueTEXT);
        ImageView bgContinueButton =
                findViewById(R.id.continueButtonBg);
        Drawable continueButtonDrawable = bgContinueButton.getDrawable().mutate();
        continueButtonDrawable.setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.officialColor), PorterDuff.Mode.MULTIPLY);
        ImageView appBrandingLogo = findViewById(R.id.appBrandingLogo);
        TextView appBrandingName = findViewById(R.id.appBrandingName);

        AlphaAnimation brandinglogoFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation brandingTextFadeInAnimation = new AlphaAnimation(0.0f, 1.0f);

        brandinglogoFadeInAnimation.setDuration(300);
        brandingTextFadeInAnimation.setDuration(300);
        brandingTextFadeInAnimation.setStartOffset(300);

        appBrandingLogo.setVisibility(VISIBLE);
        appBrandingName.setVisibility(VISIBLE);
        appBrandingLogo.setAnimation(brandinglogoFadeInAnimation);
        appBrandingName.setAnimation(brandingTextFadeInAnimation);

        brandinglogoFadeInAnimation.start();
        brandingTextFadeInAnimation.start();

        final RelativeLayout preloaderWrapper = findViewById(R.id.preloaderWrapper);
        // Create a new AlphaAnimation object with an initial opacity of 0
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(1000);  // Set the duration of the animation in milliseconds
        preloaderWrapper.setVisibility(VISIBLE);
        preloaderWrapper.setAnimation(fadeInAnimation);
        fadeInAnimation.setStartOffset(300);  // Set the delay before starting the animation in milliseconds
        fadeInAnimation.start();

        // Create a new RotateAnimation object
        RotateAnimation rotateAnimation = new RotateAnimation(
                0,  // fromDegrees
                360,  // toDegrees
                Animation.RELATIVE_TO_SELF,  // pivotXType
                0.5f,  // pivotXValue
                Animation.RELATIVE_TO_SELF,  // pivotYType
                0.5f  // pivotYValue
        );

        rotateAnimation.setInterpolator(new LinearInterpolator());
        // Set the duration of the animation
        rotateAnimation.setDuration(500);
        // Ten repeats plus the first pass make eleven 500 ms turns, so the continue button unlocks
        // after about 5500 ms. The linear interpolator keeps the speed constant across restarts.
        rotateAnimation.setRepeatCount(10);
        rotateAnimation.setRepeatMode(Animation.RESTART);

// Start the animation on the ImageView
        preloaderIMG.setAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // INVISIBLE rather than GONE, so the spinner keeps its space in the layout when
                // the continue text appears.
                preloaderIMG.setVisibility(INVISIBLE);
                continueText.setVisibility(VISIBLE);
                continueButton.setEnabled(true);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        rotateAnimation.start();

    }
}
