/*
 * Handles the face_stopRecognition web call: it logs the call and asks the shared recognition
 * instance to stop FACE mode, passing the ad info along.
 */
package com.dradenor.yk.js.recognition.action.face;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.recognition.RecognitionInstance;
import com.dradenor.yk.js.recognition.RecognitionMode;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

/**
 * 停止人脸识别
 */
@FeAction(name = "face_stopRecognition")
public final class FaceStopRecogniseAction extends WebAction {

    public static final String TAG = "StopFaceRecogniseAction";

    @Override
    public void onAction(Activity context, JSONObject param, HybridWebView.AdInfo adInfo) {
        if (context == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogR().d(TAG, "停止人脸识别");
        // Any Activity type is enough here, because stop takes only the mode and the ad info.
        RecognitionInstance.Companion.getInstance().stop(RecognitionMode.FACE, adInfo);
    }
}
