/*
 * Hosts the main screen. It installs MainFragment, sets up system bar insets and colours, and
 * drives the ad managers through the activity lifecycle while implementing the callbacks they
 * invoke. Static flags in AppClass (firstRun, onCreatedShowed, whichAd, startIntOpened, intOpened
 * and ringtoneItemTemp) carry state between ad calls: nativeInterstitialOpen sets them and
 * nativeInterstitialClose acts on them and clears them. Unlocking a ringtone runs from
 * attemptToUnlockRingtone through a rewarded video to videoRewarded, which passes the result to
 * the fragment in the container. The receivers registered in onCreate are unregistered in
 * onDestroy.
 */
package com.dalridex.classes;

import static com.dalridex.classes.AppClass.firstRun;
import static com.dalridex.classes.AppClass.intOpened;
import static com.dalridex.classes.AppClass.onCreatedShowed;
import static com.dalridex.classes.AppClass.ringtoneItemTemp;
import static com.dalridex.classes.AppClass.startIntOpened;
import static com.dalridex.classes.AppClass.whichAd;

import android.app.FragmentManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.meldeto.RingtoneItem;
import com.meldeto.RingtonesCustomListAdapter;
import com.base.MainInterface;
import com.custom.view.LoaderView;
import com.custom.view.VolumeBar;
import com.helper.util.Utils;
import com.moreapps.helper.MoreAppsHelper;
import com.dalridex.classes.fragments.LockedPositionsManager;
import com.dalridex.classes.fragments.MainFragment;

import java.io.File;

import landarix.ads.AdManager;
import landarix.ads.IAds;
import landarix.ads.InnerRecevier;
import landarix.ads.NetworkChangeReceiver;
import landarix.ads.applovinmax.AppLovinAdManager;
import landarix.ads.applovinmax.AppLovinMaxInterface;
import landarix.ads.applovinmax.NetworkChangeReceiverAppLovin;

