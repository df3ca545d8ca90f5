/*
 * Holds one list entry's data (type, names, resource ids, duration text, list position, lock flag
 * and a number label) and makes it Parcelable so it can travel through an Android Parcel. The
 * Parcel constructor and writeToParcel must handle the same fields in the same order. The type
 * goes through the enum's int code and the lock flag as 1 or 0. RingtoneItemBuilder supplies
 * defaults for the ten-argument constructor.
 */
package com.meldeto;

import android.os.Parcel;
import android.os.Parcelable;

public class RingtoneItem implements Parcelable {
    /**
     * Each type carries a fixed int code from 1 to 5, and that code is what writeToParcel stores.
     */
    public enum ItemType {
        FreeRingtone(1),
        PremiumRingtone(2),
        MoreApps(3),
        NativeAdItemType(4),
        SuggestedItemType(5);

        private final int value;

        private ItemType(int value) {
            this.value = value;
        }

        /**
         * Reverses getValue; any code outside 1 to 5 yields null rather than an exception.
         */
        public static ItemType fromInteger(int x) {
            switch(x) {
                case 1:
                    return FreeRingtone;
                case 2:
                    return PremiumRingtone;
                case 3:
                    return MoreApps;
                case 4:
                    return NativeAdItemType;
                case 5:
                    return SuggestedItemType;
            }
            return null;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Package-private, so other classes in com.meldeto can access these directly as well as
     * through the accessors.
     */
    ItemType itemType;
    String ringtoneName;
    String ringtoneRESOURCEName;
    int soundFileR_ID;
    int ringtoneNotActiveFileR_ID;
    int ringtoneActiveFileR_ID;
    String ringtoneDuration;
    int positionInList; // pozicija u listi
    boolean isLocked;
    int ringtoneNumLabel;

    /**
     * Leaves every field at its Java default, including a null itemType, and writeToParcel cannot
     * handle that because it calls getValue on it.
     */
    public RingtoneItem() {}

    public RingtoneItem(ItemType itemType, String ringtoneName, String ringtoneRESOURCEName, int soundFileR_ID, int ringtoneNotActiveFileID, int ringtoneActiveFileID, String ringtoneDuration, int positionInList, int ringtoneNumLabel, boolean isLocked) {
        this.itemType = itemType;
        this.ringtoneName = ringtoneName;
        this.ringtoneRESOURCEName = ringtoneRESOURCEName;
        this.soundFileR_ID = soundFileR_ID;
        this.ringtoneNotActiveFileR_ID = ringtoneNotActiveFileID;
        this.ringtoneActiveFileR_ID = ringtoneActiveFileID;
        this.ringtoneDuration = ringtoneDuration;
        this.positionInList = positionInList;
        this.ringtoneNumLabel = ringtoneNumLabel;
        this.isLocked = isLocked;
    }

    /**
     * Reads nine values in exactly the order writeToParcel writes them; ringtoneNumLabel is not in
     * the parcel, so a restored item holds 0 there.
     */
    public RingtoneItem(Parcel in) {
        itemType =  ItemType.fromInteger( in.readInt() );
        ringtoneName = in.readString(); /* ovde super paziti sta je first up u parcelable interfejsu */
        ringtoneRESOURCEName = in.readString();
        soundFileR_ID = in.readInt();
        ringtoneNotActiveFileR_ID = in.readInt();
        ringtoneActiveFileR_ID = in.readInt();
        ringtoneDuration = in.readString();
        positionInList = in.readInt();
        isLocked = in.readInt() == 1;

    }

    public int getRingtoneNotActiveFileR_ID() {
        return ringtoneNotActiveFileR_ID;
    }

    public void setRingtoneNotActiveFileR_ID(int ringtoneNotActiveFileR_ID) {
        this.ringtoneNotActiveFileR_ID = ringtoneNotActiveFileR_ID;
    }

    public int getRingtoneActiveFileR_ID() {
        return ringtoneActiveFileR_ID;
    }

    public void setRingtoneActiveFileR_ID(int ringtoneActiveFileR_ID) {
        this.ringtoneActiveFileR_ID = ringtoneActiveFileR_ID;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    public String getRingtoneRESOURCEName() {
        return ringtoneRESOURCEName;
    }

    public void setRingtoneRESOURCEName(String ringtoneRESOURCEName) {
        this.ringtoneRESOURCEName = ringtoneRESOURCEName;
    }

    public int getSoundFileR_ID() {
        return soundFileR_ID;
    }

    public void setSoundFileR_ID(int soundFileR_ID) { this.soundFileR_ID = soundFileR_ID; }

    public String getRingtoneDuration() {
        return ringtoneDuration;
    }

    public void setRingtoneDuration(String ringtoneDuration) {
        this.ringtoneDuration = ringtoneDuration;
    }

    public int getPositionInList() { return positionInList; }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public int getRingtoneNumLabel() { return this.ringtoneNumLabel; }

    public void setRingtoneNumLabel(int ringtoneNumLabel) { this.ringtoneNumLabel = ringtoneNumLabel; }

    public boolean isSoundLocked() {
        return isLocked;
    }

    public void setIsLocked(boolean isLocked) { this.isLocked = isLocked; }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Requires a non-null itemType; its int code is written first and read back through
        // fromInteger.
        dest.writeInt(itemType.getValue());
        dest.writeString(ringtoneName);      /* ovde super paziti sta je first up u parcelable interfejsu */
        dest.writeString(ringtoneRESOURCEName);
        dest.writeInt(soundFileR_ID);
        dest.writeInt(ringtoneNotActiveFileR_ID);
        dest.writeInt(ringtoneActiveFileR_ID);
        dest.writeString(ringtoneDuration);
        dest.writeInt(positionInList);
        // The boolean is stored as 1 or 0 and read back by comparing with 1.
        dest.writeInt(isLocked ? 1 : 0);
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild items from a Parcel;
     * newArray returns an empty typed array of the requested size.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator()
    {
        @Override
        public RingtoneItem createFromParcel(Parcel in)
        {
            return new RingtoneItem(in);
        }
        @Override
        public RingtoneItem[] newArray(int size)
        {
            return new RingtoneItem[size];
        }
    };

}
