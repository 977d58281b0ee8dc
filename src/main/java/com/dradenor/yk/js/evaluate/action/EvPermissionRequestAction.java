/*
 * Handles icmd_requestAudioPermission by asking CheckMicPermissionUtils to request the microphone
 * permission for the current activity. Any reply to the page goes through the adInfo handed to
 * that utility.
 */
package com.dradenor.yk.js.evaluate.action;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.util.CheckMicPermissionUtils;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

@FeAction(name = "icmd_requestAudioPermission")
public final class EvPermissionRequestAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "PermissionRequestAction";

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 59187, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null activity ends the command with nothing sent to the page.
        if (activity == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getL().d(TAG, "请求音频权限");
        // The cast is unchecked, so the action needs a FragmentActivity host, and any other
        // Activity throws ClassCastException here. The adInfo is passed through even when null.
        CheckMicPermissionUtils.INSTANCE.requestPermission((FragmentActivity) activity, adInfo, true);
    }

}