public class GlavnaActivity
  extends AppCompatActivity
  implements IAds, AppLovinMaxInterface, MainInterface {

  public static String USE_SOUND_ACTIVITY_BUNDLE_KEY =
    "USE_SOUND_ACTIVITY_BUNDLE_KEY";
  public static GlavnaActivity mainActivityInstance;
  public static MoreAppsHelper mAH;
  public Typeface tf;
  File dir_file;
  String dir_path;
  Context mContext;
  ContentResolver resolver;
  AdManager adManager;
  AppLovinAdManager appLovinAdManager;
  InnerRecevier innerReceiver;
  /**
   * These are two overlay panels in the layout, both hidden in onCreate: the unlock offer, and the
   * result panel that showEndDialog reuses for errors and for success.
   */
  private RelativeLayout unlockDialogOffer, unlockDialogEnd;
  MainFragment mainFragment;
  LockedPositionsManager lockedPositionsManager;
  BroadcastReceiver mNetworkReceiver, mNetworkReceiverAppLovin;
  SharedPreferences sp;
  public RingtonesCustomListAdapter ringtonesCustomListAdapter;
  private ListView mainListView;
  /**
   * attemptToUnlockRingtone sets this and videoRewarded reads it later, so a reward applies to the
   * ringtone offered most recently.
   */
  RingtoneItem unlockRingtoneItem;
  private LoaderView loaderView;
  private VolumeBar volumeBar;

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Save flag about whether this is the first entry to app
    outState.putBoolean("first_time_entry", false);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_glavna);

    // This runs only on a fresh start, because after recreation the FragmentManager restores the
    // earlier fragment and a replace here would discard it.
    if (savedInstanceState == null) {
      replaceFragment(R.id.container, MainFragment.newInstance(), false, "Home");
    }


    // This applies only above UPSIDE_DOWN_CAKE, so on API 35 and later. The listener pads the root
    // view by the system-bar insets so content is not drawn under the status or navigation bar.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      EdgeToEdge.enable(this);
      ViewCompat.setOnApplyWindowInsetsListener(
        findViewById(R.id.main),
        (v, insets) -> {
          v.setPadding(
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).left,
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).right,
            insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
          );
          // The insets are returned unconsumed so child views still receive them.
          return insets;
        }
      );
    }

    // Bar colouring is best-effort, and any failure is only printed so that startup goes on.
    try {
      getWindow().setStatusBarColor(getResources().getColor(R.color.officialColor));

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        // The light-bar flags switch the system bar icons to their dark variant.
        getWindow()
          .getDecorView()
          .setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
          );
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    mainFragment = new MainFragment();
    adManager = AdManager.getInstance();
    // Each ad manager receives this activity for both of its parameters.
    adManager.createAds(this, this);

    appLovinAdManager = AppLovinAdManager.getInstance();
    appLovinAdManager.createAppLovinAds(this, this);

    unlockDialogOffer = findViewById(R.id.unlock_dialog);
    unlockDialogOffer.setVisibility(View.GONE);

    unlockDialogEnd = findViewById(R.id.end_dialog);
    unlockDialogEnd.setVisibility(View.GONE);

    registerInnerReceiver();
    registerNetworkChanges();
  }

  @Override
  public void notificationPermissionCall() {
    // The check, request and channel creation run on the UI thread whichever thread calls the
    // method. Permission is requested with request code 534 only when it is not already granted.
    runOnUiThread(
      new Runnable() {
        @Override
        public void run() {
          if (
            ContextCompat.checkSelfPermission(
              GlavnaActivity.this,
              "android.permission.POST_NOTIFICATIONS"
            ) !=
            PackageManager.PERMISSION_GRANTED
          ) {
            ActivityCompat.requestPermissions(
              GlavnaActivity.this,
              new String[] { "android.permission.POST_NOTIFICATIONS" },
              534
            );
          }

          // This channel id is the same one FBSMessaging posts to, but here it is created with
          // IMPORTANCE_HIGH, while FBSMessaging uses IMPORTANCE_DEFAULT.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creates the notification channel.
            NotificationManager notificationManager = (NotificationManager) ApiCompatHelper.getSystemService(
              GlavnaActivity.this,
              NotificationManager.class
            );
            NotificationChannel channel = ApiCompatHelper.newNotificationChannel(
              "Miscellaneous",
              "Miscellaneous",
              NotificationManager.IMPORTANCE_HIGH
            );
            notificationManager.createNotificationChannel(channel);
          }
        }
      }
    );
  }

  @Override
  protected void onResume() {
    super.onResume();
    adManagerResume();
  }

  @Override
  protected void onPause() {
    super.onPause();
    adManagerPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
    // for example when registration failed in onCreate. Each unregister helper therefore catches
    // and continues.
    unregisterInnerReceiver();
    unregisterNetworkChanges();

    // Cancelling the banner refresh is best-effort, so an exception here does not interrupt
    // teardown.
    try {
      adManager.cancelBannerRefresh();
    } catch (Exception e) {}
  }

  private void adManagerResume() {
    if (adManager != null) adManager.onResume();
  }

  /**
   * The CONNECTIVITY_ACTION receiver is registered only on M and later, and any Throwable is
   * swallowed. In both cases mNetworkReceiver may end up unregistered, which
   * unregisterNetworkChanges tolerates.
   */
  private void registerNetworkChanges() {
    try {
      mNetworkReceiver = new NetworkChangeReceiver();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) registerReceiver(
        mNetworkReceiver,
        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
      );
    } catch (Throwable throwable) {}
  }

  protected void unregisterNetworkChanges() {
    try {
      unregisterReceiver(mNetworkReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error error) {}
  }

  private void registerNetworkChangesAppLovin() {
    try {
      mNetworkReceiverAppLovin = new NetworkChangeReceiverAppLovin();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) registerReceiver(
        mNetworkReceiverAppLovin,
        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
      );
    } catch (Throwable throwable) {}
  }

  protected void unregisterNetworkChangesAppLovin() {
    try {
      unregisterReceiver(mNetworkReceiverAppLovin);
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error error) {}
  }

  private void registerInnerReceiver() {
    innerReceiver = new InnerRecevier();

    final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    // From TIRAMISU the overload that takes flags is used with RECEIVER_NOT_EXPORTED, so other
    // apps cannot send to this receiver. Older releases use the two-argument overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      ApiCompatHelper.registerReceiver(
        this,
        innerReceiver,
        filter,
        Context.RECEIVER_NOT_EXPORTED
      );
    } else {
      registerReceiver(innerReceiver, filter);
    }
  }

  protected void unregisterInnerReceiver() {
    // The null check covers onDestroy running before registerInnerReceiver assigned the field.
    if (innerReceiver != null) {
      try {
        unregisterReceiver(innerReceiver);
      } catch (Exception | Error e) {}
    }
  }

  private void adManagerPause() {
    if (adManager != null) adManager.onPause();
  }

  @Override
  public void ShowInterstitial() {
    // firstRun lets exactly one call pass true: the first call clears the flag, and every later
    // call passes false.
    if (firstRun) {
      adManager.showInterstitial(true);
      Log.e("whatAdType", "admob false");
      firstRun = false;
    } else {
      adManager.showInterstitial(false);
      Log.e("whatAdType", "admob false");
    }
  }

  @Override
  public void ShowStartInterstitial() {
    // onCreatedShowed is static, so this shows at most once per process, even across activity
    // recreation.
    if (!onCreatedShowed) {
      onCreatedShowed = true;
      adManager.showInterstitial(true);
      Log.e("whatAdType", "admob false");
    }
  }

  @Override
  public void ShowBanner(String location) {
    adManager.showBanner(location);
    Log.e("whatAdType", "adMob Banner false");
    Log.e("bannershow", "admob banner 2");
  }

  public void HideBanner() {
    Log.e("whatAdType", "adMob Hide false");

    // The hide is posted to the UI thread so it can be called from any thread.
    runOnUiThread(
      new Runnable() {
        @Override
        public void run() {
          adManager.hideBanner();
        }
      }
    );
  }

  public void ShowExitPanel() {
    try {
      // The exit dialog with an ad is used when one is available and the plain dialog otherwise.
      // Any failure is swallowed, and then the back press shows no dialog.
      if (adManager.haveExitAd()) {
        adManager.showExitDialog();
      } else {
        adManager.showNoAdExitDialog();
      }
    } catch (Exception | Error exception) {}
  }

  @Override
  public void onBackPressed() {
    // This is the framework fragment manager, which is separate from the support manager that
    // holds MainFragment. The branch below depends only on the support back stack.
    FragmentManager fm = getFragmentManager();
    fm.popBackStack();

    // MainFragment is added without a back-stack entry, so on the home screen the count is 0 and a
    // back press shows the exit panel instead of the default back action.
    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      adManager.closeNativeInterstitial();
      ShowExitPanel();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void videoRewarded() {
    try {
      // The boolean from unlockPosition goes to the fragment, but the end dialog is shown either
      // way. If no offer has been made, unlockRingtoneItem is null, the exception is swallowed and
      // nothing is shown.
      boolean unlocked = lockedPositionsManager.unlockPosition(
        unlockRingtoneItem.getRingtoneNumLabel()
      );
      updateUnlockStatus(
        unlockRingtoneItem,
        String.format(
          getString(R.string.sound_unlocked),
          unlockRingtoneItem.getRingtoneName()
        ),
        unlocked
      );
      showEndDialog(
        String.format(
          getString(R.string.sound_unlocked),
          unlockRingtoneItem.getRingtoneName()
        ),
        getString(R.string.congratulations)
      );
    } catch (Exception e) {}
  }

  @Override
  public void videoRewardedInterstitial() {}

  @Override
  public void onOfferwallAdCredited(int creditsReceived, int totalCredits, boolean totalCreditsFlag) {}

  @Override
  public void nativeInterstitialClose() {
    // whichAd names the action that triggered the interstitial, and each branch toasts
    // ringtoneItemTemp plus the matching confirmation, then resets it to the string "null". For
    // example, "notif" with ringtoneItemTemp "Bells" shows "Bells " followed by the
    // set_as_notification text as a long toast.
    if (whichAd.equals("ringtone")) {
      Toast
        .makeText(
          this,
          ringtoneItemTemp +
          " " +
          getResources().getString(R.string.set_as_ringtone),
          Toast.LENGTH_SHORT
        )
        .show();
      whichAd = "null";
    } else if (whichAd.equals("notif")) {
      Toast
        .makeText(
          this,
          ringtoneItemTemp +
          " " +
          getResources().getString(R.string.set_as_notification),
          Toast.LENGTH_LONG
        )
        .show();
      whichAd = "null";
    } else if (whichAd.equals("alarm")) {
      Toast
        .makeText(
          this,
          ringtoneItemTemp +
          " " +
          getResources().getString(R.string.set_as_alarm),
          Toast.LENGTH_SHORT
        )
        .show();
      whichAd = "null";
    } else if (whichAd.equals("contact")) {
      Toast.makeText(this, "Set contact ringtone", Toast.LENGTH_SHORT).show();
      whichAd = "null";
    } else if (startIntOpened) {
      notificationPermissionCall();
      whichAd = "null";
      startIntOpened = false;
    }

    // This is cleared on every close, whichever branch ran.
    intOpened = false;
  }

  @Override
  public void sendNativeAdContent(String adContent) {}

  @Override
  public void nativeInterstitialOpen() {
    intOpened = true;
    if (whichAd.equals("start")) {
      // This stays set until the next nativeInterstitialClose, which uses it to recognise the
      // start interstitial.
      startIntOpened = true;
    }
  }

  public void replaceFragment(
      int container,
      Fragment fragment,
      boolean addToBackStack,
      String fragmenttag
  ) {
    FragmentTransaction transaction =
      getSupportFragmentManager().beginTransaction();
    // Making the new fragment the primary navigation fragment lets it take part in back handling
    // by its own child fragments.
    transaction.setPrimaryNavigationFragment(fragment);
    if (addToBackStack) {
      transaction.addToBackStack(fragmenttag);
    }
    // commit is asynchronous, so the fragment is in the container only after the transaction
    // executes.
    transaction.replace(container, fragment).commit();
  }

  public void attemptToUnlockRingtone(
    RingtoneItem ringtoneItem,
    LockedPositionsManager lockedPositionsManager
  ) {
    // Both values are stored before the online check, so even an attempt that aborts replaces the
    // previous item and manager.
    this.lockedPositionsManager = lockedPositionsManager;
    this.unlockRingtoneItem = ringtoneItem;

    if (!Utils.isOnline(this)) {
      showEndDialog(
        getString(R.string.no_internet_connection),
        getString(R.string.error_text)
      );
      return;
    }

    unlockDialogOffer.setVisibility(View.VISIBLE);
    TextView tv = findViewById(R.id.unlock_dialog_title);
    tv.setText(ringtoneItem.getRingtoneName());

    ImageView imageView = findViewById(R.id.unlock_dialog_icon);
    imageView.setImageResource(
      unlockRingtoneItem.getRingtoneNotActiveFileR_ID()
    );

    Button yesButton = findViewById(R.id.unlock_dialog_yes_button);
    Button noButton = findViewById(R.id.unlock_dialog_no_button);
    ImageView closeButton = findViewById(
      R.id.unlock_dialog_close_button
    );

    // The listeners are set again on every attempt, replacing the earlier ones. The offer panel
    // hides after Yes whether or not a video plays.
    yesButton.setOnClickListener(
      v -> {
        if (adManager.haveVideo()) {
          adManager.showVideo();
        } else {
          showEndDialog(
            getString(R.string.no_videos_available),
            getString(R.string.error_text)
          );
        }
        unlockDialogOffer.setVisibility(View.GONE);
      }
    );

    noButton.setOnClickListener(
      v -> unlockDialogOffer.setVisibility(View.GONE)
    );

    closeButton.setOnClickListener(
      v -> unlockDialogOffer.setVisibility(View.GONE)
    );
  }

  /**
   * This reuses the single end-dialog overlay, and its OK button only hides it again.
   */
  private void showEndDialog(String text, String tittle) {
    TextView tv = findViewById(R.id.end_dialog_description);
    tv.setText(text);

    tv = findViewById(R.id.end_dialog_tittle);
    tv.setText(tittle);

    Button endButton = findViewById(R.id.end_dialog_ok_button);
    endButton.setVisibility(View.VISIBLE);
    endButton.setOnClickListener(v -> unlockDialogEnd.setVisibility(View.GONE));
    unlockDialogEnd.setVisibility(View.VISIBLE);
  }

  public void updateUnlockStatus(
    RingtoneItem ringtoneItem,
    String text,
    boolean unlocked
  ) {
    try {
      // Only a null lookup is caught, in which case the update is silently skipped when the
      // container holds no fragment.
      MainFragment mainFragment = (MainFragment) getSupportFragmentManager()
        .findFragmentById(R.id.container);
      mainFragment.updateUnlockStatus(ringtoneItem, text, unlocked);
    } catch (NullPointerException e) {}
  }
}
