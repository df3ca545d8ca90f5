/*
 * Tracks which default-locked positions the user has unlocked, and persists the unlocks in a
 * private SharedPreferences file. The constructor loads the defaults from EntryData and then the
 * stored unlocks, so every query compares against both. A position is locked only if it is a
 * default and not unlocked. Each successful unlockPosition writes the whole unlocked set back as a
 * comma-separated string.
 */
package com.dalridex.classes.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fenredex.EntryData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class LockedPositionsManager {

    private static final String PREFS_NAME = "LockedPositionsPrefs";
    private static final String KEY_UNLOCKED_POSITIONS = "unlocked_positions";
    private static final String KEY_DEFAULT_VERSION = "default_positions_version"; // vrati id novog xmla


    private final SharedPreferences sharedPreferences;
    private final Set<Integer> unlockedPositionsSet;
    private final Set<Integer> defaultPositionsSet;
    private int currentDefaultVersion;

    /**
     * Filled with all defaults when the stored version differs from the current one. This includes
     * the first run, where the stored value reads as -1.
     */
    private final Set<Integer> changedDefaultPositionsSet;


    public LockedPositionsManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        unlockedPositionsSet = new HashSet<>();
        defaultPositionsSet = new HashSet<>();
        changedDefaultPositionsSet = new HashSet<>();

        loadDefaultPositions(context);
        loadUnlockedPositions();
    }



    private void loadDefaultPositions(Context context) {
        Resources res = context.getResources();
        for (int defaultLockedPosition : EntryData.defaultLockedPositions) {
            defaultPositionsSet.add(defaultLockedPosition);
        }

        // the resource id of the default array serves as its version
        currentDefaultVersion = res.getIdentifier("lockedPositionsDefault", "array", context.getPackageName());

        // getIdentifier returns 0 when the array is not found. A resource ID that changes between
        // builds counts as a new version.
        int oldDefaultVersion = sharedPreferences.getInt(KEY_DEFAULT_VERSION, -1);

        if (oldDefaultVersion != currentDefaultVersion){

            changedDefaultPositionsSet.clear();

            changedDefaultPositionsSet.addAll(defaultPositionsSet);
            sharedPreferences.edit().putInt(KEY_DEFAULT_VERSION, currentDefaultVersion).apply();
        }

    }





    /**
     * Parses each comma-separated entry as an int. The string is written only after an unlock adds
     * an element, so it holds at least one number.
     */
    private void loadUnlockedPositions() {
        String unlockedPositions = sharedPreferences.getString(KEY_UNLOCKED_POSITIONS, null);
        if (unlockedPositions != null) {
            for (String s : unlockedPositions.split(",")) {
                unlockedPositionsSet.add(Integer.parseInt(s));
            }
        }


    }

    /**
     * Example: defaults {3, 7, 9} with unlocks {7, 12} fill two slots, giving 3 and 9 in HashSet
     * iteration order; 12 is ignored.
     */
    public int[] getLockedPositions() {

        // Sized for all defaults: a stored unlock may no longer be a default, so the result is
        // cut to the positions filled.
        int[] lockedPositionsInInt = new int[defaultPositionsSet.size()];

        int i = 0;

        for (Integer integer : defaultPositionsSet) {
            if (!unlockedPositionsSet.contains(integer)) {
                lockedPositionsInInt[i] = integer;
                i++;
            }
        }

        return Arrays.copyOf(lockedPositionsInInt, i);
    }

    /**
     * Returns true only when a default position becomes newly unlocked. Non-default or already
     * unlocked positions change nothing and are not saved.
     */
    public boolean unlockPosition(int position) {
        if (defaultPositionsSet.contains(position) && !unlockedPositionsSet.contains(position)) {
            unlockedPositionsSet.add(position);
            saveUnlockedPositions();
            return true;
        }
        return false;
    }

    private void saveUnlockedPositions() {
        StringBuilder builder = new StringBuilder();
        for (Integer element : unlockedPositionsSet) {
            builder.append(element).append(",");
        }
        // Drops the trailing separator, so {4, 8} is stored as "4,8", in the order the HashSet
        // iterates.
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 1); // Remove the last comma
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_UNLOCKED_POSITIONS, builder.toString());
        editor.apply();
    }

    public boolean isPositionLocked(int position) {
        return defaultPositionsSet.contains(position) && !unlockedPositionsSet.contains(position);
    }

    /**
     * Unlike isPositionLocked, this does not check the defaults, so a stored unlock that is no
     * longer a default still reports true.
     */
    public boolean isPositionUnlocked(int position) {
        return unlockedPositionsSet.contains(position);
    }

    public int[] getUnlockedPositions() {
        int[] unlockedPositionsArray = new int[unlockedPositionsSet.size()];
        Iterator<Integer> iterator = unlockedPositionsSet.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            unlockedPositionsArray[index] = iterator.next();
            index++;
        }

        return unlockedPositionsArray;
    }

    /**
     * Rebuilds the locked array on each call.
     */
    public int getLockedPositionCount() {
        return getLockedPositions().length;
    }

    public int getUnlockedPositionCount() {
        return unlockedPositionsSet.size();
    }
}
