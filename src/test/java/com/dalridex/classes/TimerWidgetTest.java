/*
 * Robolectric tests that open the action panel of the first sound in the main list and check three
 * things. Choosing a timer in the wheel dialog schedules an alarm about 10 s out, and that alarm
 * carries the same sound and plays it when fired. The wheel dialog survives activity recreation.
 * The widget button shows an explanation dialog, and tapping a live widget starts playback, which
 * the activity's pause and resume stop again. Playback is detected through a counter that the
 * media-info provider bumps for every player source.
 */
package com.dalridex.classes;

import static com.dalridex.classes.StartTest.idle;
import static com.dalridex.classes.StartTest.openPanel;
import static com.dalridex.classes.StartTest.tapPanelButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.custom.dialogs.DialogUseWidget;
import com.helper.util.Utils;
import com.helper.widget.WidgetSoundPlayReceiver;
import com.meldeto.RingtoneItem;
import com.meowingsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.concurrent.atomic.AtomicInteger;

/** Timer and widget: a chosen sound plays later through AlarmBroadcastReceiver, and from the widget. */
@RunWith(RobolectricTestRunner.class)
public class TimerWidgetTest {

    /**
     * Tests read this before and after an action; a rise of exactly one means exactly one new
     * player was given a source.
     */
    private final AtomicInteger playersOpened = new AtomicInteger();
    private GlavnaActivity activity;
    private ListView list;

    @Before
    public void openPanelForFirstSound() {
        // Every source reports a 60000 ms length and no preparation delay, so players prepare
        // without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            playersOpened.incrementAndGet();
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        activity = StartTest.startApp();
        list = activity.findViewById(R.id.mainListView);
        // Position 0 matters: the timer test compares the scheduled item with adapter item 0.
        openPanel(activity, 0);
    }

    @Test
    public void timerSchedulesTheItemAndTheReceiverPlaysIt() {
        tapPanelButton(activity, R.id.set_as_timer_rl);
        DialogFragment wheel = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timerWheelDialog");
        RecyclerView rows = wheel.requireView().findViewById(R.id.recycler_view);
        // The RecyclerView has no children until it is measured and laid out; a 400 by 800 box
        // gives it enough rows for getChildAt(1) to exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        rows.getChildAt(1).performClick();
        wheel.requireView().findViewById(R.id.set_timer_button).performClick();
        idle(1000);

        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The trigger must be 10000 ms from now, give or take under 3000: a trigger at now plus
        // 11500 gives 1500 and passes, while now plus 14000 gives 4000 and fails.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 10000) < 3000);
        ShadowPendingIntent timer = shadowOf(alarm.operation);
        // The alarm's saved intent carries the sound as a byte array under the activity's key, and
        // RingtoneItem.CREATOR turns it back into an item.
        RingtoneItem item = (RingtoneItem) Utils.toObject(
                timer.getSavedIntent().getByteArrayExtra(GlavnaActivity.USE_SOUND_ACTIVITY_BUNDLE_KEY), RingtoneItem.CREATOR);
        assertEquals(list.getAdapter().getItem(0), item.getRingtoneName());

        int before = playersOpened.get();
        alarms.fireAlarm(alarm);
        idle(1000);
        assertEquals(before + 1, playersOpened.get());
    }

    @Test
    public void timerSheetComesBackAfterRotation() {
        tapPanelButton(activity, R.id.set_as_timer_rl);
        // recreate destroys and rebuilds the activity as a rotation would, so the dialog can only
        // be found if the fragment manager restored it under its tag.
        GlavnaActivity rotated = StartTest.controller.recreate().get();
        assertNotNull(rotated.getSupportFragmentManager().findFragmentByTag("timerWheelDialog"));
    }

    @Test
    public void widgetButtonExplainsAndWidgetTapPlaysThenStops() {
        tapPanelButton(activity, R.id.set_as_widget_rl);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("fragment_alert") instanceof DialogUseWidget);

        // The shadow manager binds a widget to the provider class with this layout, and getViewFor
        // returns its view, so the click below runs the widget's own click handling.
        int widgetId = shadowOf(AppWidgetManager.getInstance(activity)).createWidget(WidgetSoundPlayReceiver.class, R.layout.widget_sound_play);
        View widget = shadowOf(AppWidgetManager.getInstance(activity)).getViewFor(widgetId);
        int before = playersOpened.get();
        widget.findViewById(R.id.widget_sound_play_root).performClick();
        idle(1000);
        assertEquals(before + 1, playersOpened.get());
        ImageView state = widget.findViewById(R.id.widget_sound_play_state);
        // getCreatedFromResId names the resource the drawable came from; the pause icon marks the
        // widget as playing.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(state.getDrawable()).getCreatedFromResId());

        // After the activity pauses and resumes, the widget must show the play icon again.
        StartTest.controller.pause().resume();
        assertEquals(android.R.drawable.ic_media_play, shadowOf(state.getDrawable()).getCreatedFromResId());
    }
}
