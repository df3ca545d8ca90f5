/*
 * Custom button that inflates use_sound_button, fills the label, image and icon from XML
 * attributes, and plays a tap overlay before calling its callback. The two-argument constructor
 * reads the attributes into fields before init, because init applies those fields to the inflated
 * views. A tap does nothing unless a callback is set. With one set, playAnimOnClick runs first
 * when animEnabled is true, and then ButtonClicked fires. The overlay is a separate image that
 * widens and then fades, driven by an AnimationSet rebuilt on every tap.
 */
package com.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalridex.classes.AppClass;
import com.dalridex.classes.R;

public class UseSoundButton extends RelativeLayout {

    Context context;
    /**
     * Checked on each tap, so turning it off skips only the overlay and never the callback.
     */
    private boolean animEnabled = true;

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

    /**
     * These defaults stay in place when an attribute is missing, and always with the one- and
     * three-argument constructors, which read no attributes.
     */
    private String buttonLabel = "";
    private Drawable buttonImageDrawable = null;
    private Drawable buttonShadowDrawable = null;
    private Drawable buttonIconBackgroundDrawable = null;
    private Drawable buttonIconDrawable = null;

    public interface ClickButtonCallback {
        void ButtonClicked();
    }

    private ClickButtonCallback clickCallBack = null;

    public void setButtonClickCallBack(ClickButtonCallback callBack) {
        this.clickCallBack = callBack;
    }

    public UseSoundButton(Context context) {
        super(context);
        this.context = context;
        init();
    }


    public UseSoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Styleables and drawables come from com.dalridex.classes.R, while the layout, ids and
        // colours come from com.meowingsounds.R, so each lookup must use the matching class.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UseSoundButton);

        try {
            // getText returns null when the label attribute is absent, and the toString call then
            // throws; the catch leaves buttonLabel as the empty string. Each attribute has its own
            // try, so one failure does not skip the rest.
            buttonLabel = a.getText(R.styleable.UseSoundButton_button_label).toString();
        } catch (Exception ex) {

        }
        try {
            buttonIconBackgroundDrawable = a.getDrawable(R.styleable.UseSoundButton_button_icon_background);
        } catch (Exception ex) {

        }

        try {
            buttonImageDrawable = a.getDrawable(R.styleable.UseSoundButton_button_image);
        } catch (Exception ex) {

        }
        try {
            buttonShadowDrawable = a.getDrawable(R.styleable.UseSoundButton_button_shadow);
        } catch (Exception ex) {

        }
        try {
            buttonIconDrawable = a.getDrawable(R.styleable.UseSoundButton_button_icon);
        } catch (Exception ex) {

        }
        // Recycled before init, which reads only the copied fields and never the array.
        a.recycle();
        init();
    }

    public UseSoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        View view = inflate(context, com.meowingsounds.R.layout.use_sound_button, this);

        TextView button_label = view.findViewById(com.meowingsounds.R.id.button_label);
        ImageView button_image = view.findViewById(com.meowingsounds.R.id.button_image);
        buttonImageAnim = view.findViewById(com.meowingsounds.R.id.button_image_anim);

        ImageView button_shadow = view.findViewById(com.meowingsounds.R.id.button_shadow);
        ImageView button_icon = view.findViewById(com.meowingsounds.R.id.button_icon);

        button_label.setText(buttonLabel);

        // The overlay starts hidden and is shown by the scale animation's start callback.
        buttonImageAnim.setVisibility(INVISIBLE);
        if (buttonImageDrawable != null) {
            button_image.setImageDrawable(buttonImageDrawable);

            // The overlay drawable is set only when a main image exists; without one,
            // buttonImageAnim has no image and the tap animation shows nothing.
            Drawable tapOverlayDrawable = ContextCompat.getDrawable(AppClass.appContext, R.drawable.bra_options_btn_white).mutate();
            tapOverlayDrawable.setColorFilter(ContextCompat.getColor(AppClass.appContext, com.meowingsounds.R.color.buttonTap), PorterDuff.Mode.MULTIPLY);
            buttonImageAnim.setImageDrawable(tapOverlayDrawable);
        }

        if (buttonIconDrawable != null) {
            button_icon.setImageDrawable(buttonIconDrawable);

            // mutate() keeps the tint on this button's copy, not on other users of that resource.
            button_icon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(AppClass.appContext, com.meowingsounds.R.color.white), PorterDuff.Mode.MULTIPLY);

        }


        button_image.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both the animation and the callback depend on a callback being set.
                if (clickCallBack != null) {
                    if (animEnabled) {
                        playAnimOnClick();
                    }
                    clickCallBack.ButtonClicked();
                }
            }
        });

    }

    int scaleAnimdurration = 200;
    int alphaAnimDurration = 500;
    ImageView buttonImageAnim = null;
    Animation animationScale = null;
    Animation alphaAnim = null;

    void playAnimOnClick() {
        // Detaching the old listeners stops a fade still running from an earlier tap from hiding
        // the overlay after the new set has begun.
        if (animationScale != null) {
            animationScale.setAnimationListener(null);
        }
        if (alphaAnim != null) {
            alphaAnim.setAnimationListener(null);
        }
        buttonImageAnim.setVisibility(INVISIBLE);
        buttonImageAnim.clearAnimation();
        buttonImageAnim.invalidate();

        // X scales from 0 to 1 around the centre while Y stays at 1, so the overlay widens outward
        // from its middle.
        animationScale = new ScaleAnimation(
                0.0f, 1.0f,
                1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);

        animationScale.setInterpolator(new DecelerateInterpolator(1.0f));
        // Set the duration
        animationScale.setDuration(scaleAnimdurration);
        // Keeps the animated image after the animation ends.
        animationScale.setFillAfter(true);

        animationScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                buttonImageAnim.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        alphaAnim = new AlphaAnimation(1.0f, 0.0f);

        alphaAnim.setDuration(alphaAnimDurration);

        // An offset equal to the scale duration starts the fade just as the widening ends: the
        // scale runs from 0 to 200 ms and the fade from 200 to 700 ms.
        alphaAnim.setStartOffset(scaleAnimdurration);

        alphaAnim.setInterpolator(new DecelerateInterpolator(1.5f));

        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Returns the overlay to its resting state, hidden and with no animation, ready
                // for the next tap.
                try {
                    buttonImageAnim.setVisibility(INVISIBLE);
                    buttonImageAnim.clearAnimation();
                    buttonImageAnim.invalidate();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // false keeps each animation's own decelerate interpolator.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animationScale);
        set.addAnimation(alphaAnim);
        buttonImageAnim.clearAnimation();
        // setAnimation attaches the set to the overlay, and start makes it begin on the next frame
        // that draws.
        buttonImageAnim.setAnimation(set);
        set.start();
    }
}
