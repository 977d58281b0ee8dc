/*
 * Web-page action camera_destroy that releases the shared FECameraManager camera and, when a
 * callback is given, answers it with code 0. The release runs whatever the params hold; params are
 * only written to the debug log.
 */
package com.dradenor.yk.js.camera.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.camera.FECameraManager;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

@FeAction(name = "camera_destroy")
public final class CameraDestroyAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 58644, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        YiKeJSLog.INSTANCE.getL().d("CameraAction", "CameraDestroyAction:onAction:params=" + params);
        // The release comes before the reply, so the page hears 0 only after the manager's release
        // call has returned.
        FECameraManager.INSTANCE.release();
        // Without a callback the release still happens; only the reply is skipped.
        if (returnCallback != null) {
            JSResponse.Companion.response(returnCallback, 0);
        }
    }
}
