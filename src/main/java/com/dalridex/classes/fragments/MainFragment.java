/*
 * Runs the main screen: a list of bundled sounds, an action panel for one chosen sound and an
 * about section, switched by a bottom bar. onCreateView wires the views, then posts
 * onCreate_continue five seconds later to build the list adapter and register a broadcast
 * receiver; until then the adapter field is null. List taps play a raw resource through the static
 * player in MediaPlayerClass or open the panel with ringtoneItemInSingleSoundMode set. Panel
 * buttons copy that resource into MediaStore as a default ringtone, notification or alarm, set it
 * on one contact, schedule it via AlarmManager or open a widget dialog.
 */
package com.dalridex.classes.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldeto.RandomSounds;
import com.meldeto.RingtoneItem;
import com.meldeto.RingtonesCustomListAdapter;
import com.base.BaseFragment;
import com.custom.dialogs.DialogSetSmsNotifWarning;
import com.custom.dialogs.DialogUseWidget;
import com.custom.view.AboutAppView;
import com.custom.view.HeaderView;
import com.custom.view.LoaderView;
import com.custom.view.TimerWheel;
import com.custom.view.UseSoundButton;
import com.custom.view.VolumeBar;
import com.fenredex.EntryData;
import com.google.android.gms.ads.AdView;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;
import com.helper.userpermissions.UserPermisionsHelper;
import com.helper.util.Utils;
import com.helper.widget.WidgetSoundPlayReceiver;
import com.helper.writesettings.UserWriteSettingsHelper;
import com.moreapps.helper.MoreAppsHelper;
import com.dalridex.classes.AlarmBroadcastReceiver;
import com.dalridex.classes.AppClass;
import com.dalridex.classes.GlavnaActivity;
import com.dalridex.classes.KeyEventListener;
import com.dalridex.classes.MediaPlayerClass;
import com.dalridex.classes.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import landarix.ads.AdManager;
import landarix.ads.InnerRecevier;
import com.helper.interstitial.InterstitialHelperNativeAdOnly;
import landarix.ads.applovinmax.AppLovinAdManager;

/**
 * Implements KeyEventListener so the host activity can open or close the action panel through
 * showItem and hideItem, which lead to the same paths as a list tap and the back key.
 */
public class MainFragment extends BaseFragment implements KeyEventListener {

    /**
     * Static link to the hosting activity, set in onCreateView and cleared in onDestroy, so it
     * holds a value only while this fragment is alive.
     */
    public static GlavnaActivity mainActivityInstance = null;
    /**
     * Static helper created on every onCreateView; onDestroy calls cancel(true) on it inside a try
     * that ignores any exception.
     */
    public static MoreAppsHelper mAH;

    Context mContext;
    AdManager adManager;
    AppLovinAdManager appLovinAdManager;
    View root;
    private ListView mainListView;

    private VolumeBar volumeBar;

    private LoaderView loaderView;

    /**
     * Duration in milliseconds of the sliding panel transition; the rotating variant uses its own
     * 700 ms instead.
     */
    final int transitionDurration = 250;
    private RelativeLayout useSoundView;

    private TextView headerTitle;

    private View HeaderShareBtn, HeaderBackBtn;
    ContentResolver resolver;
    Activity activity;
    File dir_file;
    SharedPreferences sp;
    private AdView mAdView;

    /**
     * Passed to getAdId, so with 0 the native-only interstitial helper gets the first entry of
     * that list.
     */
    private final int nativeInterstitialLoadingCount = 0;
    private final int nativeInterstitialLoadingCount2 = 0;

    NativeAdsManager nativeAdsManager;
    // Runs onCreate_continue after the view is made; onDestroy drops it if it has not run yet.
    private final Handler continueHandler = new Handler();
    private InnerRecevier receiver;
    HouseAdsManager houseAdsManager;

    public RingtonesCustomListAdapter ringtonesCustomListAdapter;

    String dir_path;

    private UserPermisionsHelper userPermisionsHelper;
    private UserWriteSettingsHelper userWriteSettingsHelper;

    /**
     * Request code for the contacts permission request; onRequestPermissionsResult opens the
     * contact picker when it comes back granted.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Request code for the storage permission request made by SetAsContactRingtone below API 33.
     */
    private final int REQUEST_WRITE_PERMISSIONS = 984;

    public static String USE_SOUND_ACTIVITY_BUNDLE_KEY = "USE_SOUND_ACTIVITY_BUNDLE_KEY";

    View ringtoneAppSectionWrapper, aboutAppSectionWrapper;
    View ringtonesBottomBarButton, aboutAppBottomBarButton, moreAppsBottomBarButton;
    View ringtonesBottomActiveLine, aboutAppBottomActiveLine;

    HeaderView headerAboutSection;
    View shareBtnHeaderAboutSection, backBtnHeaderAboutSection;
    AboutAppView aboutAppView;

    public boolean down, up;

    UseSoundButton setAsRingtoneRL, setAsContactRL, setAsNotifRL, setAsAlarmRL, setAsTimerRL, setAsWidgetRL;
    TimerWheel wheelViewTimer;

    /**
     * Values for whatWasClickedLast; each set-as action stores its key before asking for a
     * permission, so the permission helpers are told which action was pending.
     */
    public static final String sNothingWasClickedLast = "sNothingWasClickedLast";
    public static final String sRingtoneClikedLast = "sRingtoneClikedLast";
    public final static String sContactRingtoneClikedLast = "sContactRingtoneClikedLast";
    public final static String sSmsNotificationClikedLast = "sSmsNotificationClikedLast";
    public final static String sAlarmToneClikedLast = "sAlarmToneClikedLast";

    /**
     * Request code of the contact picker; onActivityResult matches it to apply the ringtone to the
     * chosen contact.
     */
    private static final int RINGTONE_CONTACT = 7;
    public boolean singleSoundAnimSequenceInProgress = false;
    public String whatWasClickedLast = sNothingWasClickedLast;

    /**
     * Holds the literal text "null" until a contact is picked; the success toast treats both a
     * real null and this text as "no name" and shows a generic message.
     */
    String contactDisplayName = "null";

    public Typeface tf;

    /**
     * The two sections the bottom bar switches between; only ChangeAppContent changes the current
     * one.
     */
    public enum AppActiveContent {
        RingtonesContent, AboutAppContent
    }

    /**
     * Read by the back key handler and the about header's back button to decide whether back
     * returns to the ringtone list.
     */
    AppActiveContent activeAppContentMode = AppActiveContent.RingtonesContent;

    int lastTouchUpXCoordinate = 0;
    int lastTouchUpYCoordinate = 0;

    /**
     * The user-visible release string, compared exactly with "4.4.2" to hide the widget button, so
     * other 4.4.x releases do not match.
     */
    String androidOS = Build.VERSION.RELEASE;

    /**
     * The sound shown in the action panel, set by UseSoundButtonClicked; the header, timer, widget
     * and every set-as action read it, and it stays null until the first item opens the panel.
     */
    RingtoneItem ringtoneItemInSingleSoundMode = null;

    InterstitialHelperNativeAdOnly interstitialHelperNativeAdOnly;

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads arguments
     * back.
     */
    public static MainFragment newInstance() {
        MainFragment instanceFragment = new MainFragment();
        Bundle args = new Bundle();
        instanceFragment.setArguments(args);
        return instanceFragment;
    }


