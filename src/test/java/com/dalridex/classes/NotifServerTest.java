/*
 * The tests fall into two kinds: some run in Robolectric's paused looper time, and others wait in
 * real time for requests to the ringtones server. The reminder test fires scheduled alarms by hand
 * through ShadowAlarmManager. The popularity test starts a local RingtonesServer at the app's
 * configured address and records choices through the single-sound panel. It reads them back over
 * HTTP and then starts a new activity to see the new order. The server field lets the @After
 * method stop whatever server a test started.
 */
package com.dalridex.classes;

import static com.dalridex.classes.StartTest.idle;
import static com.dalridex.classes.StartTest.openPanel;
import static com.dalridex.classes.StartTest.tapPanelButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;
import com.meldeto.RandomSounds;
import com.meowingsounds.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import ringtonesserver.RingtonesServer;

/** Reminder notifications, push messages, the notification permission and the ringtones server. */
@RunWith(RobolectricTestRunner.class)
public class NotifServerTest {

    private HttpServer server;

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting for open exchanges; tests that start no server
        // leave the field null.
        if (server != null) server.stop(0);
    }

    /** Waits in real time for the app's background requests, running the main looper meanwhile. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart, so about five seconds in all. It idles the looper
        // each time so results posted back to the main thread are delivered. The final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Notification latestNotification(NotificationManager notifications) {
        // Returns the first notification the shadow holds; a later post under another id is
        // fetched by that id instead, as the reminder test does with id 1.
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    @Test
    public void leavingSchedulesWeekendReminderWhichPostsTextsInTurnAndOpensTheApp() {
        GlavnaActivity activity = StartTest.startApp();
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // Pausing the activity is the step expected to schedule the first reminder.
        StartTest.controller.pause();

        ShadowAlarmManager.ScheduledAlarm weekend = alarms.peekNextScheduledAlarm();
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(weekend.getTriggerAtMs());
        // The first alarm is expected on a Saturday at hour 10, local time.
        assertEquals(Calendar.SATURDAY, when.get(Calendar.DAY_OF_WEEK));
        assertEquals(10, when.get(Calendar.HOUR_OF_DAY));

        // Firing the alarm is expected to post notif_text2 with a content intent carrying
        // notifikacija_id 0, and to schedule the next reminder about two weeks out.
        alarms.fireAlarm(weekend);
        idle(100);
        assertEquals(activity.getString(R.string.notif_text2),
                latestNotification(notifications).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, shadowOf(latestNotification(notifications).contentIntent).getSavedIntent().getIntExtra("notifikacija_id", -1));
        ShadowAlarmManager.ScheduledAlarm twoWeeks = alarms.peekNextScheduledAlarm();
        // Fourteen days are 14 × 86,400,000 ms = 1,209,600,000 ms. The one-minute tolerance
        // absorbs the time between scheduling and this check.
        assertTrue(Math.abs(twoWeeks.getTriggerAtMs() - System.currentTimeMillis() - 14L * 86400000L) < 60000);

        alarms.fireAlarm(twoWeeks);
        idle(100);
        // The second reminder is expected under id 1 with notif_text1, so successive reminders
        // alternate their texts.
        assertEquals(activity.getString(R.string.notif_text1),
                shadowOf(notifications).getNotification(1).extras.getString(Notification.EXTRA_TEXT));

        // Coming back to the app is expected to cancel every pending reminder alarm.
        StartTest.controller.resume();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void pushMessagePostsNotification() {
        Bundle message = new Bundle();
        // The gcm.n. keys are those RemoteMessage reads for a notification payload. The body is
        // expected to become the posted notification's text.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "New sounds are here");
        FBSMessaging service = Robolectric.setupService(FBSMessaging.class);
        service.onMessageReceived(new RemoteMessage(message));

        Notification posted = latestNotification(service.getSystemService(NotificationManager.class));
        assertEquals("New sounds are here", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void continueAfterStartAdAsksForNotificationPermission() {
        GlavnaActivity activity = StartTest.startApp();
        activity.findViewById(R.id.continueButtonBg).performClick();
        idle(2000);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request code is compared literally, so it must change together with the code the
        // activity uses.
        assertEquals(534, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    private String pointers(GlavnaActivity activity) throws Exception {
        // Fetches the pointers the server stored for this package from ringtones_server, plus the
        // package name, plus /pointers.json. If the server cannot be reached, openStream throws,
        // and the await lambdas treat that as not yet.
        try (InputStream in = new URL(activity.getString(R.string.ringtones_server) + activity.getPackageName() + "/pointers.json").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Builds a new activity without startApp's six-second idle. It waits in real time for the
     * condition, then idles six seconds of looper time so the list is built with whatever order
     * arrived.
     */
    private static GlavnaActivity startAndAwaitSoundOrder(BooleanSupplier orderArrived) throws InterruptedException {
        StartTest.controller = Robolectric.buildActivity(GlavnaActivity.class).setup();
        await(orderArrived);
        idle(6000);
        return StartTest.controller.get();
    }

    private static ListView soundList(GlavnaActivity activity) {
        return activity.findViewById(R.id.mainListView);
    }

    private static void setAsAlarm(GlavnaActivity activity, int row) {
        openPanel(activity, row);
        tapPanelButton(activity, R.id.set_as_alarm_rl);
    }

    @Test
    public void popularityStatsReorderTheListOnNextStart() throws Exception {
        server = RingtonesServer.start(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.ringtones_server));
        GlavnaActivity activity = StartTest.startApp();
        setAsAlarm(activity, 1);
        // Each set-as-alarm is expected to add that sound's key to the server's list, joined by
        // semicols in the order the sounds were chosen.
        await(() -> { try { return pointers(activity).equals("cat_purr"); } catch (Exception e) { return false; } });
        setAsAlarm(activity, 0);
        await(() -> { try { return pointers(activity).equals("cat_purr;kitten_meow"); } catch (Exception e) { return false; } });

        // The wait ends once trans_SOUNDx(0) yields 1. The two chosen sounds are then expected
        // first, in the order they were recorded, with Angry Cat Hiss at index 3.
        ListView list = soundList(startAndAwaitSoundOrder(() -> RandomSounds.trans_SOUNDx(0) == 1));
        assertEquals("Cat Purr", list.getAdapter().getItem(0));
        assertEquals("Kitten Meow", list.getAdapter().getItem(1));
        assertEquals("Angry Cat Hiss", list.getAdapter().getItem(3));
    }

    @Test
    public void withServerDownTheListKeepsItsOrder() throws Exception {
        long waitedFrom = System.currentTimeMillis();
        // With no server started, the wait is just one second of real time. The list is then
        // expected to show names 0 and 1 at their own positions and names[2] at index 3, matching
        // the layout seen without reordering.
        ListView list = soundList(startAndAwaitSoundOrder(() -> System.currentTimeMillis() - waitedFrom > 1000));
        String[] names = list.getResources().getStringArray(R.array.sound_names_en);
        assertEquals(names[0], list.getAdapter().getItem(0));
        assertEquals(names[1], list.getAdapter().getItem(1));
        assertEquals(names[2], list.getAdapter().getItem(3));
    }
}
