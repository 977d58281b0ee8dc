/*
 * Keeps per-lesson progress in the default MMKV store, plus an in-memory map of which indices may
 * still show an alert. Stored keys are a fixed prefix joined to the id built by setKey, so setKey
 * should run before progress is read or saved. The alert map is filled by initAlertMap, updated
 * one entry at a time by updateAlertStatus, and wiped by release, which leaves stored progress
 * untouched.
 */
package com.dradenor.coding.unity.v2.manager;

import android.text.TextUtils;

import com.baidu.homework.base.AppContextHolder;
import com.tencent.mmkv.MMKV;
import com.syronix.common.datastorage.DataStorage;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UnityCacheManager {
    public static final UnityCacheManager INSTANCE = new UnityCacheManager();
    private static final String KEY_3D_SHOW_GUIDE;
    private static final Map<Integer, Boolean> alertMap;
    private static String UNION_ID;
    private static final MMKV storeInstance;

    private UnityCacheManager() {
    }

    static {
        MMKV defaultMMKV = DataStorage.defaultMMKV();
        Intrinsics.checkNotNullExpressionValue(defaultMMKV, "defaultMMKV()");
        storeInstance = defaultMMKV;
        KEY_3D_SHOW_GUIDE = "key_3d_show_guide";
        UNION_ID = "";
        alertMap = new LinkedHashMap<>();
    }

    // Alerts are allowed for every index from alertStart up to count - 1
    public final void initAlertMap(int count, int alertStart) {
        // For count 5 and alertStart 2, indices 0 and 1 map to false and indices 2 to 4 map to
        // true; entries left from an earlier, larger count are not removed.
        for (int index = 0; index < count; index++) {
            alertMap.put(Integer.valueOf(index), Boolean.valueOf(index >= alertStart));
        }
    }

    public final void updateAlertStatus(int index) {
        // Marks the alert at this index as shown, so canShowAlert returns false for it from then
        // on.
        alertMap.put(Integer.valueOf(index), false);
    }

    public final Boolean canShowAlert(int index) {
        // Indices outside 0 to size-1 return false instead of looking up a missing key.
        if (index < 0 || index >= alertMap.size()) {
            return false;
        }
        return alertMap.get(Integer.valueOf(index));
    }

    public final void saveUnlockStep(int step) {
        if (TextUtils.isEmpty(getUnLockKey())) {
            return;
        }
        // Only ever raises the stored step: with 3 stored, saving 2 leaves 3 in place and saving 5
        // writes 5.
        if (getUnlockStep() < step) {
            storeInstance.putInt(getUnLockKey(), step);
        }
    }

    public final void saveCurrentStep(int step) {
        storeInstance.putInt(getCKey(), step);
    }

    public final void saveCompleteStatus(boolean complete) {
        storeInstance.putBoolean(getCompleteKey(), complete);
    }

    public final int getUnlockStep() {
        if (TextUtils.isEmpty(getUnLockKey())) {
            return -1;
        }
        // -1 means no step has been unlocked yet; a missing current step reads as 0 and a missing
        // completion flag reads as false.
        return storeInstance.getInt(getUnLockKey(), -1);
    }

    public final int getCurrentStep() {
        return storeInstance.getInt(getCKey(), 0);
    }

    public final boolean isClickComplete() {
        return storeInstance.getBoolean(getCompleteKey(), false);
    }

    private final String getUnLockKey() {
        return "unlock_" + UNION_ID;
    }

    private final String getCKey() {
        return "current_" + UNION_ID;
    }

    private final String getCompleteKey() {
        return "complete_" + UNION_ID;
    }

    /**
     * For ids 10, 20 and 30 the id becomes appId_10_20_30, which gives keys such as
     * unlock_appId_10_20_30.
     */
    public final void setKey(long firstId, long secondId, long thirdId) {
        StringBuilder sb = new StringBuilder();
        sb.append(AppContextHolder.getAppId());
        sb.append('_');
        sb.append(firstId);
        sb.append('_');
        sb.append(secondId);
        sb.append('_');
        sb.append(thirdId);
        UNION_ID = sb.toString();
    }

    public final void release() {
        // Only the alert map is cleared; the id from setKey and all stored values remain.
        alertMap.clear();
    }
}
