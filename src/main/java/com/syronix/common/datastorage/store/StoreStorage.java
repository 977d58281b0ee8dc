package com.syronix.common.datastorage.store;

import com.syronix.common.datastorage.mmkv.MMKVProvider;
import com.tencent.mmkv.MMKV;

/** The MMKV store that keeps the app's downloaded-store data, apart from the default one. */
public final class StoreStorage {
    private static final String ID = "store";

    private StoreStorage() {
    }

    public static MMKV defaultMMKV() {
        return MMKVProvider.mmkvWithID(ID);
    }
}
