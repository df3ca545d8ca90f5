package com.meldeto;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.view.SuggestedItem;
import com.fenredex.EntryData;
import com.google.android.gms.common.util.ArrayUtils;
import com.helper.nativeads.HouseAds.HouseAdItem;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;
import com.helper.nativeads.NativeAdsModel;
import com.helper.util.Utils;
import com.meowingsounds.R;
import com.dalridex.classes.AppClass;
import com.dalridex.classes.GlavnaActivity;
import com.dalridex.classes.MediaPlayerClass;
import com.dalridex.classes.Staticke;
import com.dalridex.classes.fragments.LockedPositionsManager;

import java.util.ArrayList;

public class RingtonesCustomListAdapter extends BaseAdapter {

    Context context;
    GlavnaActivity glavnaActivity;
    RingtoneCustomAdapterInterface ringtoneCustomAdapterInterface;
    ArrayList<RingtoneItem> listOfRingtoneItems;
    MediaPlayerState mediaPlayerState;
    RingtoneItem currentItemForAdapter;
    public LockedPositionsManager lockedPositionsManager;
    private boolean initalWidthHeightRequestStarted = false;
    SuggestedItem suggestedItem;


    /**
     * A class used for passing information about media player state
     * to this adapter and further to ItemHolders which can update
     * UI accordingly.
     */
    public static class MediaPlayerState {
        private boolean playerActive;
        private int activesoundFileR_ID;

        public MediaPlayerState(boolean playerActive, int soundFileR_ID) {
            this.playerActive = playerActive;
            this.activesoundFileR_ID = soundFileR_ID;
        }

        public boolean isPlayerActive() {
            return playerActive;
        }

        public void setPlayerActive(boolean playerActive) {
            this.playerActive = playerActive;
        }

        public int getActivesoundFileR_ID() {
            return activesoundFileR_ID;
        }

        public void setActivesoundFileR_ID(int activesoundFileR_ID) {
            this.activesoundFileR_ID = activesoundFileR_ID;
        }
    }

    /**
     * Public getter to retrieve current state of media player.
     * @return - current state of media player
     */
    public MediaPlayerState getMediaPlayerState() {
        return mediaPlayerState;
    }

