/*
 * Sets MMKV up with the app context before handing out the default store or a store by id; the
 * synchronized check keeps initialize to a single call.
 */
package com.syronix.common.datastorage.mmkv;

import com.baidu.homework.base.AppContextHolder;
import com.tencent.mmkv.MMKV;

/** Hands out the app's MMKV stores, setting MMKV up on first use. */
public final class MMKVProvider {
    private static boolean initialized;

    private MMKVProvider() {
    }

    private static synchronized void ensureInitialized() {
        if (!initialized) {
            // Must run before any MMKV store is opened.
            MMKV.initialize(AppContextHolder.getAppContext());
            initialized = true;
        }
    }

    public static MMKV defaultMMKV() {
        ensureInitialized();
        return MMKV.defaultMMKV();
    }

    public static MMKV mmkvWithID(String id) {
        ensureInitialized();
        return MMKV.mmkvWithID(id);
    }
}
