package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The base of every action that a web page asks the app for by name (the @FeAction name that
 * WebActionContainer finds). The page's parameters come in, and the answer goes back through the
 * callback. An action that starts a screen for a result sets isNeedOnActiviyResult, and the
 * hybrid screen hands it the result.
 */
public abstract class WebAction {
    private static final AtomicInteger REQUEST_CODE_SEQUENCE = new AtomicInteger(0x1000);

    /** A request code for startActivityForResult that no other action has been given. */
    public static int generateRequestCode() {
        return REQUEST_CODE_SEQUENCE.incrementAndGet() & 0xFFFF;
    }

    public boolean isNeedOnActiviyResult;

    public abstract void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException;

    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
    }
}