    /**
     * Maps a path to a MIME type through its extension, e.g. ".../Ringtone/Bell.mp3" gives "mp3"
     * and then the type MimeTypeMap knows for it; returns null when no extension is found or the
     * map has none for it.
     */
    public static String getMIMEType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        return type;
    }

    /**
     * Teardown order matters: the pending onCreate_continue is dropped first so it cannot run on a
     * destroyed fragment, and receiver is only non-null if that method already ran and registered
     * it.
     */
    @Override
    public void onDestroy() {
        continueHandler.removeCallbacksAndMessages(null);
        if (receiver != null) {
            requireActivity().unregisterReceiver(receiver);
        }
        nativeAdsManager.onDestroy();
        try {
            // The cancel call sits in a try whose exceptions are ignored, so teardown carries on
            // even if it throws.
            mAH.cancel(true);
        } catch (Exception e) {
        }
        // Clearing the static reference and stopping playback last lets the shared player in
        // MediaPlayerClass be released even when this fragment goes away mid-sound.
        mainActivityInstance = null;
        stopMediaPlayer();
        super.onDestroy();
    }

    /**
     * Picks the exit dialog with an ad when AdManager reports one, otherwise the plain one; any
     * Exception or Error from either is swallowed, so back simply does nothing on failure.
     */
    public void ShowExitPanel() {
        try {
            if (adManager.haveExitAd()) {
                adManager.showExitDialog();
            } else {
                adManager.showNoAdExitDialog();
            }
        }
        // catch all
        catch (Exception | Error e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Stops and releases the shared player whenever the screen is no longer visible, so sounds do
     * not keep playing in the background.
     */
    @Override
    public void onStop() {
        // release resources
        try {
            stopMediaPlayer();
        } catch (Exception e) {
        }
        super.onStop();
    }

    /**
     * Pauses the loader view and native ads, and calls Utils.ScheuduleWeekendNotif on every pause.
     */
    @Override
    public void onPause() {
        loaderView.onPause();
        nativeAdsManager.onPause();
        Utils.ScheuduleWeekendNotif(getActivity());
        super.onPause();
    }

    /**
     * The key listener is installed on each resume because the root view must be focusable and
     * hold focus to receive key events at all.
     */
    @Override
    public void onResume() {

        super.onResume();
        final View view = getView();
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Back on release: from the about section it returns to the ringtone list whatever
                // the panel state; otherwise an open panel is closed, and only with no panel and
                // the list showing does the exit dialog appear.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (useSoundView.getVisibility() == View.VISIBLE) {
                        if (activeAppContentMode == AppActiveContent.AboutAppContent) {
                            ChangeAppContent(AppActiveContent.RingtonesContent);
                        } else {
                            HideUseSoundView();
                        }
                    } else {
                        if (activeAppContentMode == AppActiveContent.AboutAppContent) {
                            ChangeAppContent(AppActiveContent.RingtonesContent);
                        } else {
                            ShowExitPanel();
                        }
                    }
                    return true;
                }

                // Key-down events fall through to return false, so the system changes the volume;
                // on release the seek bar is set to the new music-stream level and the event is
                // consumed.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                    int currentVolume = volumeBar.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeBar.getVolumeSeekBar().setProgress(currentVolume);
                    return true;
                }

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    int currentVolume = volumeBar.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                    volumeBar.getVolumeSeekBar().setProgress(currentVolume);
                    return true;
                }

                return false;
            }
        });
        nativeAdsManager.onResume();


        // Stops any sound started from the home-screen widget, so it does not overlap with
        // playback from this screen.
        WidgetSoundPlayReceiver.StopWidgetMediaPlayer(getActivity());

        userWriteSettingsHelper.setWriteSettingsCurrentState();

        //push notification opened
        Bundle extras = getActivity().getIntent().getExtras();
        // A launch from a push notification carries "notifikacija_id"; its value is only logged.
        if (extras != null && extras.containsKey("notifikacija_id")) {
            int notif_opened = extras.getInt("notifikacija_id");
            Log.i("datumlog", "notif_id_" + notif_opened + "_opened");
        }


        Utils.UnscheduleTwoWeekNotifications(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks saved state; on recreation savedInstanceState is then non-null, which skips the
        // loader in onCreateView.
        outState.putBoolean("first_time_entry", false);
        super.onSaveInstanceState(outState);
    }

    /**
     * Order matters here: root is inflated before the Initialize methods because they all look
     * views up on it, and the header is set up before the single-view page because
     * HideUseSoundView at its end writes the header title and back button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_main, container, false);

        adManager = AdManager.getInstance();
        appLovinAdManager = AppLovinAdManager.getInstance();
        adManager.initBannerSpace(root);
        // Both ad managers are singletons and get the banner space of this layout before anything
        // else is shown.
        appLovinAdManager.initBannerSpaceAppLovin(root);

        activity = getActivity();
        RandomSounds.appBundle = AppClass.appContext.getPackageName();
        RandomSounds.init_transSounds();

        // From API 30 files go under the public Ringtones directory, below that under the root of
        // external storage; dir_file is the base of the Ringtone, Notifications and Alarms folders
        // made by the set-as methods.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dir_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES) + "";
            dir_file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        } else {
            dir_path = Environment.getExternalStorageDirectory().toString();
            dir_file = Environment.getExternalStorageDirectory();
        }

        mainActivityInstance = (GlavnaActivity) getActivity();
        resolver = AppClass.appContext.getContentResolver();
        //shared pref
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mAH = new MoreAppsHelper(getActivity().getApplicationContext());
        mAH.ProveriTerminZaMoreAppsPoPotrebi();
        super.onCreate(savedInstanceState);
        mContext = getActivity();

        userPermisionsHelper = new UserPermisionsHelper(getActivity());
        userWriteSettingsHelper = new UserWriteSettingsHelper(getActivity());

        InitializeVolumeBar();
        InitializeManAppSectionWrappers();
        InitializeHeaderAndListView();
        InitializeSingleViewPage();
        InitializeAboutAppSection();


        loaderView = root.findViewById(R.id.loader_view);


        // After the loader's continue button: the start interstitial is requested at once, and 1.6
        // s later the bottom banner is shown and, if AppClass.startIntOpened is false,
        // notification permission is asked.
        loaderView.setOnContinueClickListener(new LoaderView.OnContinueClickListener() {
            @Override
            public void ContinueButtonClicked() {

                AppClass.whichAd = "start";

                ShowStartInterstitial();

                new Handler().postDelayed(new Runnable() {

                    // Using handler with postDelayed called runnable run method
                    @Override
                    public void run() {
                        ShowBanner("DOWN");
                    }
                }, 1600L);


                new Handler().postDelayed(new Runnable() {

                    // Using handler with postDelayed called runnable run method
                    @Override
                    public void run() {
                        if (!AppClass.startIntOpened) {
                            notificationPermissionCall();
                        }
                    }
                }, 1600L);
            }
        });

        // The loader appears only on a fresh start, not when the fragment is rebuilt from saved
        // state.
        if (savedInstanceState == null)
            loaderView.ShowLoader();

        // Releases any player left in the static MediaPlayerClass fields; the adapter is still
        // null here, so only the player and progress updates are reset.
        stopMediaPlayer();

        // Loads the list typeface from assets/fonts using the name in EntryData.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + EntryData.fontName);

        // Created here because onPause, onResume, onDestroy and the adapter callbacks all use this
        // instance.
        nativeAdsManager = new NativeAdsManager(activity,true);
        interstitialHelperNativeAdOnly = new InterstitialHelperNativeAdOnly(getActivity(), getAdId(nativeInterstitialLoadingCount));
        // All callbacks of the native-only interstitial helper are empty; this screen only asks it
        // to load.
        interstitialHelperNativeAdOnly.setInterstitialHelperInterface(new InterstitialHelperNativeAdOnly.InterstitialHelperInterface() {
            @Override
            public void ImageUseInterstitialFinished() {
            }

            @Override
            public void InterstitialClosed() {
            }

            @Override
            public void OnNativeFailedToLoad() {
            }

            @Override
            public void OnNativeOpened() {
            }

            @Override
            public void OnNativeLoaded() {
            }
        });
        interstitialHelperNativeAdOnly.LoadAllInterstititalsOnStart();
        houseAdsManager = new HouseAdsManager(getActivity());




        // For five seconds after creation the list has no adapter and no receiver is registered;
        // onCreate_continue fills both.
        continueHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onCreate_continue();
            }

        }, 5000);

        return root;
    }


    /**
     * Picks one of six ad unit strings by index; an index outside 0 to 5 makes get throw, and the
     * catch returns the initial value of ret.
     */
    private String getAdId(int number) {
        String ret = "";

        try {

            List<String> adUnitIDs = new ArrayList<String>();
            adUnitIDs.add("ca-app-pub-0000000000000000/0000000001");
            adUnitIDs.add("ca-app-pub-0000000000000000/0000000002");
            adUnitIDs.add("ca-app-pub-0000000000000000/0000000003");
            adUnitIDs.add("ca-app-pub-0000000000000000/0000000004");
            adUnitIDs.add("ca-app-pub-0000000000000000/0000000005");
            adUnitIDs.add("ca-app-pub-0000000000000000/0000000006");

            ret = adUnitIDs.get(number);

        } catch (Throwable t) {
        }
        return ret;
    }

    /**
     * The ad manager callbacks are installed first but run only later, when the adapter below
     * already exists; LoadNativeAds is called after the adapter interface is set so load results
     * can refresh the list.
     */
    private void onCreate_continue() {

        houseAdsManager.setHouseAdsManagerInterface(new HouseAdsManager.HouseAdsManagerInterface() {
            @Override
            public void loadedStateChanged() {

                ringtonesCustomListAdapter.notifyDataSetChanged();
            }
        });

        nativeAdsManager.setNativeAdsManagerInterface(new NativeAdsManager.NativeAdsManagerInterface() {
            @Override
            public void nativeAdLoaded(int position) {
                // When a native ad arrives for a list position, the house ad mark for that
                // position is removed so the native ad takes that slot.
                houseAdsManager.UnMarkAdForPosition(position);
                ringtonesCustomListAdapter.notifyDataSetChanged();
            }

            @Override
            public void nativeAdDestroyed(int position) {
                ringtonesCustomListAdapter.notifyDataSetChanged();
            }
        });


        ringtonesCustomListAdapter = new RingtonesCustomListAdapter(AppClass.appContext, (GlavnaActivity) getActivity());
        ringtonesCustomListAdapter.setRingtoneCustomAdapterInterface(new RingtonesCustomListAdapter.RingtoneCustomAdapterInterface() {
            // MoreApps items open the store page; other items either open the panel or toggle
            // playback. E.g. while sound A plays, tapping A records a stat and stops it, tapping B
            // records one and switches to B, and with nothing playing the tap starts the item.
            @Override
            public void RingtonesAdapterElementClicked(RingtoneItem item, boolean showSingleView, int position) {
                if (item.getItemType() == RingtoneItem.ItemType.MoreApps) {
                    moreApps(null);
                } else if (showSingleView) {
                    UseSoundButtonClicked(item);
                } else {
                    if (ringtonesCustomListAdapter.getMediaPlayerState().isPlayerActive()) {
                        // The stat call comes before the same-sound check, so a tap that stops the
                        // current sound is counted as a listen too.
                        RandomSounds.OsveziStat_Popularnosti(item.getRingtoneRESOURCEName(), "odslusan");

                        if (ringtonesCustomListAdapter.getMediaPlayerState().getActivesoundFileR_ID() == item.getSoundFileR_ID()) {
                            stopMediaPlayer();
                        } else
                            startMediaPlayer(item.getSoundFileR_ID());
                    } else {
                        RandomSounds.OsveziStat_Popularnosti(item.getRingtoneRESOURCEName(), "odslusan");
                        startMediaPlayer(item.getSoundFileR_ID());
                    }
                }
            }

            @Override
            public void tryToStopMediaPlayer() {
                stopMediaPlayer();
            }

            @Override
            public NativeAdsManager ReturnNativeAdsManager() {
                // The adapter gets both ad managers from this fragment instead of owning them, so
                // the lifecycle calls here act on the same instances the list shows.
                return nativeAdsManager;
            }

            @Override
            public HouseAdsManager ReturnHouseAdmanager() {
                return houseAdsManager;
            }

            @Override
            public void ItemHeightWidthCalculated(int width, int height) {
            }
        });
        nativeAdsManager.LoadNativeAds();


        mainListView.setAdapter(ringtonesCustomListAdapter);

        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS; from API 33 the flag form is used with
        // RECEIVER_NOT_EXPORTED, and onDestroy unregisters it.
        receiver = new InnerRecevier();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else
            requireActivity().registerReceiver(receiver, filter);

    }


    private void InitializeVolumeBar() {
        volumeBar = root.findViewById(R.id.main_volume_bar);
    }

    /**
     * Looks up the two sections and the bottom bar, wires its three buttons, then selects the
     * ringtone section so the screen starts on the list.
     */
    private void InitializeManAppSectionWrappers() {
        aboutAppSectionWrapper = root.findViewById(R.id.about_app_content);
        ringtoneAppSectionWrapper = root.findViewById(R.id.ringtone_content);

        ringtonesBottomBarButton = root.findViewById(R.id.ringtones_mode_btn);
        ringtonesBottomActiveLine = root.findViewById(R.id.ringtonesActiveLine);

        aboutAppBottomBarButton = root.findViewById(R.id.about_app_mode_btn);
        aboutAppBottomActiveLine = root.findViewById(R.id.aboutAppActiveLine);


        moreAppsBottomBarButton = root.findViewById(R.id.more_apps_btn);


        ringtonesBottomBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeAppContent(AppActiveContent.RingtonesContent);
            }
        });

        aboutAppBottomBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeAppContent(AppActiveContent.AboutAppContent);
            }
        });

        moreAppsBottomBarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreApps(null);
            }
        });

        ChangeAppContent(AppActiveContent.RingtonesContent);

    }

    /**
     * Both buttons are disabled and both lines hidden first, then only the other section's button
     * is enabled. E.g. AboutAppContent hides the list, shows the about view and its line, and
     * leaves only the ringtones button pressable.
     */
    void ChangeAppContent(AppActiveContent activeAppContent) {
        aboutAppBottomBarButton.setEnabled(false);
        ringtonesBottomBarButton.setEnabled(false);

        aboutAppBottomActiveLine.setVisibility(View.INVISIBLE);
        ringtonesBottomActiveLine.setVisibility(View.INVISIBLE);

        if (activeAppContent == AppActiveContent.RingtonesContent) {
            ringtoneAppSectionWrapper.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden section in the layout, so switching back does not reflow
            // the screen.
            aboutAppSectionWrapper.setVisibility(View.INVISIBLE);

            ringtonesBottomBarButton.setEnabled(false);
            aboutAppBottomBarButton.setEnabled(true);

            ringtonesBottomActiveLine.setVisibility(View.VISIBLE);


        } else {
            ringtoneAppSectionWrapper.setVisibility(View.INVISIBLE);
            aboutAppSectionWrapper.setVisibility(View.VISIBLE);

            aboutAppBottomBarButton.setEnabled(false);
            ringtonesBottomBarButton.setEnabled(true);

            aboutAppBottomActiveLine.setVisibility(View.VISIBLE);
        }
        // Stored last, after all views match the new mode; the back key and the about header read
        // it.
        activeAppContentMode = activeAppContent;
    }

    /**
     * The about header's back button acts only while that section is active, and its share button
     * sends the same store link as the main header.
     */
    private void InitializeAboutAppSection() {
        aboutAppView = root.findViewById(R.id.about_app_view);
        headerAboutSection = root.findViewById(R.id.headerView_about_app);
        backBtnHeaderAboutSection = headerAboutSection.findViewById(R.id.backBtn);
        backBtnHeaderAboutSection.setVisibility(View.VISIBLE);
        backBtnHeaderAboutSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeAppContentMode == AppActiveContent.AboutAppContent)
                    ChangeAppContent(AppActiveContent.RingtonesContent);
            }
        });
        shareBtnHeaderAboutSection = headerAboutSection.findViewById(R.id.shareBtn);
        shareBtnHeaderAboutSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(getString(R.string.app_name) + " android app", "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());

            }
        });
        headerAboutSection.SetTitle(getString(R.string.about_app_title));
    }


    void InitializeHeaderAndListView() {
        headerTitle = root.findViewById(R.id.title);
        // The selected state lets the title scroll as a marquee when the layout asks for one.
        headerTitle.setSelected(true);
        HeaderShareBtn = root.findViewById(R.id.shareBtn);
        HeaderShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share(getString(R.string.app_name) + " android app", "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());

            }
        });
        HeaderBackBtn = root.findViewById(R.id.backBtn);
        HeaderBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main header's back button only closes the action panel; it is hidden
                // whenever the panel is closed.
                if (useSoundView.getVisibility() == View.VISIBLE) {
                    HideUseSoundView();
                }

            }
        });
        HeaderBackBtn.setVisibility(View.INVISIBLE);

        mainListView = root.findViewById(R.id.mainListView);
        // Hides the scroll bar and the overscroll glow on the sound list.
        mainListView.setVerticalScrollBarEnabled(false);
        mainListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    /**
     * The empty click listener makes the panel consume taps, so touches on its empty areas do not
     * reach the list underneath.
     */
    private void InitializeSingleViewPage() {

        useSoundView = root.findViewById(R.id.useSoundView);
        useSoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The timer wheel is a dialog; its set command passes the chosen seconds and their display
        // text to SetTimer.
        wheelViewTimer = new TimerWheel();
        wheelViewTimer.setClickCallback( new TimerWheel.ClickCallbackTimerWheel(){

            @Override
            public void TimerWheelSetCommandClicked(int timerSeconds,String timerSecondsString) {
                SetTimer(timerSeconds,timerSecondsString);
            }
        });
        setAsRingtoneRL 	= root.findViewById(R.id.set_as_ringtone_rl);
        setAsContactRL      = root.findViewById(R.id.set_as_contact_rl);
        setAsNotifRL 		= root.findViewById(R.id.set_as_notif_rl);
        setAsAlarmRL 		= root.findViewById(R.id.set_as_alarm_rl);
        setAsTimerRL 		= root.findViewById(R.id.set_as_timer_rl);
        setAsWidgetRL 		= root.findViewById(R.id.set_as_widget_rl);
        Log.e("###", androidOS);
        if (androidOS.equals("4.4.2")){
            setAsWidgetRL.setVisibility(View.INVISIBLE);
        }

        setAsRingtoneRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsRingtone();
            }
        });
        setAsContactRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsContactRingtone();
            }
        });

        setAsNotifRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsNotif();
            }
        });

        setAsAlarmRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                SetAsAlarm();
            }
        });

        setAsTimerRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {

                // ShowTimerSingleSound and the stat call share one try, so any Exception or Error
                // from either is swallowed.
                try {
                    ShowTimerSingleSound();
                    RandomSounds.OsveziStat_Popularnosti(ringtoneItemInSingleSoundMode.getRingtoneRESOURCEName(), "timer");
                } catch (Exception | Error e) {
                }
            }
        });

        // The widget button is set without its click animation, unlike the other panel buttons.
        setAsWidgetRL.setAnimEnabled(false);
        setAsWidgetRL.setButtonClickCallBack(new UseSoundButton.ClickButtonCallback() {
            @Override
            public void ButtonClicked() {
                UseWidgetSingleSound();
                RandomSounds.OsveziStat_Popularnosti(ringtoneItemInSingleSoundMode.getRingtoneRESOURCEName(), "widget");
            }
        });
        // Starts the panel hidden; the hide animation runs once at startup, showing the panel
        // during it and hiding it at its end.
        HideUseSoundView();
    }

    /**
     * Opens the system chooser for a plain-text share with the given subject and text.
     */
    public void share(String subject, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    //more apps button
    public void moreApps(View v) {
        // Playback stops before the store page opens so the sound does not keep playing behind it.
        stopMediaPlayer();
        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
        startActivity(moreAppsIntent);
    }

    /**
     * Stops playback and ignores any exception, for callers that want the default idle state.
     */
    public void setujDefaultStanje() {
        try {
            stopMediaPlayer();
        } catch (Exception e) {
        }
    }

    /**
     * Frees the shared player and marks that no sound was played last with -1; it does not touch
     * the adapter, which stopMediaPlayer handles.
     */
    private void resetMediaPlayer() {
        if (MediaPlayerClass.globalniPlayer != null)
            MediaPlayerClass.globalniPlayer.release();
        MediaPlayerClass.globalniPlayer = null;
        MediaPlayerClass.MediaPlayerlastPlayedR_ID = -1;
    }

    /**
     * soundFileR_ID is the raw resource ID of the sound. Any earlier player is released before the
     * new one is created, so only one plays at a time. Any exception, including a null from
     * MediaPlayer.create for a resource that cannot be played, is swallowed and leaves the adapter
     * state as it was.
     */
    public void startMediaPlayer(final int soundFileR_ID) {
        try {
            // Progress updates start for the item's list row before the player is created; if
            // creation throws, the catch leaves them running.
            MediaPlayerClass.StartUpdatingProgressBar(mainListView, ringtonesCustomListAdapter.returnIndexInList(soundFileR_ID));
            resetMediaPlayer();

            MediaPlayerClass.MediaPlayerlastPlayedR_ID = soundFileR_ID;

            MediaPlayerClass.globalniPlayer = MediaPlayer.create(getActivity().getBaseContext(), soundFileR_ID);
            // When the sound ends on its own, stopMediaPlayer releases it and tells the adapter no
            // sound is active.
            MediaPlayerClass.globalniPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopMediaPlayer();
                }
            });
            MediaPlayerClass.globalniPlayer.start();

            // The adapter's player state drives the play/stop look of the rows, so it is set only
            // after start() succeeded.
            ringtonesCustomListAdapter.getMediaPlayerState().setPlayerActive(true);
            ringtonesCustomListAdapter.getMediaPlayerState().setActivesoundFileR_ID(soundFileR_ID);
            ringtonesCustomListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing before onCreate_continue has created the adapter.
     */
    public void updateUnlockStatus(RingtoneItem ringtoneItem, String statusDescription, boolean boolUnlockowan) {

        if (ringtonesCustomListAdapter != null) {
            ringtonesCustomListAdapter.updateUnlockStatus(ringtoneItem, statusDescription, boolUnlockowan);
        }
    }

    /**
     * Works before onCreate_continue too: the player is reset and progress stopped, and the
     * adapter step is skipped while it is null.
     */
    public void stopMediaPlayer() {
        resetMediaPlayer();
        MediaPlayerClass.StopUpdatingProgressBar();

        if (ringtonesCustomListAdapter != null) {
            ringtonesCustomListAdapter.getMediaPlayerState().setPlayerActive(false);
            ringtonesCustomListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The item is stored before ShowUseSoundView because the panel header reads its name.
     */
    public void UseSoundButtonClicked(RingtoneItem ringtoneItem) {

        singleSoundAnimSequenceInProgress = true;
        ringtoneItemInSingleSoundMode = ringtoneItem;

        ShowUseSoundView();

    }

    /**
     * Slides the header back button in from 200 pixels to the left over animDuration milliseconds
     * and makes it visible.
     */
    void AnimateSingleSoundHeader(int animDuration) {
        TranslateAnimation anim = new TranslateAnimation(-200, 0, 0, 0);
        anim.setDuration(animDuration);
        anim.setInterpolator(new LinearInterpolator());
        HeaderBackBtn.clearAnimation();
        HeaderBackBtn.setAnimation(anim);
        HeaderBackBtn.setVisibility(View.VISIBLE);
        anim.start();
    }

    /**
     * True from the start of a panel transition until its end callback.
     */
    boolean horizontalAnimInProgress = false;

    /**
     * EntryData.rotAnim picks the transition. The slide moves by the parent's width, from 1 to 0
     * to show and 0 to 1 to hide; the rotation turns from 90 to 0 degrees or back around the
     * top-left corner for 700 ms with overshoot.
     */
    void AnimateTransitionUseSoundView(final boolean visible) {
        horizontalAnimInProgress = true;
        if (!EntryData.rotAnim) {
            TranslateAnimation anim;
            if (visible) {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            } else {
                anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            }
            anim.setDuration(transitionDurration);
            anim.setInterpolator(new LinearInterpolator());
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The panel is made visible at the start in both directions, so a hiding panel
                    // stays on screen while it moves out.
                    useSoundView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only a hide ends with INVISIBLE; a show leaves the visibility set at the
                    // start.
                    if (!visible) {
                        useSoundView.setVisibility(View.INVISIBLE);
                    }
                    horizontalAnimInProgress = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Clearing first replaces any transition still running with the new one.
            useSoundView.clearAnimation();
            useSoundView.setAnimation(anim);
            anim.start();
        } else {
            RotateAnimation anim;
            if (visible) {
                anim = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            } else {
                anim = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            }
            anim.setDuration(700);
            anim.setInterpolator(new OvershootInterpolator());
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    useSoundView.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!visible) {
                        useSoundView.setVisibility(View.INVISIBLE);
                    }
                    horizontalAnimInProgress = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            useSoundView.clearAnimation();
            useSoundView.setAnimation(anim);
            anim.start();
        }
    }

    /**
     * Clears AppClass.itemSelected, runs the hide transition and puts the app name back in the
     * header.
     */
    void HideUseSoundView() {
        AppClass.itemSelected = false;
        AnimateTransitionUseSoundView(false);
        DeactivateUseSoundViewHeader();
    }

    /**
     * Sets AppClass.itemSelected, runs the show transition and puts the item's name in the header;
     * ringtoneItemInSingleSoundMode must be set first.
     */
    public void ShowUseSoundView() {
        AppClass.itemSelected = true;
        AnimateTransitionUseSoundView(true);
        ActivateUseSoundViewHeader();
    }

    private void ActivateUseSoundViewHeader() {
        headerTitle.setText(ringtoneItemInSingleSoundMode.getRingtoneName());
        AnimateSingleSoundHeader(300);
    }

    private void DeactivateUseSoundViewHeader() {
        headerTitle.setText(getString(R.string.app_name));
        HeaderBackBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Adds the widget dialog on the UI thread; commitAllowingStateLoss does not throw if the
     * activity state was already saved, and any exception here is only logged.
     */
    void UseWidgetSingleSound() {
        Log.e("###","catch 0");
        try {
            Log.e("###","catch 1");

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                DialogUseWidget alertDialog = DialogUseWidget.newInstance("Some title");
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(alertDialog, "fragment_alert");
                ft.commitAllowingStateLoss();
            }
        });
        }
        catch(Exception e) {
            Log.e("###","catch 2");
        }
    }

    void ShowTimerSingleSound() {
        // Shown through the parent fragment manager with tag "timerWheelDialog".
        wheelViewTimer.show(getParentFragmentManager(), "timerWheelDialog");
    }

    /**
     * Each timer takes a new id from preferences as its PendingIntent request code, so
     * FLAG_CANCEL_CURRENT does not replace earlier timers. E.g. a stored 41 gives 42; a stored
     * 100000 gives 100001, which wraps to 0.
     */
    void SetTimer(int timerSeconds,String timerStringVal) {
            int alarmIdInt = sp.getInt("timerIntentId", 0) + 1;
            if (alarmIdInt > 100000)
                alarmIdInt = 0;
            sp.edit().putInt("timerIntentId", alarmIdInt).apply();


            Intent i = new Intent(getActivity(), AlarmBroadcastReceiver.class);
            // The whole item is serialized into the intent so AlarmBroadcastReceiver can play it
            // without this fragment.
            byte[] ringtoneItemByteArr = Utils.toByteArray(ringtoneItemInSingleSoundMode);
            i.putExtra(GlavnaActivity.USE_SOUND_ACTIVITY_BUNDLE_KEY, ringtoneItemByteArr);
            PendingIntent pi = PendingIntent.getBroadcast(getActivity().getApplicationContext(), alarmIdInt, i,
                    PendingIntent.FLAG_CANCEL_CURRENT| PendingIntent.FLAG_IMMUTABLE);

            AlarmManager am = (AlarmManager) getActivity().getSystemService(Activity.ALARM_SERVICE);
            // Wakes the device at now plus timerSeconds; the 1000L makes the product a long, e.g.
            // 90 seconds gives 90000 ms.
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000L * timerSeconds, pi);
            Toast.makeText(getActivity(), ringtoneItemInSingleSoundMode.getRingtoneName()+" "+getActivity().getApplicationContext().getResources().getString(R.string.set_to_play)+" "+timerStringVal, Toast.LENGTH_LONG).show();

        }

    /**
     * Needs the write-settings grant, then storage permission; each missing one starts its request
     * and ends here. With both, the raw resource is stored in MediaStore and made the default
     * ringtone, then an interstitial or toast follows.
     */
    void SetAsRingtone() {
        whatWasClickedLast = sRingtoneClikedLast;
        if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
            userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
            return;
        }
        if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.REQUEST_CODE_STORAGE)) {
            userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.REQUEST_CODE_STORAGE, whatWasClickedLast);
        } else {

            RandomSounds.OsveziStat_Popularnosti(ringtoneItemInSingleSoundMode.getRingtoneRESOURCEName(), "ringtone");
                // The folder is a real directory below API 29; on API 29 and up the file object
                // only gives the name, size and MIME type for the row.
                File folder = new File(dir_file.getAbsolutePath() + "/Ringtone");
                folder.mkdirs();
                File file = null;

                try {
                    // Create a file for the ringtone
                    file = new File(folder, ringtoneItemInSingleSoundMode.getRingtoneName() + ".mp3");

                    // Check if the ringtone already exists
                    String selection = MediaStore.MediaColumns.RELATIVE_PATH + "='" + Environment.DIRECTORY_RINGTONES + "/Ringtones" +
                            File.separator + "' AND " + MediaStore.MediaColumns.DISPLAY_NAME + "='" + file.getName().replace("'", "''") + "'";

                    String[] projection = {MediaStore.MediaColumns._ID};


                    String name = file.getName();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                    values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, name);
                    values.put(MediaStore.MediaColumns.TITLE, name);
                    // File.length() is 0 when nothing exists at that path, which is the usual case
                    // on API 29 and up.
                    values.put(MediaStore.MediaColumns.SIZE, file.length());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, getMIMEType(file.getAbsolutePath()));
                    values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

                    // Below API 29 the row points at the file through the DATA column.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                        // A file left from an earlier run is removed along with its MediaStore
                        // row, so the insert below does not meet an existing row for that path.
                        if (file.exists()) {

                            try {
                                requireActivity().getContentResolver().
                                        delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA
                                                + "=?", new String[]{file.getAbsolutePath()});
                                file.delete();
                                file = new File(folder, ringtoneItemInSingleSoundMode.getRingtoneName() + ".mp3");
                            } catch (IllegalArgumentException e) {
                                Toast.makeText(getActivity(), "Error.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        try {
                            byte[] buf = new byte[1024];
                            try (InputStream in = getResources().openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                                 OutputStream out = new FileOutputStream(file.getPath())) {
                                int len;
                                // Copies the raw resource in 1 KB chunks until read returns 0 or
                                // less; try-with-resources closes both streams.
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            } finally {
                                // the file is registered even when copying fails
                                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                                // getContentUriForPath picks the MediaStore table for that path;
                                // setActualDefaultRingtoneUri works only with the write-settings
                                // grant checked at the start.
                                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

                                Uri newUri = requireActivity().getContentResolver().insert(uri, values);
                                RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // On API 29 and up the row is placed by RELATIVE_PATH instead of a file
                        // path.
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES + "/Ringtones");

                        Uri uri = checkForDuplicateUri(selection, projection);

                        // A row found for the same name is reused: its metadata is updated and it
                        // becomes the default, and its bytes are not written again.
                        if (uri != null) {
                            try {
                                requireActivity().getContentResolver().update(uri, values, null, null);
                                RingtoneManager.setActualDefaultRingtoneUri(requireActivity(), RingtoneManager.TYPE_RINGTONE, uri);
                            } catch (NullPointerException | IllegalStateException | Resources.NotFoundException |
                                     IllegalArgumentException e) {
                                e.printStackTrace();
                                // fall back to inserting a new entry
                                uri = null;
                            }
                        }
                        // With no usable row, a new one is inserted, the resource bytes are
                        // streamed into it, and the finally block updates it and sets it as
                        // default even if the copy threw.
                        if (uri == null) {
                            try {
                                uri = requireActivity().getContentResolver().
                                        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

                                InputStream is = requireActivity().getResources().
                                        openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                                // Listing the existing stream `is` as a resource closes it
                                // together with the MediaStore output stream.
                                try (is; OutputStream out = requireActivity().
                                        getContentResolver().
                                        openOutputStream(uri)) {
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = is.read(buf)) > 0) {
                                        if (out != null)
                                            out.write(buf, 0, len);
                                    }
                                } finally {
                                    requireActivity().getContentResolver().update(uri, values, null, null);
                                    RingtoneManager.setActualDefaultRingtoneUri(requireActivity(), RingtoneManager.TYPE_RINGTONE, uri);
                                }
                            } catch (IllegalArgumentException | IllegalStateException | IOException |
                                     NullPointerException e) {
                                e.printStackTrace();
                                Toast.makeText(requireActivity(), "Error, please try again.", Toast.LENGTH_SHORT).show();
                                // On failure here the toast is the only feedback, and the ad and
                                // success toast below are skipped.
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any other failure ends the action with no message.
                    return;
                }

                try {
                    AppClass.whichAd = "ringtone";
                    AppClass.ringtoneItemTemp = ringtoneItemInSingleSoundMode.getRingtoneName();
                    // While AppClass.firstTimeNotShowInt is true no interstitial is shown; the
                    // flag is cleared 200 ms later so the next action shows one.
                    if (!AppClass.firstTimeNotShowInt)
                        ShowInterstitial();
                    else {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                AppClass.firstTimeNotShowInt = false;
                            }
                        }, 200);
                    }

                    // The success toast waits 500 ms and appears only if AppClass.intOpened is
                    // false.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            if (!AppClass.intOpened)
                            Toast.makeText(AppClass.appContext, ringtoneItemInSingleSoundMode.getRingtoneName() + " " + AppClass.appContext.getResources().getString(R.string.set_as_ringtone), Toast.LENGTH_SHORT).show();
                        }
                    }, 500);
                } catch (Exception e) {
                }

        }
    }

    /**
     * Starts setting a ringtone for one contact. It needs the write-settings grant, then on API
     * 23–32 storage permissions, then contact permissions, before the contact picker opens with
     * request code RINGTONE_CONTACT. When a request is made, onRequestPermissionsResult continues
     * the chain. Below API 23, or when contacts access is already granted, the picker opens
     * directly.
     */
    void SetAsContactRingtone() {
        try {
            whatWasClickedLast = sContactRingtoneClikedLast;
            if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
                userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
                return;
            }
            // Storage permission is asked only on API 23 to 32; from API 33 the method goes
            // straight to the contact step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    int hasWriteStoragePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},  REQUEST_WRITE_PERMISSIONS);
                        Log.e("contact!!!", "setAsContactRingtone: not permision ");
                        // Only one request can be open at a time: the storage answer goes on to
                        // the contact step.
                        return;
                    }
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
                        Log.e("contact!!!", "setAsContactRingtone: not permision ");
                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RINGTONE_CONTACT);
                    }
                }
            } else {
                // Below API 23 permissions are granted at install.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RINGTONE_CONTACT);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same storage and MediaStore steps as SetAsRingtone, with the Notifications folder,
     * IS_NOTIFICATION and TYPE_NOTIFICATION; afterwards the default SMS app decides whether a
     * warning dialog comes before the ad and toast.
     */
    void SetAsNotif() {

        // The default SMS package is read before any permission check, even when the method later
        // returns early.
        String defSms = Utils.GetDefaultSmsPackage(getActivity());
        whatWasClickedLast = sSmsNotificationClikedLast;
        if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
            userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
            return;
        }

        if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.REQUEST_CODE_STORAGE)) {
            userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.REQUEST_CODE_STORAGE, whatWasClickedLast);
        } else {
            RandomSounds.OsveziStat_Popularnosti(ringtoneItemInSingleSoundMode.getRingtoneRESOURCEName(), "sms");
                File folder = new File(dir_file.getAbsolutePath() + "/Notifications");
                folder.mkdirs();
                File file = null;
                try {
                    // Create a file for the ringtone
                    file = new File(folder, ringtoneItemInSingleSoundMode.getRingtoneName() + ".mp3");
                    // Check if the ringtone already exists
                    String selection = MediaStore.MediaColumns.RELATIVE_PATH + "='" + Environment.DIRECTORY_NOTIFICATIONS + "/Notifications" +
                            File.separator + "' AND " + MediaStore.MediaColumns.DISPLAY_NAME + "='" + file.getName().replace("'", "''") + "'";

                    String[] projection = {MediaStore.MediaColumns._ID};


                    String name = file.getName();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                    values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, name);
                    values.put(MediaStore.MediaColumns.TITLE, name);
                    values.put(MediaStore.MediaColumns.SIZE, file.length());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, getMIMEType(file.getAbsolutePath()));
                    values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                        if (file.exists()) {

                            try {
                                requireActivity().getContentResolver().
                                        delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA
                                                + "=?", new String[]{file.getAbsolutePath()});
                                file.delete();
                                file = new File(folder, ringtoneItemInSingleSoundMode.getRingtoneName() + ".mp3");
                            } catch (IllegalArgumentException e) {
                                Toast.makeText(getActivity(), "Error.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        try {
                            byte[] buf = new byte[1024];
                            try (InputStream in = getResources().openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                                 OutputStream out = new FileOutputStream(file.getPath())) {
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            } finally {
                                // the file is registered even when copying fails
                                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

                                Uri newUri = requireActivity().getContentResolver().insert(uri, values);
                                RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_NOTIFICATION, newUri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_NOTIFICATIONS + "/Notifications");

                        // A matching row is updated and made the default notification sound; if
                        // that throws, a new row is inserted below.
                        Uri uri = checkForDuplicateUri(selection, projection);

                        if (uri != null) {
                            try {
                                requireActivity().getContentResolver().update(uri, values, null, null);
                                RingtoneManager.setActualDefaultRingtoneUri(requireActivity(), RingtoneManager.TYPE_NOTIFICATION, uri);
                            } catch (NullPointerException | IllegalStateException | Resources.NotFoundException |
                                     IllegalArgumentException e) {
                                e.printStackTrace();
                                // fall back to inserting a new entry
                                uri = null;
                            }
                        }
                        if (uri == null) {
                            try {
                                uri = requireActivity().getContentResolver().
                                        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

                                InputStream is = requireActivity().getResources().
                                        openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                                try (is; OutputStream out = requireActivity().
                                        getContentResolver().
                                        openOutputStream(uri)) {
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = is.read(buf)) > 0) {
                                        if (out != null)
                                            out.write(buf, 0, len);
                                    }
                                } finally {
                                    // Runs even when the copy throws, so the row gets its metadata
                                    // and becomes the default either way.
                                    requireActivity().getContentResolver().update(uri, values, null, null);
                                    RingtoneManager.setActualDefaultRingtoneUri(requireActivity(), RingtoneManager.TYPE_NOTIFICATION, uri);
                                }
                            } catch (IllegalArgumentException | IllegalStateException | IOException |
                                     NullPointerException e) {
                                e.printStackTrace();
                                Toast.makeText(requireActivity(), "Error, please try again.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    return;
                }
                try {

                        Log.i("test", "KitKat i na gore");

                        // With the "notif_disabled" preference true the warning dialog is skipped
                        // and the ad and toast follow at once.
                        if (sp.getBoolean("notif_disabled", false)) {
                            AppClass.whichAd = "notif";
                            AppClass.ringtoneItemTemp = ringtoneItemInSingleSoundMode.getRingtoneName();

                            if (!AppClass.firstTimeNotShowInt)
                                ShowInterstitial();
                            else
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        AppClass.firstTimeNotShowInt = false;
                                    }
                                }, 200);

                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (!AppClass.intOpened)
                                    Toast.makeText(AppClass.appContext, ringtoneItemInSingleSoundMode.getRingtoneName() + " " + AppClass.appContext.getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG).show();
                                }
                            }, 500);

                        } else {


                            // With no default SMS package the ad and toast follow at once;
                            // otherwise ShowDefaultSMSAppDialog names that app and runs them after
                            // it is dismissed.
                            if (defSms == null) {
                                AppClass.whichAd = "notif";
                                AppClass.ringtoneItemTemp = ringtoneItemInSingleSoundMode.getRingtoneName();

                                if (!AppClass.firstTimeNotShowInt)
                                    ShowInterstitial();
                                else
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            AppClass.firstTimeNotShowInt = false;
                                        }
                                    }, 200);

                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (!AppClass.intOpened)
                                        Toast.makeText(AppClass.appContext, ringtoneItemInSingleSoundMode.getRingtoneName() + " " + AppClass.appContext.getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG).show();
                                    }
                                }, 500);

                            } else {
                                //ako postoji local DEF
                                ShowDefaultSMSAppDialog(defSms);
                            }
                        }



                }catch (Exception e) {
                }

        }
    }

    /**
     * Builds the warning from the package's ApplicationInfo; if that package is not found, the
     * exception is caught and neither dialog nor toast appears.
     */
    private void ShowDefaultSMSAppDialog(String smsEx) {


        try {
            DialogSetSmsNotifWarning alertDialog = DialogSetSmsNotifWarning.newInstance(getActivity().getPackageManager().getApplicationInfo(smsEx, 0));
            alertDialog.SetCallback(new DialogSetSmsNotifWarning.DialogCallback() {
                @Override
                public void DialogDissmised() {


                    // After dismissal the same ad, first-time flag and delayed toast steps run as
                    // in the other set-as paths.
                    AppClass.whichAd = "notif";
                    AppClass.ringtoneItemTemp = ringtoneItemInSingleSoundMode.getRingtoneName();
                    if (!AppClass.firstTimeNotShowInt)
                        ShowInterstitial();
                    else
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                AppClass.firstTimeNotShowInt = false;
                            }
                        }, 200);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            if (!AppClass.intOpened)
                            Toast.makeText(AppClass.appContext, ringtoneItemInSingleSoundMode.getRingtoneName() + " " + AppClass.appContext.getResources().getString(R.string.set_as_notification), Toast.LENGTH_LONG).show();
                        }
                    }, 500);

                }
            });


            FragmentManager fm = getActivity().getSupportFragmentManager();

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(alertDialog, "fragment_alert");
            // commitAllowingStateLoss lets the dialog be added even after the activity state was
            // saved.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }


    }

    /**
     * Returns the content URI of the first row matching selection, e.g. _ID 57 gives the external
     * audio URI with /57 appended; returns null when nothing matches or the query throws.
     */
    public Uri checkForDuplicateUri(String selection, String[] projection) {
        Uri uri = null;
        try (Cursor cursor = requireActivity().getContentResolver().
                query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null)) {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                long id =
                        cursor.getLong(cursor.
                                getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Same steps as SetAsRingtone with the Alarms folder, IS_ALARM and TYPE_ALARM, and the "alarm"
     * ad key.
     */
    void SetAsAlarm() {

        whatWasClickedLast = sAlarmToneClikedLast;
        if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
            userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
            return;
        }
        if (!userPermisionsHelper.CheckIfUserPermmisionGranted(UserPermisionsHelper.REQUEST_CODE_STORAGE)) {
            userPermisionsHelper.RequestUserPermission(UserPermisionsHelper.REQUEST_CODE_STORAGE, whatWasClickedLast);
        } else {
            RandomSounds.OsveziStat_Popularnosti(ringtoneItemInSingleSoundMode.getRingtoneRESOURCEName(), "alarm");
                File folder = new File(dir_file.getAbsolutePath() + "/Alarms");
                folder.mkdirs();
                File file = null;

                try {
                    // Create a file for the ringtone
                    file = new File(folder, ringtoneItemInSingleSoundMode.getRingtoneName() + ".mp3");
                    // Check if the ringtone already exists
                    String selection = MediaStore.MediaColumns.RELATIVE_PATH + "='" + Environment.DIRECTORY_ALARMS + "/Alarms" +
                            File.separator + "' AND " + MediaStore.MediaColumns.DISPLAY_NAME + "='" + file.getName().replace("'", "''") + "'";

                    String[] projection = {MediaStore.MediaColumns._ID};


                    String name = file.getName();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                    values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, name);
                    values.put(MediaStore.MediaColumns.TITLE, name);
                    values.put(MediaStore.MediaColumns.SIZE, file.length());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, getMIMEType(file.getAbsolutePath()));
                    values.put(MediaStore.Audio.AudioColumns.IS_ALARM, true);

                    values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, false);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

                        if (file.exists()) {

                            try {
                                requireActivity().getContentResolver().
                                        delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA
                                                + "=?", new String[]{file.getAbsolutePath()});
                                // The old file and its row are removed so the copy and insert
                                // below start from a clean path.
                                file.delete();
                                file = new File(folder, ringtoneItemInSingleSoundMode.getRingtoneName() + ".mp3");
                            } catch (IllegalArgumentException e) {
                                Toast.makeText(getActivity(), "Error.", Toast.LENGTH_SHORT).show();
                            }

                        }
                        try {
                            byte[] buf = new byte[1024];
                            try (InputStream in = getResources().openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                                 OutputStream out = new FileOutputStream(file.getPath())) {
                                int len;
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            } finally {
                                // the file is registered even when copying fails
                                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                                Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

                                Uri newUri = requireActivity().getContentResolver().insert(uri, values);
                                RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM, newUri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_ALARMS + "/Alarms");

                        // A matching row is updated and made the default alarm; if that throws, a
                        // new row is inserted below.
                        Uri uri = checkForDuplicateUri(selection, projection);

                        if (uri != null) {
                            try {
                                requireActivity().getContentResolver().update(uri, values, null, null);
                                RingtoneManager.setActualDefaultRingtoneUri(requireActivity(), RingtoneManager.TYPE_ALARM, uri);
                            } catch (NullPointerException | IllegalStateException | Resources.NotFoundException |
                                     IllegalArgumentException e) {
                                e.printStackTrace();
                                // fall back to inserting a new entry
                                uri = null;
                            }
                        }
                        if (uri == null) {
                            try {
                                uri = requireActivity().getContentResolver().
                                        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

                                InputStream is = requireActivity().getResources().
                                        openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                                try (is; OutputStream out = requireActivity().
                                        getContentResolver().
                                        openOutputStream(uri)) {
                                    byte[] buf = new byte[1024];
                                    int len;
                                    while ((len = is.read(buf)) > 0) {
                                        if (out != null)
                                            out.write(buf, 0, len);
                                    }
                                } finally {
                                    // Runs even when the copy throws, so the row gets its metadata
                                    // and becomes the default alarm either way.
                                    requireActivity().getContentResolver().update(uri, values, null, null);
                                    RingtoneManager.setActualDefaultRingtoneUri(requireActivity(), RingtoneManager.TYPE_ALARM, uri);
                                }
                            } catch (IllegalArgumentException | IllegalStateException | IOException |
                                     NullPointerException e) {
                                e.printStackTrace();
                                Toast.makeText(requireActivity(), "Error, please try again.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.e("setTEst",e.getMessage());
                    return;
                }
                try {
                    // The alarm path uses the same first-time flag and 500 ms toast delay as the
                    // other set-as actions.
                    AppClass.whichAd = "alarm";
                    AppClass.ringtoneItemTemp = ringtoneItemInSingleSoundMode.getRingtoneName();
                    if (!AppClass.firstTimeNotShowInt)
                        ShowInterstitial();
                    else
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                AppClass.firstTimeNotShowInt = false;
                            }
                        }, 200);
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!AppClass.intOpened)
                            Toast.makeText(AppClass.appContext, ringtoneItemInSingleSoundMode.getRingtoneName() + " " + AppClass.appContext.getResources().getString(R.string.set_as_alarm), Toast.LENGTH_SHORT).show();
                        }
                    }, 500);
                }catch (Exception e) {
                    Log.e("setTEst",e.getMessage());
                }

        }
    }


    /**
     * The two helper codes re-check their permission; RINGTONE_CONTACT copies the sound, registers
     * it in MediaStore and writes its URI to the picked contact's CUSTOM_RINGTONE column.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UserPermisionsHelper.REQUEST_CODE_STORAGE:
                userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);
                break;
            case UserPermisionsHelper.REQUEST_CODE_CONTACTS:
                userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);
                break;
            case RINGTONE_CONTACT:
                // A cancelled picker or a result without data does nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri contactUri = data.getData();
                    if (contactUri == null) {
                        Log.e("setcontact", "No contact data received");
                        return;
                    }

                    File ringtoneFile = null;
                    try {
                        // Get contact ID from the selected contact
                        String[] projection = {ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME};
                        String contactId = null;

                        try (Cursor cursor = requireActivity().getContentResolver().query(contactUri, projection, null, null, null)) {
                            if (cursor != null && cursor.moveToFirst()) {
                                contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                                // Kept in a field so the delayed success toast can name the
                                // contact.
                                contactDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                            }
                        }

                        if (contactId == null) {
                            Log.e("setcontact", "Failed to get contact ID");
                            return;
                        }

                        // Save ringtone to a more accessible location
                        File ringtoneDir = new File(requireActivity().getExternalFilesDir(null), "ContactRingtones");
                        // The copy goes to app-specific external storage, which needs no storage
                        // permission.
                        if (!ringtoneDir.exists() && !ringtoneDir.mkdirs()) {
                            Log.e("setcontact", "Failed to create directory");
                            return;
                        }

                        ringtoneFile = new File(ringtoneDir, ringtoneItemInSingleSoundMode.getRingtoneName() + ".mp3");

                        // Copy (not move) ringtone file
                        try (InputStream in = getResources().openRawResource(ringtoneItemInSingleSoundMode.getSoundFileR_ID());
                             OutputStream out = new FileOutputStream(ringtoneFile)) {
                            byte[] buf = new byte[8192];
                            int len;
                            // Copies in 8 KB chunks until read returns -1, the end of the stream.
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                        }

                        // Insert into MediaStore
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, ringtoneItemInSingleSoundMode.getRingtoneName());
                        values.put(MediaStore.MediaColumns.TITLE, ringtoneItemInSingleSoundMode.getRingtoneName());
                        // The MIME type is fixed to audio/mpeg and the display name has no .mp3
                        // suffix here, unlike the other set-as paths.
                        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                        // Use appropriate URI for MediaStore based on Android version
                        Uri mediaStoreUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                                    Environment.DIRECTORY_RINGTONES + "/ContactRingtones");
                            // IS_PENDING 1 keeps the new row hidden from other apps until its
                            // bytes are written and the flag is set back to 0.
                            values.put(MediaStore.Audio.Media.IS_PENDING, 1);
                        } else {
                            values.put(MediaStore.MediaColumns.DATA, ringtoneFile.getAbsolutePath());
                        }

                        // Insert the metadata
                        Uri newUri = requireActivity().getContentResolver().insert(mediaStoreUri, values);
                        // Without a row there is no URI to give the contact, so the action stops
                        // with only a log line.
                        if (newUri == null) {
                            Log.e("setcontact", "Failed to insert ringtone into MediaStore");
                            return;
                        }

                        // Write the file data. Below Q the row's DATA is ringtoneFile itself,
                        // which already holds the bytes.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            try (OutputStream os = requireActivity().getContentResolver().openOutputStream(newUri);
                                 InputStream is = new FileInputStream(ringtoneFile)) {
                                byte[] buffer = new byte[8192];
                                int len;
                                while ((len = is.read(buffer)) != -1) {
                                    os.write(buffer, 0, len);
                                }
                            }
                        }

                        // Update MediaStore entry for Android Q+
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            values.clear();
                            // Publishes the row now that its bytes are in place.
                            values.put(MediaStore.Audio.Media.IS_PENDING, 0);
                            requireActivity().getContentResolver().update(newUri, values, null, null);
                        }

                        // Set as contact ringtone
                        values.clear();
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());

                        // The contact row URI is the contacts content URI with the picked id
                        // appended, e.g. id 42 gives .../contacts/42.
                        Uri updateUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
                        int rowsUpdated = requireActivity().getContentResolver().update(updateUri, values, null, null);

                        // An update touching no rows counts as failure and shows a toast at once;
                        // success shows its toast after 500 ms, and only if AppClass.intOpened is
                        // false.
                        if (rowsUpdated > 0) {
                            RandomSounds.OsveziStat_Popularnosti(ringtoneItemInSingleSoundMode.getRingtoneRESOURCEName(), "contact");

                            Handler handler = new Handler();
                            handler.postDelayed(() -> {


                                    if (!AppClass.intOpened) {
                                    // Success message with contact name if possible
                                    String displayName = contactDisplayName;
                                    // Falls back to a generic message when the name is null or
                                    // still the literal "null".
                                    String message = (displayName != null && !displayName.equals("null"))
                                            ? "Contact ringtone for " + displayName + " successfully updated."
                                            : "Contact ringtone set successfully!";
                                    Toast.makeText(AppClass.appContext, message, Toast.LENGTH_SHORT).show();
                                }
                            }, 500);
                        } else {
                            Log.e("setcontact", "Failed to set contact ringtone");
                            Toast.makeText(requireActivity(), "Failed to set contact ringtone", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("setcontact", "Error in onActivityResult", e);
                        Toast.makeText(requireActivity(), "Failed to set contact ringtone", Toast.LENGTH_SHORT).show();
                    } finally {
                        // Clean up the temporary file; below Q it is the ringtone that the row names.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ringtoneFile != null && ringtoneFile.exists()) {
                            // Only on API 29 and up is the copy redundant once its bytes are in
                            // the MediaStore row, so only then is it deleted.
                            ringtoneFile.delete();
                        }
                    }
                }
                break;

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 2000 and 2001 go back to the permissions helper. 123 opens the picker once contact
        // access is granted. 984 (storage), granted or not, moves on to the contact permission
        // step, or straight to the picker if that is already granted. Only grantResults[0] is
        // checked, so a request for two permissions succeeds on its first one.
        switch (requestCode) {
            case UserPermisionsHelper.REQUEST_CODE_STORAGE:
                userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);
                break;
            case UserPermisionsHelper.REQUEST_CODE_CONTACTS:
                userPermisionsHelper.CheckIfUserPermmisionGranted(requestCode);
                break;
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RINGTONE_CONTACT);
                }
                break;
            case REQUEST_WRITE_PERMISSIONS:
                // The ringtone is copied to app storage, which needs no permission, so a denial
                // goes on to the contact step too.
                if (grantResults.length > 0) {
                    // This request is only made from API 23 to 32, so the version check here
                    // always passes when it runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS}, REQUEST_CODE_ASK_PERMISSIONS);
                            Log.e("contact!!!", "setAsContactRingtone: not permision ");
                        } else {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), RINGTONE_CONTACT);
                        }
                    }
                }
                break;
        }
    }

    /**
     * setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
     * FLAG_TRANSLUCENT_STATUS cleared, hence the order; any exception, e.g. with no activity, is
     * ignored.
     */
    private void setStatusBarColor(int color) {
        try {
            Window window = getActivity().getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(color);
        } catch (Exception e) {
        }
    }

    /**
     * Brings the volume bar up to the current music-stream level, then returns whatever the
     * activity's own onKeyDown returns.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int currentVolume = volumeBar.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.getVolumeSeekBar().setProgress(currentVolume);
        return getActivity().onKeyDown(keyCode, event);
    }

    /**
     * KeyEventListener entry point; runs the same show path as a list tap, so
     * ringtoneItemInSingleSoundMode must already hold an item.
     */
    @Override
    public void showItem() {
        ShowUseSoundView();
    }

    /**
     * KeyEventListener entry point; runs the same hide path as the back key.
     */
    @Override
    public void hideItem() {
        HideUseSoundView();
    }


    /**
     * Refreshes the volume bar on focus changes, which catches volume changes made while the
     * window had no focus, then forwards the change to the activity.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        int currentVolume = volumeBar.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.getVolumeSeekBar().setProgress(currentVolume);
        getActivity().onWindowFocusChanged(hasFocus);
    }

}
