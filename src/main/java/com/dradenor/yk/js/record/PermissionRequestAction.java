package com.dradenor.yk.js.record;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.CheckMicPermissionUtils;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

/**
 * "media_requestAudioPermission": asks for the microphone and answers the way the media actions
 * do (0 granted, 1102 sent to settings, 1103 denied), where "icmd_requestAudioPermission" answers
 * with the evaluation's status codes.
 */
@FeAction(name = "media_requestAudioPermission")
public final class PermissionRequestAction extends WebAction {
    private static final String TAG = "PermissionRequestAction";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (activity == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getL().d(TAG, "请求音频权限");
        if (!(activity instanceof FragmentActivity)) {
            if (adInfo != null) {
                JSResponse.Companion.response(adInfo, 1103);
            }
            return;
        }
        CheckMicPermissionUtils.INSTANCE.requestPermission((FragmentActivity) activity, adInfo, false);
    }
}
