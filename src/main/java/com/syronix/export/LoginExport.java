package com.syronix.export;

import android.app.Activity;

import org.json.JSONObject;

/** The app's login, as other modules ask for it. */
public interface LoginExport {
    void login(Activity activity, String source, int requestCode);

    /** The account was signed in elsewhere: offer to sign in again, then report 1 or 0. */
    void handleRemoteLogin(Activity activity, ExportCallback callback);

    boolean interceptRoute(Activity currentActivity, boolean isVulcanEvent, JSONObject jsonObject);

    boolean isLogin();
}
