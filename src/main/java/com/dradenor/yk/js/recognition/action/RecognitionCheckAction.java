/*
 * Handles the recognition_checkAvailable web call: it logs the call, then passes the host activity
 * and the ad info to the check method of the shared recognition instance.
 */
package com.dradenor.yk.js.recognition.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.recognition.RecognitionInstance;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

/**
 * 检查识别能力
 */
@FeAction(name = "recognition_checkAvailable")
public final class RecognitionCheckAction extends WebAction {

    public static final String TAG = "RecognitionCheckAction";

    @Override
    public void onAction(Activity context, JSONObject paramJsonObj, HybridWebView.AdInfo adInfo) {
        if (context == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogR().d(TAG, "检查识别能力");

        // Only a FragmentActivity host is accepted. Any other Activity type ends the action after
        // logging, and check is not called.
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (activity == null) {
            return;
        }
        RecognitionInstance.Companion.getInstance().check(activity, adInfo);
    }
}
