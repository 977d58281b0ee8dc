/*
 * Records per key, in the private preferences file "guide_shown", whether a guide was already
 * seen; both public methods reach the file through prefs(), which yields null while the app has no
 * context.
 */
package com.syronix.airclass.widget.guide.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.livecommon.AppVersion;

/**
 * Remembers, across starts of the app, which guides the user has already seen, by key.
 */
public final class GuideShownStore {
    private static final String PREFS = "guide_shown";

    private GuideShownStore() {
    }

    public static boolean isShown(String key) {
        SharedPreferences prefs = prefs();
        // Without a context, and for a key never marked, the guide counts as unseen.
        return prefs != null && prefs.getBoolean(key, false);
    }

    public static void markShown(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, true).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = AppVersion.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
