/*
 * Collects the values for a RingtoneItem through chainable setters, each returning the builder,
 * and passes them to the ten-argument constructor in createRingtoneItem. Unset fields keep the
 * defaults declared here: FreeRingtone, empty names, -1 for the three resource ids, "--:--" as the
 * duration, position 0, unlocked and label 0. The builder is not reset after building, so later
 * calls produce new items that carry the values already set.
 */
package com.meldeto;

public class RingtoneItemBuilder {

    private RingtoneItem.ItemType itemType = RingtoneItem.ItemType.FreeRingtone;
    private String ringtoneName = "";
    private String ringtoneRESOURCEName = "";
    private int soundFileR_id = -1;
    private int ringtoneNotActiveFileID = -1;
    private int ringtoneActiveFileID = -1;
    private String ringtoneDuration = "--:--";
    private int positionInList = 0;
    private boolean isLocked = false;
    private int ringtoneNumLabel = 0;

    public RingtoneItemBuilder setSoundFileR_ID(int soundFileR_ID) {
        this.soundFileR_id = soundFileR_ID;
        return this;
    }

    public RingtoneItemBuilder setRingtoneDuration(String ringtoneDuration) {
        this.ringtoneDuration = ringtoneDuration;
        return this;
    }

    public RingtoneItemBuilder setRingtonePositionInList(int positionInList) {
        this.positionInList = positionInList;
        return this;
    }

    public RingtoneItemBuilder setRingtoneNumLabel(int ringtoneNumLabel) {
        this.ringtoneNumLabel = ringtoneNumLabel;
        return this;
    }

    /**
     * The argument order must match RingtoneItem's constructor. positionInList and
     * ringtoneNumLabel are both int, so exchanging them would still compile but store each value
     * in the other's field.
     */
    public RingtoneItem createRingtoneItem() {
        return new RingtoneItem(
                this.itemType,
                this.ringtoneName,
                this.ringtoneRESOURCEName,
                this.soundFileR_id,
                this.ringtoneNotActiveFileID,
                this.ringtoneActiveFileID,
                this.ringtoneDuration,
                this.positionInList,
                this.ringtoneNumLabel,
                this.isLocked
        );
    }

    public RingtoneItem.ItemType getItemType() {
        return itemType;
    }

    public RingtoneItemBuilder setItemType(RingtoneItem.ItemType itemType) {
        this.itemType = itemType;
        return this;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public RingtoneItemBuilder setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
        return this;
    }

    public String getRingtoneRESOURCEName() {
        return ringtoneRESOURCEName;
    }

    public RingtoneItemBuilder setRingtoneRESOURCEName(String ringtoneRESOURCEName) {
        this.ringtoneRESOURCEName = ringtoneRESOURCEName;
        return this;
    }

    public int getSoundFileR_id() {
        return soundFileR_id;
    }

    public int getRingtoneNotActiveFileID() {
        return ringtoneNotActiveFileID;
    }

    public RingtoneItemBuilder setRingtoneNotActiveFileID(int ringtoneNotActiveFileID) {
        this.ringtoneNotActiveFileID = ringtoneNotActiveFileID;
        return this;
    }

    public int getRingtoneActiveFileID() {
        return ringtoneActiveFileID;
    }

    public RingtoneItemBuilder setRingtoneActiveFileID(int ringtoneActiveFileID) {
        this.ringtoneActiveFileID = ringtoneActiveFileID;
        return this;
    }

    /**
     * Sets the flag that RingtoneItem.isSoundLocked later returns.
     */
    public RingtoneItemBuilder setIsLockedBuilder(boolean isLocked) {
        this.isLocked = isLocked;
        return this;
    }
}
