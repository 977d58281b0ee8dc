/*
 * Web-page action camera_takePhoto that hands the callback straight to
 * FECameraManager.takePicture, so any reply can only come from the manager. It makes no permission
 * or null checks of its own, and params are only written to the debug log.
 */
package com.dradenor.yk.js.camera.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.camera.FECameraManager;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

@FeAction(name = "camera_takePhoto")
public final class CameraTakePhotoAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 58648, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        YiKeJSLog.INSTANCE.getL().d("CameraAction", "CameraTakePhotoAction:onAction:params=" + params);
        // returnCallback may be null here; unlike the other camera actions, this one passes it on
        // unchecked.
        FECameraManager.INSTANCE.takePicture(returnCallback);
    }
}
