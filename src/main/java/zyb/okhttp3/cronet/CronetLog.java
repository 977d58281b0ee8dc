package zyb.okhttp3.cronet;

import android.util.Log;

/** The network layer's log of errors. */
public final class CronetLog {

    private static final String TAG = "CronetLog";

    private CronetLog() {
    }

    public static void logError(Throwable e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }
}
