package com.helper.writesettings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.dalridex.classes.fragments.MainFragment;
import com.meowingsounds.R;

/**
 * Tracks whether the app may modify system settings, which setting a default ringtone,
 * notification or alarm sound needs. When it may not, it explains why and sends the user to the
 * system screen where the grant is given (ACTION_MANAGE_WRITE_SETTINGS).
 */
public class UserWriteSettingsHelper {

    private static final String LOG_TAG = "UserWriteSettings";

    private Activity activity;
    private boolean writeSettingsGranted = false;

    public UserWriteSettingsHelper(Activity activity) {
        this.activity = activity;
        setWriteSettingsCurrentState();
    }

    /**
     * Reads the grant again. The user changes it in system settings while the app is in the
     * background, so the owner calls this on every resume.
     */
    public void setWriteSettingsCurrentState() {
        writeSettingsGranted = Settings.System.canWrite(activity);
    }

    /**
     * The grant as read by the last setWriteSettingsCurrentState call.
     */
    public boolean doesAppHasWritePermissions() {
        return writeSettingsGranted;
    }

    /**
     * Explains that the action in whatWasClickedLast (one of the MainFragment *ClikedLast values)
     * needs the grant, and on confirmation opens the system screen for this app. The user then
     * taps the action again after coming back.
     */
    public void ShowExplenationDialogForRequest(String whatWasClickedLast) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String message = activity.getString(R.string.write_settings_dialog_message, activity.getString(ActionTextForRequest(whatWasClickedLast)));

        new AlertDialog.Builder(activity)
                .setTitle(R.string.write_settings_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.write_settings_dialog_open, (dialog, which) -> OpenWriteSettingsScreen())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private int ActionTextForRequest(String whatWasClickedLast) {
        if (MainFragment.sSmsNotificationClikedLast.equals(whatWasClickedLast)) {
            return R.string.permission_action_notification;
        } else if (MainFragment.sAlarmToneClikedLast.equals(whatWasClickedLast)) {
            return R.string.permission_action_alarm;
        } else if (MainFragment.sContactRingtoneClikedLast.equals(whatWasClickedLast)) {
            return R.string.permission_action_contact;
        }
        return R.string.permission_action_ringtone;
    }

    private void OpenWriteSettingsScreen() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "No screen for ACTION_MANAGE_WRITE_SETTINGS", e);
        }
    }
}
