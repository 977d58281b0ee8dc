/*
 * Web-page action camera_retakePhoto that asks FECameraManager to reset the camera and answers the
 * callback with code 0 when one is given. Unlike camera_destroy and camera_init, it replies
 * through FEResponse rather than JSResponse. Params are only written to the debug log.
 */
package com.dradenor.yk.js.camera.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.model.FEResponse;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.camera.FECameraManager;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

@FeAction(name = "camera_retakePhoto")
public final class CameraRetakeAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 58647, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        YiKeJSLog.INSTANCE.getL().d("CameraAction", "CameraRetakeAction:onAction:params=" + params);
        // The reset runs even when no callback is given.
        FECameraManager.INSTANCE.resetCamera();
        // Code 0 is sent as soon as resetCamera returns, without checking any outcome of the
        // reset.
        if (returnCallback != null) {
            FEResponse.Companion.response(returnCallback, 0);
        }
    }
}
