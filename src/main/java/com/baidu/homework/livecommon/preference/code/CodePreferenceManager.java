/*
 * Tracks when a save last happened and how many saves were made, stored through DataStorage under
 * the two CodePreference keys. recordSave stamps the current time and then adds one to the count.
 * reset writes both values back to zero, which isSaveExpired treats as no save at all. Every
 * method first lets the Robust redirect take over when it supports the call.
 */
package com.baidu.homework.livecommon.preference.code;

import android.text.format.DateUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;

import kotlin.jvm.internal.Intrinsics;

public final class CodePreferenceManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single shared instance, and the private constructor keeps others from being made.
     */
    public static final CodePreferenceManager INSTANCE = new CodePreferenceManager();

    private CodePreferenceManager() {
    }

    public final void recordSave() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13948, new Class[0], Void.TYPE).isSupported) {
            DataStorage.putObject(CodePreference.TIME_STAMP, Long.valueOf(System.currentTimeMillis()));
            incrementSaveCount();
        }
    }

    public final void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13949, new Class[0], Void.TYPE).isSupported) {
            DataStorage.putObject(CodePreference.TIME_STAMP, 0L);
            DataStorage.putObject(CodePreference.SAVE_COUNT, 0);
        }
    }

    /** True when no save was recorded yet, or the last one is more than seven days old. */
    public final boolean isSaveExpired() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13950, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Long date = DataStorage.getObject(CodePreference.TIME_STAMP, Long.TYPE);
        // A zero timestamp is both the default and the reset value, so a fresh or reset store
        // counts as expired.
        if (date != null && date.longValue() == 0) {
            return true;
        }
        // A null date gets past the check above and makes this call throw. For example, a
        // timestamp eight days old gives 691200000 ms elapsed, which is above a week, so the
        // result is true, while one six days old gives false.
        Intrinsics.checkNotNullExpressionValue(date, "date");
        // WEEK_IN_MILLIS is 604800000 ms, one week. A negative timestamp gives false.
        return date.longValue() > 0 && System.currentTimeMillis() - date.longValue() > DateUtils.WEEK_IN_MILLIS;
    }

    private final void incrementSaveCount() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13951, new Class[0], Void.TYPE).isSupported) {
            // This is a read, add one, write back, so with a stored count of 2 it writes 3. The
            // read and the write are two separate DataStorage calls.
            DataStorage.putObject(CodePreference.SAVE_COUNT, Integer.valueOf(((Number) DataStorage.getObject(CodePreference.SAVE_COUNT, Integer.TYPE)).intValue() + 1));
        }
    }

    public final int getSaveCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13952, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Object saveCount = DataStorage.getObject(CodePreference.SAVE_COUNT, Integer.TYPE);
        // This throws if the stored value is null instead of returning a count.
        Intrinsics.checkNotNullExpressionValue(saveCount, "getObject(CodePreference\u2026E_COUNT, Int::class.java)");
        return ((Number) saveCount).intValue();
    }
}
