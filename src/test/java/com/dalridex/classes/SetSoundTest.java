/*
 * Each test starts the app, opens the panel for row 0 and taps one set-as button. It then checks
 * the system setting, the contact row or the toast that the tap is expected to produce. Two
 * providers are registered over system authorities: ContactsProvider answers for contacts, and
 * FullMediaStore, used in one test, refuses inserts so storing the sound fails. The permission
 * tests first deny a grant, write settings through AppOpsManager or contacts through a permission
 * request, and check that the app asks before it writes.
 */
package com.dalridex.classes;

import static com.dalridex.classes.StartTest.idle;
import static com.dalridex.classes.StartTest.openPanel;
import static com.dalridex.classes.StartTest.tapPanelButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.meowingsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;


/** The single-sound panel's set-as buttons: ringtone, contact, notification and alarm sound. */
@RunWith(RobolectricTestRunner.class)
public class SetSoundTest {

    /** Robolectric's host has no contacts provider: this one holds one contact and its ringtone. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Static so the test can read what update stored after the app wrote through the content
         * resolver; it holds the last CUSTOM_RINGTONE value written.
         */
        static String customRingtone;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection and selection and always returns the one row with id 5 and
         * name Ana, so any contact lookup finds her.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            cursor.addRow(new Object[]{"5", "Ana"});
            return cursor;
        }
        /**
         * Records the ringtone whatever the URI is, but reports one updated row only when the URI
         * ends in 5, and 0 otherwise.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            customRingtone = values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE);
            return uri.getLastPathSegment().equals("5") ? 1 : 0;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    }

    /** A MediaStore that takes no new rows. */
    public static class FullMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * query returns no cursor and insert returns no URI, so a sound can neither be found in
         * nor added to media storage.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    }

    private GlavnaActivity activity;

    @Before
    public void openPanelForFirstSound() {
        activity = StartTest.startApp();
        openPanel(activity, 0);
    }

    /**
     * Reads the raw string Settings.System holds for a key such as RINGTONE; null means nothing
     * has been set.
     */
    private String defaultUri(String setting) {
        return Settings.System.getString(activity.getContentResolver(), setting);
    }

    @Test
    public void ringtoneBecomesDefaultRingtone() {
        tapPanelButton(activity, R.id.set_as_ringtone_rl);
        // Only the prefix is checked because the trailing row id depends on the media insert.
        assertTrue(defaultUri(Settings.System.RINGTONE).startsWith("content://media/external/audio/media/"));
    }

    @Test
    public void aSoundThatCannotBeStoredShowsTheErrorAndNoSuccess() {
        // Registered after setup, so it replaces media storage only for the taps below. Each of
        // the three kinds of sound is expected to show the same error toast.
        Robolectric.setupContentProvider(FullMediaStore.class, MediaStore.AUTHORITY);
        for (int button : new int[]{R.id.set_as_ringtone_rl, R.id.set_as_notif_rl, R.id.set_as_alarm_rl}) {
            tapPanelButton(activity, button);
            assertEquals("Error, please try again.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void leavingRightAfterSettingASoundStillToastsIt() {
        // Taps the alarm button and tears the activity down before any looper time passes, so work
        // started by the tap finishes only after destroy; the toast is still expected.
        activity.findViewById(R.id.set_as_alarm_rl).findViewById(R.id.button_image).performClick();
        StartTest.controller.pause().stop().destroy();
        idle(1000);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(activity.getString(R.string.set_as_alarm)));
    }

    @Test
    public void withoutWriteSettingsTheGrantIsAskedFirst() {
        // MODE_ERRORED makes the write-settings check fail. The pause and resume come before the
        // tap, so anything the activity refreshes on resume sees the denied mode.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        StartTest.controller.pause().resume();
        tapPanelButton(activity, R.id.set_as_alarm_rl);
        // With the grant missing, nothing is expected to be written yet.
        assertNull(defaultUri(Settings.System.ALARM_ALERT));
        // button1 is the dialog's positive button, and tapping it is expected to open the system
        // screen for granting write settings.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle(1000);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void contactRingtoneAfterPermissionAndPicker() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        // The contact button is expected to request WRITE_CONTACTS first. The test grants it and
        // delivers the result to the activity by hand.
        tapPanelButton(activity, R.id.set_as_contact_rl);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_CONTACTS, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // The picker answers with the content URI of contact 5, the only id ContactsProvider
        // reports as updated, so the success toast is expected to name Ana.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")));
        idle(1000);
        assertTrue(ContactsProvider.customRingtone.startsWith("content://media/external/audio/media/"));
        assertEquals("Contact ringtone for Ana successfully updated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationSoundWarnsAboutDefaultSmsAppFirst() {
        // Installs a test package and makes it the default SMS app, so the app is expected to show
        // its warning dialog under the fragment_alert tag.
        PackageInfo sms = new PackageInfo();
        sms.packageName = "org.example.sms";
        sms.applicationInfo = new ApplicationInfo();
        sms.applicationInfo.packageName = sms.packageName;
        shadowOf(activity.getPackageManager()).installPackage(sms);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(sms.packageName);

        tapPanelButton(activity, R.id.set_as_notif_rl);
        // The setting is expected to be written already while the warning is showing; the success
        // toast is checked after the dialog is dismissed.
        assertNotNull(defaultUri(Settings.System.NOTIFICATION_SOUND));
        DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        warning.dismiss();
        idle(1000);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(activity.getString(R.string.set_as_notification)));
    }

    @Test
    public void alarmBecomesDefaultAlarmSound() {
        // Only the prefix is checked here too, since the row id comes from the media insert.
        tapPanelButton(activity, R.id.set_as_alarm_rl);
        assertTrue(defaultUri(Settings.System.ALARM_ALERT).startsWith("content://media/external/audio/media/"));
    }
}
