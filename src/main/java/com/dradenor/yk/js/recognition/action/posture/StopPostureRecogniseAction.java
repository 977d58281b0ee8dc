/*
 * Handles the body_stopRecognition web call: it logs the call and asks the shared recognition
 * instance to stop POSTURE mode, passing the ad info along.
 */
package com.dradenor.yk.js.recognition.action.posture;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.recognition.RecognitionInstance;
import com.dradenor.yk.js.recognition.RecognitionMode;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

@FeAction(name = "body_stopRecognition")
public final class StopPostureRecogniseAction extends WebAction {

    public static final String TAG = "StopPostureRecogniseAction";

    @Override
    public void onAction(Activity context, JSONObject param, HybridWebView.AdInfo adInfo) {
        // With no host activity, nothing is logged and stop is not called.
        if (context == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogR().d(TAG, "停止姿势识别");
        RecognitionInstance.Companion.getInstance().stop(RecognitionMode.POSTURE, adInfo);
    }
}
