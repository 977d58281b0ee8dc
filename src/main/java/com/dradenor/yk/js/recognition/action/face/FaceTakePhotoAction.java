/*
 * Handles the face_takePhoto web call. It reads from the parameters whether the page asked for
 * recognition, builds a UIParams with fixed texts and that flag, and starts the shared recognition
 * instance in PHOTO mode. It only starts when the host is a FragmentActivity.
 */
package com.dradenor.yk.js.recognition.action.face;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.recognition.RecognitionInstance;
import com.dradenor.yk.js.recognition.RecognitionMode;
import com.dradenor.yk.js.recognition.config.UIParams;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

/**
 * 开始拍照
 */
@FeAction(name = "face_takePhoto")
public final class FaceTakePhotoAction extends WebAction {
    public static final String TAG = "FaceTakePhoto";

    @Override
    public void onAction(Activity context, JSONObject param, HybridWebView.AdInfo adInfo) {
        if (context == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogR().d(TAG, "开始拍照，param:" + param);

        boolean show = false;
        try {
            if (param != null) {
                // optInt returns 0 for a missing key, so only an explicit value of 1 turns the
                // flag on. For example, {"recognition":1} gives true, while {} gives false.
                show = param.optInt("recognition") == 1;
            }
        } catch (Exception e) {
            // ignore
        }

        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (activity == null) {
            return;
        }
        // The flag read above is the last UIParams argument, so it reaches the recognition
        // instance through this configuration.
        UIParams config = new UIParams("人脸识别", "拍照", "确定", "重试", show);
        RecognitionInstance.Companion.getInstance().start(activity, RecognitionMode.PHOTO, adInfo, config);
    }
}
