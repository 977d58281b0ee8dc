package com.baidu.homework.livecommon.event.process;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.homework.base.AppContextHolder;

/**
 * Hands a statistics event of the live process to the main process, through the provider
 * "&lt;package&gt;.processpoint" that the main process runs.
 */
public class ProcessPointData {
    public static final String METHOD_EVENT = "event";
    public static final String KEY_PARAMS = "params";

    private ProcessPointData() {
    }

    /**
     * The main process's reply (with "remoteException" set when it could not log the event), or
     * null when the main process could not be reached.
     */
    public static Bundle sendToMainProcess(String eventName, String[] params) {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        Bundle extras = new Bundle();
        extras.putStringArray(KEY_PARAMS, params);
        try {
            Uri uri = Uri.parse("content://" + context.getPackageName() + ".processpoint");
            return context.getContentResolver().call(uri, METHOD_EVENT, eventName, extras);
        } catch (Exception e) {
            return null;
        }
    }
}
