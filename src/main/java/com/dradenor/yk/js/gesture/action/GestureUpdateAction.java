/*
 * Handles "gesture_updateRect". When x, y and h are all present, it builds a RectInfo and passes
 * it with the callback info to the shared GestureInstance's updatePosition. Otherwise it logs the
 * three values and answers 400. A null activity or JSON drops the call with no reply. Unlike the
 * start action, a throwable from updatePosition is not caught here.
 */
package com.dradenor.yk.js.gesture.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.gesture.GestureInstance;
import com.dradenor.yk.js.gesture.model.RectInfo;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * 更新位置
 */
@FeAction(name = "gesture_updateRect")
public final class GestureUpdateAction extends WebAction {
    public static final String TAG = "GestureUpdateAction";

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

        if (ejyJsonObject == null) {
            return;
        }

        YiKeJSLog.INSTANCE.getLogG()
                .d(TAG, "更新位置");

        // Only key presence is checked; the values themselves are read by RectInfo.getRect, which
        // also receives adInfo.
        if (ejyJsonObject.has("x") && ejyJsonObject.has("y") && ejyJsonObject.has("h")) {
            RectInfo rect = RectInfo.Companion.getRect(ejyJsonObject, adInfo);

            GestureInstance.Companion.getInstance()
                    .updatePosition(rect, adInfo);
        } else {
            // A missing key prints as NaN through optDouble, so a request lacking y logs "y:NaN".
            YiKeJSLog.INSTANCE.getLogG()
                    .e(TAG, "参数错误 x:" + ejyJsonObject.optDouble("x") + " y:" + ejyJsonObject.optDouble("y") + " h:" + ejyJsonObject.optDouble("h") + " ");

            // The 400 reply is sent only when a callback target exists; otherwise the error is
            // just logged.
            if (adInfo != null) {
                JSResponse.Companion.response(adInfo, 400);
            }
        }
    }

}
