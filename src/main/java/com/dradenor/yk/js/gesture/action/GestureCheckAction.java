/*
 * Handles the page's "gesture_checkAvailable" call by passing the host activity and callback info
 * to the shared GestureInstance check. The call returns early with nothing sent from here when the
 * activity is null or is not a FragmentActivity.
 */
package com.dradenor.yk.js.gesture.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.gesture.GestureInstance;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * 检查能否使用手势识别
 *
 */
@FeAction(name = "gesture_checkAvailable")
public final class GestureCheckAction extends WebAction {
    public static final String TAG = "GestureCheckAction";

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
        if (activity == null) {
            return;
        }

        YiKeJSLog.INSTANCE.getLogG()
                .d(TAG, "检查手势识别是否可用");

        // The singleton is fetched before the type test below, so getInstance runs even when the
        // host is then rejected.
        GestureInstance instance = GestureInstance.Companion.getInstance();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        // The request JSON is never read, so the check needs no parameters.
        instance.check((FragmentActivity) activity, adInfo);
    }
}
