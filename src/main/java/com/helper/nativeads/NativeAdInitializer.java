package com.helper.nativeads;

/**
 * A native ad place: its position in the list and its ad unit id.
 */
public class NativeAdInitializer {
    private final int positionInList;
    private final String nativeAD_ID;

    public NativeAdInitializer(int positionInList, String nativeAD_ID) {
        this.positionInList = positionInList;
        this.nativeAD_ID = nativeAD_ID;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public String getNativeAD_ID() {
        return nativeAD_ID;
    }
}
