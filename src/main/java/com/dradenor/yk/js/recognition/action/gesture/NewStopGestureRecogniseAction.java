/*
 * Handles the new_gesture_stopRecognition web call: it logs the call and asks the shared
 * recognition instance to stop GESTURE mode, passing the ad info along.
 */
package com.dradenor.yk.js.recognition.action.gesture;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.recognition.RecognitionInstance;
import com.dradenor.yk.js.recognition.RecognitionMode;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

@FeAction(name = "new_gesture_stopRecognition")
public final class NewStopGestureRecogniseAction extends WebAction {

    public static final String TAG = "NewStopGestureRecogniseAction";

    @Override
    public void onAction(Activity context, JSONObject param, HybridWebView.AdInfo adInfo) {
        // With no host activity, nothing is logged and stop is not called.
        if (context == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogR().d(TAG, "停止手势识别(v2)");
        RecognitionInstance.Companion.getInstance().stop(RecognitionMode.GESTURE, adInfo);
    }
}
