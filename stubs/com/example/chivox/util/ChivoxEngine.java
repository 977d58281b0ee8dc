// Stand-in for the Chivox speech-evaluation engine, which no registry serves: it reports itself
// ready so that a room waiting on its start goes on, and it evaluates nothing, so no result ever
// reaches the listener; stop, cancel and release have nothing to end.
package com.example.chivox.util;

import android.content.Context;

import com.chivox.listener.EvalResultListener;

import org.json.JSONObject;

public final class ChivoxEngine {
    private ChivoxEngine() {
    }

    public static void initialize(Context context, ChivoxCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void start(JSONObject param, int lowSeek, Context context, EvalResultListener listener) {
    }

    public static void stop() {
    }

    public static void cancel() {
    }

    public static void release() {
    }
}
