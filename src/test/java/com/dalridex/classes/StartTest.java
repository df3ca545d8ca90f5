/*
 * Provides the shared helpers that the other screen tests import, and checks startup itself.
 * startApp keeps its controller in the static field so tests can later pause, resume or destroy
 * that same activity. idle moves Robolectric's paused main looper forward by a given span, so
 * posted and delayed work runs. The tests treat six seconds after setup as long enough for the
 * loader to give way to a filled list.
 */
package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.meowingsounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the app as the manifest does and returns the activity with its list filled. */
    static ActivityController<GlavnaActivity> controller;

    /**
     * Overwrites controller on every call, so only the activity from the latest start can be
     * driven through it.
     */
    static GlavnaActivity startApp() {
        controller = Robolectric.buildActivity(GlavnaActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return controller.get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the single-sound panel for a list row through the row's options button. */
    static void openPanel(GlavnaActivity activity, int row) {
        ListView list = activity.findViewById(R.id.mainListView);
        // Inflates a fresh row for the position, then idles a second so the panel can appear.
        list.getAdapter().getView(row, null, list).findViewById(R.id.play_btn).performClick();
        idle(1000);
    }

    /** Taps one of the panel's UseSoundButtons (set_as_..._rl). */
    static void tapPanelButton(GlavnaActivity activity, int buttonId) {
        activity.findViewById(buttonId).findViewById(R.id.button_image).performClick();
        idle(1000);
    }

    @Test
    public void startShowsLoaderThenListWithSoundNames() {
        ActivityController<GlavnaActivity> controller = Robolectric.buildActivity(GlavnaActivity.class).setup();
        GlavnaActivity activity = controller.get();
        // The loader is checked before any looper time passes, so nothing posted during startup
        // has run yet.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader_view).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ListView list = activity.findViewById(R.id.mainListView);
        String[] names = activity.getResources().getStringArray(R.array.sound_names_en);
        java.util.List<Object> shown = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(list.getAdapter().getItem(i));
        }
        // containsAll ignores order and extra rows, so the list may reorder the names or hold more
        // entries than the array.
        assertTrue(shown.containsAll(java.util.Arrays.asList(names)));
    }

    /**
     * Counts the application's registered receivers that are InnerRecevier instances.
     */
    private static long systemDialogsReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getBroadcastReceiver() instanceof landarix.ads.InnerRecevier).count();
    }

    @Test
    public void rotatingBeforeAndAfterTheListIsBuiltLeavesNoReceiverBehind() {
        ActivityController<GlavnaActivity> controller = Robolectric.buildActivity(GlavnaActivity.class).setup();
        // Each recreate destroys the activity and creates a new one. The count after the second
        // rotation must equal the count after the first, so a destroyed activity leaves no extra
        // registration behind.
        controller.recreate();
        idle(6000);
        long afterFirstRotation = systemDialogsReceivers();
        controller.recreate();
        idle(6000);
        assertEquals(afterFirstRotation, systemDialogsReceivers());
    }
}
