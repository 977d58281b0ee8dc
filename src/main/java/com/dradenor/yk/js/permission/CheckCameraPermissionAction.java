/*
 * Answers the page's media_checkCameraPermission call by checking whether the camera permission is
 * already granted, without requesting it. The result goes back as a status code through the call's
 * AdInfo.
 */
package com.dradenor.yk.js.permission;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.CheckPermissionUtils;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

/**
 * 检查是否有相机权限
 */
@FeAction(name = "media_checkCameraPermission")
public final class CheckCameraPermissionAction extends WebAction {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = "CheckAudioPermissionAction";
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
        // Returns early when a patch handles the call or the activity is null; in the null case no
        // response reaches the page.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 59625, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        // Only reads the current grant state; PermissionRequestCameraAction is the action that
        // requests the permission.
        boolean isGranted = CheckPermissionUtils.INSTANCE.isGranted("android.permission.CAMERA");
        YiKeJSLog.INSTANCE.getL().d(TAG, "CheckCameraPermissionAction: granted=" + isGranted);
        if (adInfo != null) {
            // Status is 0 when granted and 3101 otherwise. With a null AdInfo there is no callback
            // target, so nothing is returned.
            JSResponse.Companion.responseStatus(adInfo, isGranted ? 0 : 3101);
        }
    }
}
