/*
 * Each test starts the app through StartTest.startApp, drives the list screen by clicking views
 * and sending keys, and then checks views, started intents, the music stream volume or the static
 * player state in MediaPlayerClass. Rows are inflated fresh from the adapter whenever they are
 * needed, so each row shows the adapter's state at that moment. The setup gives every media source
 * a one-second length so that playback can finish inside a test.
 */
package com.dalridex.classes;

import static com.dalridex.classes.StartTest.idle;
import static com.dalridex.classes.StartTest.openPanel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meldeto.RingtonesCustomListAdapter;
import com.meowingsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.security.Permission;

/** The list screen's jobs: play and stop, the single-sound panel, volume, About, share, more apps, exit. */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    private GlavnaActivity activity;
    private ListView list;
    private RingtonesCustomListAdapter adapter;

    @Before
    public void start() {
        // Every data source reports a 1000 ms duration and no preparation delay, so the idle(1500)
        // in the playback test is long enough for completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = StartTest.startApp();
        list = activity.findViewById(R.id.mainListView);
        adapter = (RingtonesCustomListAdapter) list.getAdapter();
    }

    /**
     * A null convertView makes the adapter inflate a new row on each call, so its background and
     * listeners reflect the adapter's current state.
     */
    private View row(int position) {
        return adapter.getView(position, null, list);
    }

    /**
     * Sends a full press, down then up, and then gives the looper a second so posted work settles
     * before the asserts.
     */
    private void pressKey(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle(1000);
    }

    @Test
    public void tapPlaysSwitchesStopsAndCompletionResets() {
        // The test plays one row, switches to another, taps the playing row again to stop it, and
        // finally lets a one-second sound run to its end.
        row(0).findViewById(R.id.ringtone_content_wrap).performClick();
        assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
        int first = MediaPlayerClass.MediaPlayerlastPlayedR_ID;
        assertEquals(first, adapter.getMediaPlayerState().getActivesoundFileR_ID());
        int activeColor = activity.getColor(R.color.songItemActiveColor);
        assertEquals(activeColor,
                ((ColorDrawable) row(0).findViewById(R.id.ringtone_content_wrap).getBackground()).getColor());

        row(1).findViewById(R.id.ringtone_content_wrap).performClick();
        int second = MediaPlayerClass.MediaPlayerlastPlayedR_ID;
        assertTrue(second != first);
        assertEquals(second, adapter.getMediaPlayerState().getActivesoundFileR_ID());

        // A second tap on the row that is playing is expected to stop playback and leave the
        // static player field null.
        row(1).findViewById(R.id.ringtone_content_wrap).performClick();
        assertNull(MediaPlayerClass.globalniPlayer);
        assertTrue(!adapter.getMediaPlayerState().isPlayerActive());

        row(0).findViewById(R.id.ringtone_content_wrap).performClick();
        assertTrue(adapter.getMediaPlayerState().isPlayerActive());
        // 1500 ms of looper time passes the 1000 ms duration set in start, so the completion
        // handling is expected to have cleared the active state and set the last played id to -1.
        idle(1500);
        assertTrue(!adapter.getMediaPlayerState().isPlayerActive());
        assertEquals(-1, MediaPlayerClass.MediaPlayerlastPlayedR_ID);
    }

    @Test
    public void singleSoundPanelOpensAndClosesByHeaderBackAndBackKey() {
        // The panel is closed twice, first with the header's back button and then, after
        // reopening, with the hardware back key.
        View panel = activity.findViewById(R.id.useSoundView);

        openPanel(activity, 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While the panel is open, the title bar is expected to show the chosen row's name; after
        // the back key it is expected to show the app name again.
        assertEquals(adapter.getItem(0), ((TextView) activity.findViewById(R.id.title)).getText().toString());

        activity.findViewById(R.id.ringtone_content).findViewById(R.id.backBtn).performClick();
        idle(1000);
        assertEquals(View.INVISIBLE, panel.getVisibility());

        openPanel(activity, 0);
        pressKey(KeyEvent.KEYCODE_BACK);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(activity.getString(R.string.app_name),
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void volumeBarAndVolumeKeysFollowMusicStream() {
        // The bar and the music stream are expected to follow each other both ways: moving the bar
        // sets the stream, and a volume key brings the stream's value into the bar.
        AudioManager audio = activity.getSystemService(AudioManager.class);
        SeekBar bar = activity.findViewById(R.id.volume_seek_bar);

        bar.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The stream is set to 7 outside the app. After the volume-up press the bar is expected to
        // show 7, not 8, so the bar copies the stream's value rather than stepping itself.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        pressKey(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(7, bar.getProgress());
    }

    @Test
    public void aboutPageShareAndMoreApps() {
        View about = activity.findViewById(R.id.about_app_content);
        View sounds = activity.findViewById(R.id.ringtone_content);

        activity.findViewById(R.id.about_app_mode_btn).performClick();
        assertEquals(View.VISIBLE, about.getVisibility());
        assertEquals(View.INVISIBLE, sounds.getVisibility());

        about.findViewById(R.id.shareBtn).performClick();
        // The share button is expected to start a chooser wrapping an ACTION_SEND intent whose
        // text ends with id= followed by this package name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));

        about.findViewById(R.id.backBtn).performClick();
        assertEquals(View.VISIBLE, sounds.getVisibility());
        assertEquals(View.INVISIBLE, about.getVisibility());

        // Only an ACTION_VIEW with some data URI is checked; its target is not asserted.
        activity.findViewById(R.id.more_apps_btn).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertNotNull(more.getData());
    }

    @Test
    public void backKeyLeavesAboutBeforeOfferingExit() {
        // On the About page, back is expected to return to the sound list, and the exit overlay
        // must stay GONE.
        activity.findViewById(R.id.about_app_mode_btn).performClick();
        pressKey(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ringtone_content).getVisibility());
        assertEquals(View.GONE, exitOverlay().getVisibility());
    }

    /**
     * Climbs parent views from the exit button until it reaches the AdMobNativeExitDialog that
     * holds it. The loop assumes such an ancestor exists; without one it runs past the root and
     * ends in an exception.
     */
    private View exitOverlay() {
        View overlay = activity.findViewById(R.id.exit_btn);
        while (!(overlay instanceof landarix.ads.AdMobNativeExitDialog)) {
            overlay = (View) overlay.getParent();
        }
        return overlay;
    }

    @Test
    public void backOnListShowsExitDialogWhoseExitFinishes() {
        pressKey(KeyEvent.KEYCODE_BACK);
        assertEquals(View.VISIBLE, exitOverlay().getVisibility());

        // The exit button ends the process after finish(); the test keeps its JVM.
        SecurityManager previous = System.getSecurityManager();
        // The replacement allows every permission check, so the test can still run and restore it,
        // but turns System.exit into a SecurityException that the catch below swallows. On Java 18
        // and later the JVM must allow a security manager to be set, otherwise setSecurityManager
        // throws.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.findViewById(R.id.exit_btn).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Restored in finally so later tests in the same JVM get normal exit behaviour back.
            System.setSecurityManager(previous);
        }
        // The test needs only the activity to be finishing; the blocked exit status itself is not
        // asserted.
        assertTrue(activity.isFinishing());
    }
}
