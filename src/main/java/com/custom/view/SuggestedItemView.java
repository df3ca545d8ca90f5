/*
 * Inflates suggested_item and pairs each of eight rows with a package name constant. A row is
 * hidden when its package is installed; otherwise it is shown with a click handler. A tap hands
 * that row's package name to Utils.OpenHouseAdApp. Installation is checked once, in init, so a
 * package installed or removed later changes nothing until a new view is built.
 */
package com.custom.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.helper.util.Utils;
import com.meowingsounds.R;

public class SuggestedItemView extends LinearLayout {

    Context context;
    LinearLayout item_phone_ringtones;
    LinearLayout item_cat_sounds;
    LinearLayout item_old_phone;
    LinearLayout item_christmas_songs;
    LinearLayout item_barking_dog;

    LinearLayout item_baby_sounds;

    LinearLayout item_romantic_love;
    LinearLayout item_notification_sms;
    /**
     * Each constant is used twice in init, for the installed check and as the argument passed on
     * tap, so a row and its package must stay paired.
     */
    private final String app1_phone_ringtones = "com.bbs.mostpopularringtones";
    private final String app2_cat_sounds = "com.meowingsounds";
    private final String app3_old_phone_ringtones = "com.oldphoneringtones";

    private final String app4_christmas_songs = "com.bbstudio.christmas.songs.music";
    private final String app5_barking_dog_sounds = "com.barkingsounds";
    private final String app6_baby_sounds = "com.babysounds";
    private final String app7_romantic_love_songs = "com.blackbeltstudio.loveringtones";
    private final String app8_notification_sms_sounds = "com.bbs.notificationsoundsapp";

    /**
     * Only NameNotFoundException maps to false, and any other exception propagates.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The returned info is discarded; only whether the lookup throws decides the answer.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);

            return true;
        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }
    }

    public interface SuggestedItemViewInterface {
        void OnSuggestedItemClicked();
    }

    SuggestedItemViewInterface suggestedItemViewInterface = null;

    public void setSuggestedItemViewInterface(SuggestedItemViewInterface suggestedItemViewInterface) {
        this.suggestedItemViewInterface = suggestedItemViewInterface;
    }


    public SuggestedItemView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SuggestedItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SuggestedItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        // inflate attaches suggested_item to this layout and returns this layout, so every row
        // below is found among this view's own children.
        View view = inflate(context, R.layout.suggested_item, this);

        item_phone_ringtones =
                view.findViewById(R.id.item_phone_ringtones);
        // Installed means GONE, so the row takes no space at all rather than leaving a gap; not
        // installed means VISIBLE.
        item_phone_ringtones.setVisibility(isAppInstalled(context, app1_phone_ringtones) ? GONE : VISIBLE);
        // The lambda captures the constant, not the row, so the package passed on tap is fixed
        // when init runs.
        item_phone_ringtones.setOnClickListener(v -> {
            Utils.OpenHouseAdApp(context, app1_phone_ringtones);
        });

        item_cat_sounds =
                view.findViewById(R.id.item_cat_sounds);
        item_cat_sounds.setVisibility(isAppInstalled(context, app2_cat_sounds) ? GONE : VISIBLE);
        item_cat_sounds.setOnClickListener(v -> {
            Utils.OpenHouseAdApp(context, app2_cat_sounds);
        });

        item_old_phone =
                view.findViewById(R.id.item_old_phone);
        item_old_phone.setVisibility(isAppInstalled(context, app3_old_phone_ringtones) ? GONE : VISIBLE);
        item_old_phone.setOnClickListener(v -> {
            Utils.OpenHouseAdApp(context, app3_old_phone_ringtones);
        });

        item_christmas_songs =
                view.findViewById(R.id.item_christmas_songs);
        item_christmas_songs.setVisibility(isAppInstalled(context, app4_christmas_songs) ? GONE : VISIBLE);
        item_christmas_songs.setOnClickListener(v -> {
            Utils.OpenHouseAdApp(context, app4_christmas_songs);
        });

        item_barking_dog =
                view.findViewById(R.id.item_barking_dog);
        item_barking_dog.setVisibility(isAppInstalled(context, app5_barking_dog_sounds) ? GONE : VISIBLE);
        item_barking_dog.setOnClickListener(v -> {
            Utils.OpenHouseAdApp(context, app5_barking_dog_sounds);
        });

        item_baby_sounds =
                view.findViewById(R.id.item_baby_sounds);
        item_baby_sounds.setVisibility(isAppInstalled(context, app6_baby_sounds) ? GONE : VISIBLE);
        item_baby_sounds.setOnClickListener(v -> {
            Utils.OpenHouseAdApp(context, app6_baby_sounds);
        });

        item_romantic_love =
                view.findViewById(R.id.item_romantic_love);
        item_romantic_love.setVisibility(isAppInstalled(context, app7_romantic_love_songs) ? GONE : VISIBLE);
        item_romantic_love.setOnClickListener(v -> {
            Utils.OpenHouseAdApp(context, app7_romantic_love_songs);
        });

        item_notification_sms =
                view.findViewById(R.id.item_notification_sms);
        // Same pattern as the rows above: the visibility is decided once here, and the click
        // handler is attached even when the row is hidden.
        item_notification_sms.setVisibility(isAppInstalled(context, app8_notification_sms_sounds) ? GONE : VISIBLE);
        item_notification_sms.setOnClickListener(v -> {
            // OpenHouseAdApp receives the context stored by the constructor, not the context of
            // the view that was clicked.
            Utils.OpenHouseAdApp(context, app8_notification_sms_sounds);
        });

    }
}
