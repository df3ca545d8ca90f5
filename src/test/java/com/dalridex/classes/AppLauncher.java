/*
 * Runs the Screen test through JUnit from a plain main method, so the app can be started and
 * inspected on a desktop JVM. Screen builds the activity, prints whether the loader is visible
 * along with its continue text, then taps continue. After six seconds of main-looper time it
 * prints each sound list row, numbered from 1. main prints the stack trace of every failure and
 * exits with 0 on success and 1 otherwise.
 */
package com.dalridex.classes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meowingsounds.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app (AppClass, then GlavnaActivity) under Robolectric and prints what the screen
 * shows: the loader, then the sound list. Run with: mvn -q test-compile exec:java
 */
public class AppLauncher {

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void start() {
            ActivityController<GlavnaActivity> controller = Robolectric.buildActivity(GlavnaActivity.class).setup();
            GlavnaActivity activity = controller.get();
            View loader = activity.findViewById(R.id.loader_view);
            TextView continueText = activity.findViewById(R.id.continueTEXT);
            System.out.println("Loader shown: " + (loader.getVisibility() == View.VISIBLE)
                    + " (" + continueText.getText() + ")");
            loader.findViewById(R.id.continueButtonBg).performClick();
            // Robolectric's paused looper runs posted work only when told to; idleFor moves its
            // clock forward so tasks delayed up to six seconds run before the list is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            ListView list = activity.findViewById(R.id.mainListView);
            System.out.println("Sound list:");
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println("  " + (i + 1) + ". " + list.getAdapter().getItem(i));
            }
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