    /**
     * A method which is used for filling ListView with all ringtone items.
     * @param context - context in which current list runs
     */
    public RingtonesCustomListAdapter(Context context, GlavnaActivity glavnaActivity) {
        this.context = context;
        this.glavnaActivity = glavnaActivity;

        lockedPositionsManager = new LockedPositionsManager(AppClass.appContext);
        mediaPlayerState = new MediaPlayerState(false, 0);
        suggestedItem = new SuggestedItem(context);

        String[] allRingtonesTitles = context.getResources().getStringArray(R.array.sound_names_en);
        String[] allRingtonesIDs = context.getResources().getStringArray(R.array.file_names);

        listOfRingtoneItems = new ArrayList<>();

        boolean stopItemCreationHere = false;
        int soundCounter = 0;

        // Builds sound items until the first mapped file name that has no raw resource (identifier
        // 0). The loop has no other exit, so the file_names array must end on an unresolvable
        // entry before trans_SOUNDx gives an index past its end, or the array access throws.
        while (!stopItemCreationHere) {
            // Maps the running counter to the index of the sound file shown at this place
            int soundFileIndexPosition = RandomSounds.trans_SOUNDx(soundCounter);
            String RingtoneItemID = allRingtonesIDs[soundFileIndexPosition];
            int soundFileR_ID = context.getResources().getIdentifier(RingtoneItemID, "raw", context.getPackageName());

            String RingtoneItemNumberActiveStaticBG = Utils.VratiImeWidgeta(soundFileIndexPosition + 1);
            int ringtoneNOTActiveBackgroundID = context.getResources().getIdentifier(RingtoneItemNumberActiveStaticBG, "drawable",
                    context.getPackageName());

            String RingtoneItemNumberActiveStaticBG_PRESSED = EntryData.widgetDownSingle ? EntryData.widgetName_pressed : Utils.VratiImeWidgeta_press(
                    soundFileIndexPosition + 1);
            int ringtoneActiveBackgroundID = context.getResources().getIdentifier(RingtoneItemNumberActiveStaticBG_PRESSED, "drawable",
                    context.getPackageName());

            // getIdentifier returns 0 when no resource matches, and that zero is what ends the
            // loop.
            boolean showThisRingtoneItem = soundFileR_ID != 0;
            if (showThisRingtoneItem) {
                Log.i("test_iter", "prolazi za poziciju: " + soundFileIndexPosition);
                RingtoneItem currentRingtoneItem = new RingtoneItemBuilder().setRingtoneName(allRingtonesTitles[soundFileIndexPosition])
                        .setSoundFileR_ID(soundFileR_ID)
                        .setIsLockedBuilder(isPositionLocked(soundFileIndexPosition))
                        .setRingtoneNotActiveFileID(ringtoneNOTActiveBackgroundID)
                        .setRingtoneActiveFileID(ringtoneActiveBackgroundID)
                        .setRingtoneDuration(Utils.ReturnMp3Durration(context, soundFileR_ID))
                        .setRingtonePositionInList(soundFileIndexPosition)
                        .setRingtoneNumLabel(soundFileIndexPosition)
                        .setRingtoneRESOURCEName(RingtoneItemID)
                        .createRingtoneItem();

                // Set premium item status to ringtone item which might be already locked or can be
                // just locked depending on simple rule
                if (checkIfItemIsPremium(soundFileIndexPosition)) {
                    currentRingtoneItem.setItemType(RingtoneItem.ItemType.PremiumRingtone);
                }

                // When item is fully prepared - add it to the list
                listOfRingtoneItems.add(currentRingtoneItem);
                soundCounter++;
            } else {
                stopItemCreationHere = true;
            }

        }

        // Counts only the sound items, read before the suggested item and the ads are added.
        Staticke.KolikoRIngtonova = listOfRingtoneItems.size();

        // Ring tone item for more apps item creation
        new RingtoneItemBuilder().setRingtoneName(context.getString(R.string.moreapps))
                .setRingtoneNumLabel(listOfRingtoneItems.size())
                .setItemType(RingtoneItem.ItemType.MoreApps)
                .setRingtoneActiveFileID(R.drawable.ic_launcher).
                setRingtoneNotActiveFileID(R.drawable.ic_launcher).
                setRingtoneRESOURCEName("more_apps_kliknut").
                createRingtoneItem();

        // Inserting special suggested item into list
        RingtoneItem suggestedListItem = new RingtoneItemBuilder()
                .setRingtoneNumLabel(listOfRingtoneItems.size())
                .setItemType(RingtoneItem.ItemType.SuggestedItemType)
                .createRingtoneItem();
        listOfRingtoneItems.add(suggestedListItem);


        // Now insert native ad items at their positions
        for (int nativeAdPosition : EntryData.nativeAdsPositionsInList) {
            Log.i("test_za_ucitane", "Prolazi ovdeeeeeeeeeee ---> " + 0);
            RingtoneItem nativeAdItem = new RingtoneItemBuilder().
                    setIsLockedBuilder(false)
                    .setRingtonePositionInList(nativeAdPosition)
                    .setItemType(RingtoneItem.ItemType.NativeAdItemType)
                    .createRingtoneItem();

            Log.i("test_za_ucitane", "1 " + nativeAdPosition);

            // Inserting at the ad's own index shifts every later item down by one, so the
            // positions in EntryData.nativeAdsPositionsInList must be ascending and each no larger
            // than the list size at that moment, otherwise add throws IndexOutOfBoundsException.
            // Each position refers to the list as it stands after the earlier ads went in.
            listOfRingtoneItems.add(nativeAdPosition, nativeAdItem);
        }

        // Renumbers every entry after the ad inserts so positionInList equals the real adapter
        // index. Item views and click handlers read this value, so it has to run after every
        // insert.
        for (int i = 0; i < listOfRingtoneItems.size(); i++) {
            listOfRingtoneItems.get(i).setPositionInList(i);
        }
    }


    /**
     * Interface used for communication between adapter, which handles clicks of options buttons,
     * and activities which created all of the instances of RingtonesCustomListAdapter
     */
    public interface RingtoneCustomAdapterInterface {
        void RingtonesAdapterElementClicked(RingtoneItem ri, boolean playButtonClicked, int positionInList);

        void ItemHeightWidthCalculated(int itemWidth, int itemHeight);

        NativeAdsManager ReturnNativeAdsManager();

        HouseAdsManager ReturnHouseAdmanager();

        void tryToStopMediaPlayer();
    }

    /**
     * Custom setter for setting ringtone item potential click listener for holders.
     * @param ringtoneCustomAdapterInterface - interface implementer
     */
    public void setRingtoneCustomAdapterInterface(RingtoneCustomAdapterInterface ringtoneCustomAdapterInterface) {
        this.ringtoneCustomAdapterInterface = ringtoneCustomAdapterInterface;
    }

