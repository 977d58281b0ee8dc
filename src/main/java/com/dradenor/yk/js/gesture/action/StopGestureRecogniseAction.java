/*
 * Handles "gesture_stopRecognition" by calling stop on the shared GestureInstance with the page's
 * callback info. The request JSON is not read, so the call needs no parameters.
 */
package com.dradenor.yk.js.gesture.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.gesture.GestureInstance;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * 停止手势识别
 */
@FeAction(name = "gesture_stopRecognition")
public final class StopGestureRecogniseAction extends WebAction {
    public static final String TAG = "CheckAction";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    @Override
    public void onAction(Activity activity, JSONObject ejyJsonObject, HybridWebView.AdInfo adInfo) {
        // The activity is not used below; it only gates the call.
        if (activity == null) {
            return;
        }

        YiKeJSLog.INSTANCE.getLogG()
                .d(TAG, "停止拍照识别");

        // adInfo is handed over as received, including when it is null, since no check is made
        // here.
        GestureInstance.Companion.getInstance()
                .stop(adInfo);
    }
}
