/*
 * Handles the page's media_requestCameraPermission call. It passes the host activity, the camera
 * permission name and the call's AdInfo to CheckPermissionUtils.requestCameraPermission, and sends
 * no response of its own.
 */
package com.dradenor.yk.js.permission;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.util.CheckPermissionUtils;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

@FeAction(name = "media_requestCameraPermission")
public final class PermissionRequestCameraAction extends WebAction {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "PermissionRequestAction";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo adInfo) {
        // A null activity ends the call without any response to the page.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 59626, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getL().d(TAG, "请求相机权限");
        // The activity is cast to FragmentActivity, so the host must be one. Unlike the check
        // action, adInfo is passed on even when it is null.
        CheckPermissionUtils.INSTANCE.requestCameraPermission((FragmentActivity) activity, "android.permission.CAMERA", adInfo);
    }
}
