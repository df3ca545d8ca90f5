package com.custom.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.meowingsounds.R;

/**
 * Shown after the notification sound was set while a default SMS app exists: that app may play
 * its own sound for messages. It names the app, can open it, and has a "don't show again" box that
 * sets the "notif_disabled" preference, which makes MainFragment skip this warning. The callback
 * runs whenever the dialog goes away, however it was closed.
 */
public class DialogSetSmsNotifWarning extends DialogFragment {

    private static final String SMS_APP_INFO_KEY = "SMS_APP_INFO_KEY";
    private static final String NOTIF_DISABLED_KEY = "notif_disabled";

    public interface DialogCallback {
        void DialogDissmised();
    }

    private DialogCallback dialogCallback = null;

    /**
     * The callback is not kept across recreation of the fragment, so after a configuration change
     * dismissing the dialog reports nothing.
     */
    public void SetCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public static DialogSetSmsNotifWarning newInstance(ApplicationInfo smsAppInfo) {
        DialogSetSmsNotifWarning instanceFragment = new DialogSetSmsNotifWarning();
        Bundle args = new Bundle();
        args.putParcelable(SMS_APP_INFO_KEY, smsAppInfo);
        instanceFragment.setArguments(args);
        return instanceFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Context context = requireContext();
        final PackageManager pm = context.getPackageManager();
        final ApplicationInfo smsAppInfo = requireArguments().getParcelable(SMS_APP_INFO_KEY);

        CharSequence smsAppName = smsAppInfo != null ? pm.getApplicationLabel(smsAppInfo) : "";

        final CheckBox dontShowAgainCheckBox = new CheckBox(context);
        dontShowAgainCheckBox.setText(R.string.sms_notif_warning_dont_show);
        FrameLayout checkBoxWrapper = new FrameLayout(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        checkBoxWrapper.setPadding(padding, padding / 2, padding, 0);
        checkBoxWrapper.addView(dontShowAgainCheckBox);

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.sms_notif_warning_title)
                .setMessage(getString(R.string.sms_notif_warning_message, smsAppName))
                .setView(checkBoxWrapper)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> SaveDontShowAgain(context, dontShowAgainCheckBox.isChecked()));

        if (smsAppInfo != null) {
            builder.setIcon(pm.getApplicationIcon(smsAppInfo));

            // Offered only when the SMS app can be launched, so its own sound settings can be
            // changed there.
            final Intent launchIntent = pm.getLaunchIntentForPackage(smsAppInfo.packageName);
            if (launchIntent != null) {
                builder.setNeutralButton(getString(R.string.sms_notif_warning_open_app, smsAppName), (dialog, which) -> {
                    SaveDontShowAgain(context, dontShowAgainCheckBox.isChecked());
                    try {
                        startActivity(launchIntent);
                    } catch (ActivityNotFoundException e) {
                    }
                });
            }
        }

        return builder.create();
    }

    private void SaveDontShowAgain(Context context, boolean dontShowAgain) {
        if (dontShowAgain) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(NOTIF_DISABLED_KEY, true).apply();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogCallback != null) {
            dialogCallback.DialogDissmised();
        }
    }
}
