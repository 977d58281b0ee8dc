/*
 * Handles "gesture_startRecognition". It first checks that x, y and h are all present, builds a
 * RectInfo from the request and adInfo, then starts recognition on the shared GestureInstance. A
 * missing key is answered with 400 through JSResponse. Any throwable from getRect is not caught,
 * but one raised while starting is caught, logged with its stack trace and answered with 500. A
 * null activity or JSON, or a host that is not a FragmentActivity, ends the call with no reply
 * from here.
 */
package com.dradenor.yk.js.gesture.action;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.gesture.GestureInstance;
import com.dradenor.yk.js.gesture.model.RectInfo;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * 开始手势识别
 */
@FeAction(name = "gesture_startRecognition")
public final class GestureRecogniseAction extends WebAction {
    public static final String TAG = "GestureRecogniseAction";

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
                .d(TAG, "开始拍照识别");

        // Only the presence of each key is tested here; reading the values is left to
        // RectInfo.getRect.
        if (ejyJsonObject.has("x") && ejyJsonObject.has("y") && ejyJsonObject.has("h")) {
            RectInfo rect = RectInfo.Companion.getRect(ejyJsonObject, adInfo);

            // Holds Unit on success, or a Result.Failure wrapping the throwable, in the same way
            // as Kotlin's runCatching.
            Object outcome;
            try {
                Result.Companion companion = Result.Companion;

                GestureInstance instance = GestureInstance.Companion.getInstance();
                // Returning inside the try skips both the success value and the 500 path, so this
                // case sends nothing.
                if (!(activity instanceof FragmentActivity)) {
                    return;
                }
                instance.start((FragmentActivity) activity, rect, adInfo);

                outcome = Unit.INSTANCE;
            } catch (Throwable throwable) {
                Result.Companion companion2 = Result.Companion;

                outcome = ResultKt.createFailure(throwable);
            }

            // The throwable is taken only from a failure; on success it stays null and this method
            // sends no reply.
            Throwable exception = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;

            if (exception != null) {
                {
                    YiKeJSLog.INSTANCE.getLogG()
                            .e(TAG, "识别异常了！！：" + Log.getStackTraceString(exception));
                    // Without adInfo there is no callback target, so the failure is only logged.
                    if (adInfo != null) {
                        JSResponse.Companion.response(adInfo, 500);
                    }
                }
            }
            return;
        } else {
            // At least one of x, y or h is absent here, and optDouble gives NaN for each missing
            // key. For example, {"x":1,"y":2} logs "h:NaN".
            YiKeJSLog.INSTANCE.getLogG()
                    .e(TAG, "参数错误 x:" + ejyJsonObject.optDouble("x") + " y:" + ejyJsonObject.optDouble("y") + " h:" + ejyJsonObject.optDouble("h") + " ");

            if (adInfo != null) {
                JSResponse.Companion.response(adInfo, 400);
            }

            return;
        }
    }

}
