/*
 * Robolectric tests for sounds that are locked until a rewarded video is watched, and for the ad
 * views the app fills. Each test starts the app anew through StartTest.startApp. Lock visibility
 * is read from fresh row views built by the list adapter, and persistence is checked through
 * LockedPositionsManager and its shared preferences. Other tests cover the offline path, closing
 * the native full-screen interstitial with back, and the native ad rows in the list.
 */
package com.dalridex.classes;

import static com.dalridex.classes.StartTest.idle;
import static com.dalridex.classes.StartTest.openPanel;
import static com.dalridex.classes.StartTest.tapPanelButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalridex.classes.fragments.LockedPositionsManager;
import com.fenredex.EntryData;
import com.helper.interstitial.AdMobNativeFullScreenInterstitial;
import com.meowingsounds.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;


/** Locked sounds unlocked by a rewarded video, and the ads that the app hands to the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    /** Sound 7 is locked by default; the ad row at 2 puts it on row 8. */
    private static final int LOCKED_SOUND = 7, LOCKED_ROW = 8;

    private GlavnaActivity activity;
    private ListView list;

    @Before
    public void start() {
        activity = StartTest.startApp();
        list = activity.findViewById(R.id.mainListView);
    }

    /**
     * A row is built with no recycled view, so the result reflects the adapter's current lock
     * state rather than a stale on-screen row.
     */
    private View lockOfRow(int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.lock_btn);
    }

    private String endDialogText(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardedVideoUnlocksTheSoundForGood() {
        // Marks the active network as having internet, so the unlock offer opens instead of the
        // no-connection message.
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        // Row 7 holds sound 6 because of the ad row at 2, and that sound is expected to be
        // unlocked.
        assertEquals(View.GONE, lockOfRow(LOCKED_SOUND).getVisibility());
        View lock = lockOfRow(LOCKED_ROW);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlock_dialog).getVisibility());
        activity.findViewById(R.id.unlock_dialog_yes_button).performClick();
        // The assertions after idling expect the reward to have been granted and the end dialog to
        // be showing.
        idle(1000);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.end_dialog).getVisibility());
        assertEquals(activity.getString(R.string.congratulations), endDialogText(R.id.end_dialog_tittle));
        // The description must be the sound_unlocked format filled with the name on row 8.
        assertEquals(String.format(activity.getString(R.string.sound_unlocked), list.getAdapter().getItem(LOCKED_ROW)),
                endDialogText(R.id.end_dialog_description));
        assertEquals(View.GONE, lockOfRow(LOCKED_ROW).getVisibility());
        // A new manager reads the stored state, so this proves the unlock was saved and not just
        // drawn.
        assertFalse(new LockedPositionsManager(activity).isPositionLocked(LOCKED_SOUND));
    }

    @Test
    public void aStoredUnlockThatIsNoLongerADefaultKeepsTheOtherLocks() {
        // The preference holds unlocked sounds as a comma-separated list, here "7,50". commit
        // writes it synchronously so the restarted app reads it.
        activity.getSharedPreferences("LockedPositionsPrefs", Context.MODE_PRIVATE).edit()
                .putString("unlocked_positions", LOCKED_SOUND + ",50").commit();
        // Restarting makes the adapter read the stored list; the entry 50 must not disturb the
        // other locks.
        list = StartTest.startApp().findViewById(R.id.mainListView);
        assertEquals(View.GONE, lockOfRow(LOCKED_ROW).getVisibility());
        assertEquals(View.VISIBLE, lockOfRow(LOCKED_ROW + 2).getVisibility());
    }

    @Test
    public void offlineTheOfferIsNotShown() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the default-network flag and the active network info are cleared, so the app sees
        // no connection at all.
        shadowOf(connectivity).setDefaultNetworkActive(false);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        lockOfRow(LOCKED_ROW).performClick();

        assertEquals(View.GONE, activity.findViewById(R.id.unlock_dialog).getVisibility());
        // Offline, the end dialog text says there is no connection, the unlock dialog stays hidden
        // and the lock remains.
        assertEquals(activity.getString(R.string.no_internet_connection), endDialogText(R.id.end_dialog_description));
        assertEquals(View.VISIBLE, lockOfRow(LOCKED_ROW).getVisibility());
    }

    @Test
    public void backClosesAShownNativeInterstitial() {
        AdMobNativeFullScreenInterstitial interstitial = activity.findViewById(R.id.native_fullscreen_interstitial);
        interstitial.ShowInterstitial();
        // Back must hide a shown interstitial.
        activity.onBackPressed();
        assertEquals(View.GONE, interstitial.getVisibility());
    }

    @Test
    public void nativeAdRowsFilledAndInterstitialCloseToastsTheAction() {
        // Every configured native ad position must show its wrapper with at least one child view,
        // so the loader really filled it.
        for (int place : EntryData.nativeAdsPositionsInList) {
            ViewGroup ad = list.getAdapter().getView(place, null, list).findViewById(R.id.native_ad_wrapper);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertTrue(ad.getChildCount() > 0);
        }
        openPanel(activity, 0);
        tapPanelButton(activity, R.id.set_as_alarm_rl);
        // After the second tap, the shared AppClass.whichAd field is expected to hold the string
        // "null", and the latest toast must end with the set_as_alarm label.
        tapPanelButton(activity, R.id.set_as_alarm_rl);
        assertEquals("null", AppClass.whichAd);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(activity.getString(R.string.set_as_alarm)));
    }
}
