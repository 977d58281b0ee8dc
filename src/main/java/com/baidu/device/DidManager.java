package com.baidu.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;

import java.util.UUID;

/**
 * The device id (did) that the app sends with its requests: made once, the first time it is asked
 * for, and kept in the app's preferences so that it stays the same across starts.
 */
public final class DidManager {
    public static final DidManager instance = new DidManager();

    private static final String PREFS = "device_id";
    private static final String KEY_DID = "did";

    private volatile String did;

    private DidManager() {
    }

    /** The device id; empty before the application context is there. */
    public synchronized String getDid() {
        if (did != null) {
            return did;
        }
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_DID, null);
        if (stored == null || stored.isEmpty()) {
            stored = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DID, stored).apply();
        }
        did = stored;
        return did;
    }
}
