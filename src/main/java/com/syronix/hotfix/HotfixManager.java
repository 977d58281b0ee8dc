package com.syronix.hotfix;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the maker's hot-fix service, which downloads and applies code patches at start.
 * No patch is applied: the app runs its own code as built.
 */
public final class HotfixManager {
    private HotfixManager() {
    }

    public static void initRobustService(Context context) {
        Log.i("HotfixManager", "hot-fix service not available: no patch applied");
    }
}
