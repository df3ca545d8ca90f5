package com.helper.userpermissions;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalridex.classes.fragments.MainFragment;
import com.meowingsounds.R;

/**
 * Runtime permissions for the set-as actions, addressed by request code:
 * 2000 is storage, which only copying the sound to a file path needs (below Android 10; from
 * Android 10 the sound goes through MediaStore and needs nothing), and 2001 is contacts.
 * The contact picker flow in MainFragment asks with its own codes 123 and 984.
 */
public class UserPermisionsHelper {

    private static final String LOG_TAG = "UserPermisions";

    public static final int REQUEST_CODE_STORAGE = 2000;
    public static final int REQUEST_CODE_CONTACTS = 2001;

    /**
     * Prefix of the preference keys that record that a request code was asked once. After that, a
     * missing rationale means the user chose not to be asked again.
     */
    private static final String ASKED_BEFORE_KEY = "user_permission_asked_";

    private Activity activity;
    private SharedPreferences sp;

    public UserPermisionsHelper(Activity activity) {
        this.activity = activity;
        this.sp = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * True when every permission behind requestCode is granted, or when the code needs none on this
     * Android version.
     */
    public boolean CheckIfUserPermmisionGranted(int requestCode) {
        for (String permission : PermissionsForRequestCode(requestCode)) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions behind requestCode for the action in whatWasClickedLast. After an
     * earlier refusal an explanation comes first. When the user chose not to be asked again, the
     * app's system settings page is offered instead, opened with the same request code.
     */
    public void RequestUserPermission(final int requestCode, String whatWasClickedLast) {
        final String[] permissions = PermissionsForRequestCode(requestCode);
        if (permissions.length == 0 || activity == null || activity.isFinishing()) {
            return;
        }

        boolean showRationale = false;
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                showRationale = true;
            }
        }

        String message = activity.getString(requestCode == REQUEST_CODE_CONTACTS ?
                R.string.permission_dialog_contacts_message : R.string.permission_dialog_storage_message,
                activity.getString(ActionTextForRequest(whatWasClickedLast)));

        if (showRationale) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.permission_dialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.permission_dialog_continue,
                            (dialog, which) -> ActivityCompat.requestPermissions(activity, permissions, requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else if (sp.getBoolean(ASKED_BEFORE_KEY + requestCode, false)) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.permission_dialog_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.permission_dialog_open_settings,
                            (dialog, which) -> OpenAppSettings(requestCode))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            sp.edit().putBoolean(ASKED_BEFORE_KEY + requestCode, true).apply();
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    private String[] PermissionsForRequestCode(int requestCode) {
        switch (requestCode) {
            case REQUEST_CODE_STORAGE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return new String[0];
                }
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            case REQUEST_CODE_CONTACTS:
                return new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS};
            default:
                return new String[0];
        }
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

    private void OpenAppSettings(int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "No app details settings screen", e);
        }
    }
}