    /**
     * Returns list of locked positions.
     * @return - list of locked positions
     */
    public int[] getLockedPositions() {
        return lockedPositionsManager.getLockedPositions();
    }

    /**
     * Returns whether specific item is locked or not.
     * @param position - item at this position in list will be checked
     * @return - returns whether specific item is locked or not
     */
    public boolean isPositionLocked(int position) {
        return lockedPositionsManager.isPositionLocked(position);
    }

    @Override
    public int getCount() {
        return listOfRingtoneItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public String getItem(int position) {
        return listOfRingtoneItems.get(position).getRingtoneName();
    }


    @Override
    public View getView(final int positionFinal, View convView, ViewGroup parent) {
        ItemHolder holder;
        if (convView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convView = inflater.inflate(R.layout.ringone_item, parent, false);

            // Only the first inflated row reports its size. post defers the read until after
            // layout, when width and height are no longer 0. The interface must already be set by
            // then, because this callback does not check it for null.
            if (!initalWidthHeightRequestStarted) {
                final View convViewFinal = convView;
                convView.post(new Runnable() {

                    @Override
                    public void run() {
                        ringtoneCustomAdapterInterface.ItemHeightWidthCalculated(convViewFinal.getWidth(), convViewFinal.getHeight());
                    }
                });

                initalWidthHeightRequestStarted = true;
            }

            holder = new ItemHolder();
            holder.ringtoneNameTV = convView.findViewById(R.id.content);
            holder.durattionOfRingtone = convView.findViewById(R.id.durration);
            holder.ringtoneItemNumberBg_Active = convView.findViewById(R.id.ringtoneItemNumberBg_Active);
            holder.contentWrapper = convView.findViewById(R.id.content_wrapper);
            holder.suggestedItemWrapper = convView.findViewById(R.id.suggested_item_wrapper);
            holder.lockButton = convView.findViewById(R.id.lock_btn);
            holder.optionsButton = convView.findViewById(R.id.play_btn);
            holder.nativeAdWrapper = convView.findViewById(R.id.native_ad_wrapper);
            holder.ringtoneContentWrapper = convView.findViewById(R.id.ringtone_content_wrap);
            convView.setTag(holder);
        } else {
            holder = (ItemHolder) convView.getTag();
        }


        /*
        * Setting default scale factor to holders foreground image
        * and to ensure that re-used views don't have modified scale factor.
        */
        holder.ringtoneItemNumberBg_Active.setScaleX(1);
        holder.ringtoneItemNumberBg_Active.setScaleY(1);
        // Listeners are replaced on every bind so a recycled view reports its current position and
        // not the one it was first bound to.
        holder.ringtoneContentWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringtoneCustomAdapterInterface != null)
                    ringtoneCustomAdapterInterface.RingtonesAdapterElementClicked(listOfRingtoneItems.get(positionFinal), false, positionFinal);
            }
        });
        holder.optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringtoneCustomAdapterInterface != null)
                    ringtoneCustomAdapterInterface.RingtonesAdapterElementClicked(listOfRingtoneItems.get(positionFinal), true, positionFinal);
            }
        });

        // This shared field is overwritten on each getView call, so it is valid only during the
        // current bind.
        currentItemForAdapter = listOfRingtoneItems.get(positionFinal);

        final int positionInList = currentItemForAdapter.getPositionInList();

        // The handler looks up the item by its stored positionInList. This matches positionFinal
        // because of the renumbering done in the constructor.
        holder.lockButton.setOnClickListener(v -> {
            glavnaActivity.attemptToUnlockRingtone(listOfRingtoneItems.get(positionInList), lockedPositionsManager);
            if (ringtoneCustomAdapterInterface != null) {
                if (mediaPlayerState.isPlayerActive()) {
                    ringtoneCustomAdapterInterface.tryToStopMediaPlayer();
                }
            }
            Log.e("UNLOCK", "Called to unlock pos=" + positionInList + "__item pos should be" + listOfRingtoneItems.get(positionFinal).getPositionInList());
        });

        // Check if item is Native Ad item
        if (currentItemForAdapter.getItemType() == RingtoneItem.ItemType.NativeAdItemType) {
            holder.ringtoneContentWrapper.setVisibility(View.GONE);
            holder.suggestedItemWrapper.setVisibility(View.GONE);
            Log.i("test_za_ucitane", "Prolazi ovdeeeeeee 11111");

            // No null check on the interface here, so it must be set before any ad row is bound.
            // The native ad is preferred, with a house ad as the fallback, and the wrapper is
            // hidden when neither is available.
            boolean isNativeAdForPositionLoaded = ringtoneCustomAdapterInterface.ReturnNativeAdsManager().isNativeAdForPositionLoaded(positionFinal);
            if (isNativeAdForPositionLoaded) {
                // place ad in view
                InsertNativeInstallAdInView(positionFinal, holder.nativeAdWrapper);
                holder.nativeAdWrapper.setVisibility(View.VISIBLE);
            } else {
                // insert house ad or hide ad wrapper
                HouseAdItem houseAdItemForPosition = ringtoneCustomAdapterInterface.ReturnHouseAdmanager()
                        .ReturnHouseAdItemForPosition(positionFinal);
                if (houseAdItemForPosition != null) {
                    InsertHouseAd(houseAdItemForPosition, holder.nativeAdWrapper);
                    holder.nativeAdWrapper.setVisibility(View.VISIBLE);
                } else {
                    holder.nativeAdWrapper.setVisibility(View.GONE);
                }
            }
        } else if (currentItemForAdapter.getItemType() == RingtoneItem.ItemType.SuggestedItemType) {
            // The suggested view is a single shared instance. It is detached from any earlier
            // parent before being attached, since a View may have only one parent at a time.
            if (holder.suggestedItemWrapper.getChildCount() == 0) {
                View suggestedItemView = suggestedItem.getSuggestedItemView();
                if (suggestedItemView.getParent() != null)
                    ((ViewGroup) suggestedItemView.getParent()).removeView(suggestedItemView);
                holder.suggestedItemWrapper.addView(suggestedItemView);
            }
            holder.suggestedItemWrapper.setVisibility(View.VISIBLE);
            holder.ringtoneContentWrapper.setVisibility(View.GONE);
            holder.nativeAdWrapper.setVisibility(View.GONE);
        } else {
            holder.ringtoneContentWrapper.setVisibility(View.VISIBLE);
            holder.nativeAdWrapper.setVisibility(View.GONE);
            holder.suggestedItemWrapper.setVisibility(View.GONE);
            holder.ringtoneNameTV.setText(currentItemForAdapter.getRingtoneName());
            holder.durattionOfRingtone.setVisibility(View.VISIBLE);
            // MoreApps rows keep whatever lock and play button visibility the recycled view last
            // had.
            if (currentItemForAdapter.getItemType() == RingtoneItem.ItemType.MoreApps) {

                holder.durattionOfRingtone.setVisibility(View.GONE);
                holder.ringtoneItemNumberBg_Active.setImageResource(currentItemForAdapter.getRingtoneNotActiveFileR_ID());
            } else {
                // Locked items show the lock button instead of the play button. Locked positions
                // are sound indexes, as the items are built, not list rows, which ads shift.
                boolean isPremiumItem = ArrayUtils.contains(getLockedPositions(), currentItemForAdapter.getRingtoneNumLabel());
                holder.lockButton.setVisibility(isPremiumItem ? View.VISIBLE : View.GONE);
                holder.optionsButton.setVisibility(isPremiumItem ? View.GONE : View.VISIBLE);

                holder.ringtoneItemNumberBg_Active.setScaleX(EntryData.scaleRatio_X);
                holder.ringtoneItemNumberBg_Active.setScaleY(EntryData.scaleRatio_Y);
                holder.durattionOfRingtone.setText(currentItemForAdapter.getRingtoneDuration());

                // Only the row whose sound matches the active player is highlighted and gets the
                // progress bar. Every other row resets it so a recycled view does not keep another
                // row's progress.
                if (mediaPlayerState.isPlayerActive() &&
                        mediaPlayerState.getActivesoundFileR_ID() == currentItemForAdapter.getSoundFileR_ID()) {

                    holder.ringtoneItemNumberBg_Active.setImageResource(currentItemForAdapter.getRingtoneActiveFileR_ID());
                    // The tag holds the label plus one, which makes it one-based. For example,
                    // label 0 is tagged 1.
                    holder.ringtoneItemNumberBg_Active.setTag(currentItemForAdapter.getRingtoneNumLabel()+1);
                    holder.durattionOfRingtone.setTag(currentItemForAdapter.getRingtoneDuration());

                    holder.ringtoneContentWrapper.setBackgroundResource(R.color.songItemActiveColor);
                    MediaPlayerClass.SetProgressBarOfView(convView);
                } else {
                    holder.ringtoneItemNumberBg_Active.setImageResource(currentItemForAdapter.getRingtoneNotActiveFileR_ID());
                    holder.ringtoneContentWrapper.setBackgroundResource(R.color.songItemNotActiveColor);
                    MediaPlayerClass.ResetProgressBar(convView);
                }
            }

        }

        return convView;
    }

    /**
     * Used for returning index for specific sound file ID
     *
     * @param soundFileID - R.raw. file ID
     * @return index of item in list of ringtones for this particular sound file ID;-1 value is returned
     * if sound file ID is invalid
     */
    public int returnIndexInList(int soundFileID) {
        // Scans the whole list without stopping early, so the last match wins. Non-sound items are
        // only matched if their sound ID equals the argument.
        int nestedPositionInList = -1;

        for (int i = 0; i < listOfRingtoneItems.size(); i++) {
            if (listOfRingtoneItems.get(i).getSoundFileR_ID() == soundFileID)
                nestedPositionInList = i;
        }

        return nestedPositionInList;
    }


    /**
     * Supportive object for doing finds on views which are sub views of each row in ListView.
     */
    private static class ItemHolder {
        public TextView ringtoneNameTV;
        public TextView durattionOfRingtone;
        public ImageView ringtoneItemNumberBg_Active;
        public View contentWrapper;
        public RelativeLayout suggestedItemWrapper;
        public ImageView lockButton;
        public ImageView optionsButton;
        public RelativeLayout nativeAdWrapper;
        public RelativeLayout ringtoneContentWrapper;
    }


    /**
     * Method used for inserting ad views for native App ads, which get some issues when being reused.
     *
     * @param positionInList            - position for specific view
     * @param nestedNativeAdHolderLayot - nested wrapper for native ad
     */
    private void InsertNativeInstallAdInView(int positionInList, ViewGroup nestedNativeAdHolderLayot) {
        NativeAdsModel nativeAdForPosition = ringtoneCustomAdapterInterface.ReturnNativeAdsManager()
                .returnNativeAdModelForPositionInList(positionInList);
        if (nativeAdForPosition != null) {
            View nativeAdView = nativeAdForPosition.returnViewForInflatingInAdapter();
            // The ad view may already be attached to another recycled row. Detaching it first
            // avoids the exception for adding a view that has a parent. When there is no parent
            // the cast call throws, and that case is ignored.
            try {
                ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
            } catch (Exception skip) {
            }
            try {
                // The wrapper is cleared so it holds exactly one ad view.
                nestedNativeAdHolderLayot.removeAllViews();
            } catch (Exception skip) {
            }
            nestedNativeAdHolderLayot.addView(nativeAdView);
        }
    }

    /**
     * Used for inserting specific house ad view in list at specific position.
     *
     * @param houseAdItem               - house AD item with specific view
     * @param nestedNativeAdHolderLayot - parent wrapper
     */
    private void InsertHouseAd(HouseAdItem houseAdItem, ViewGroup nestedNativeAdHolderLayot) {
        View houseAdView = houseAdItem.getHouseAdCustomView();
        // The view reference is taken before population, so population must fill this same
        // instance.
        houseAdItem.IfNotPopulatedPopulateCustomView();
        try {
            ((ViewGroup) houseAdView.getParent()).removeView(houseAdView);
        } catch (Exception skip) {
        }
        try {
            nestedNativeAdHolderLayot.removeAllViews();
        } catch (Exception skip) {
        }
        nestedNativeAdHolderLayot.addView(houseAdView);
    }

    /**
     * Used for informing items about outcome of unlock process, which might just be
     * toast message.
     *
     * @param ri                - ringtone item that might be notified about outcome
     * @param statusDescription - status description
     * @param isSuccess         - is status success or not
     */
    public void updateUnlockStatus(RingtoneItem ri, String statusDescription, boolean isSuccess) {
        // A failed unlock shows nothing. A successful one rebinds all rows so the lock buttons
        // refresh.
        if (isSuccess) {
            Toast.makeText(context, statusDescription, Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();
        }
    }

    /**
     * Checks if specific item at position is supposed to be shown with handicap
     * or with simple fully accessible view.
     *
     * @param positionInList - first item in sound files array is 0 etc.
     * @return - true or false, whether item is should be handicapped or not
     */
    private boolean checkIfItemIsPremium(int positionInList) {
        boolean isPremiumItem = false;
        return isPremiumItem;
    }

}
