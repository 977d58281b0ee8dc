/*
 * Web-page action camera_init that places a camera preview at a rectangle read from params and
 * ties the camera manager to the activity's lifecycle. onAction checks the camera permission and
 * the content root, answering 2 when the permission is missing and 1 when the root is missing.
 * addPreview parses x, y, h and corner into a CameraRect and answers 1 on a parse error or an
 * invalid rectangle. Otherwise addPreview passes the rectangle and callback to
 * FECameraManager.initCamera.
 */
package com.dradenor.yk.js.camera.action;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.camera.FECameraManager;
import com.dradenor.yk.js.camera.entity.CameraRect;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.CheckPermissionUtils;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

@FeAction(name = "camera_init")
public final class CameraPreviewAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 58645, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        YiKeJSLog.INSTANCE.getL().d("CameraAction", "CameraPreviewAction:onAction:params=" + params);
        // With no activity the method returns without answering the callback at all.
        if (activity == null) {
            return;
        }
        // Only the camera permission is checked. When it is missing the page gets code 2 and no
        // preview is built.
        boolean isGranted = CheckPermissionUtils.INSTANCE.isGranted("android.permission.CAMERA");
        if (!isGranted) {
            if (returnCallback != null) {
                JSResponse.Companion.response(returnCallback, 2);
            }
            YiKeJSLog.INSTANCE.getL().d("CameraPreviewAction", "没有开启相机权限");
            return;
        }
        // android.R.id.content is the activity's content frame, and it is the root that initCamera
        // receives.
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        if (rootView != null) {
            addPreview(params, activity, rootView, returnCallback);
            // Lifecycle observation is set up even when addPreview answered an error, because
            // addPreview returns no result to this method.
            FECameraManager.INSTANCE.observerLifecycle(activity);
        } else {
            YiKeJSLog.INSTANCE.getL().e("CameraPreviewAction", "找不到根布局");
            if (returnCallback != null) {
                JSResponse.Companion.response(returnCallback, 1);
            }
        }
    }

    private final void addPreview(JSONObject data, Activity activity, ViewGroup rootView, HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{data, activity, rootView, callback}, this, changeQuickRedirect, false, 58646, new Class[]{JSONObject.class, Activity.class, ViewGroup.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        CameraRect cameraRect = new CameraRect();
        try {
            // getDouble throws for a missing or non-numeric key, so x, y, h and corner are all
            // required. A null data object instead gives 0 for each value, and those zeros then go
            // through the validity check.
            cameraRect.setX(data != null ? data.getDouble("x") : 0.0d);
            cameraRect.setY(data != null ? data.getDouble("y") : 0.0d);
            cameraRect.setH(data != null ? data.getDouble("h") : 0.0d);
            // getInt truncates a fractional number. For example, 8.9 becomes 8.
            cameraRect.setCorner(data != null ? data.getInt("corner") : 0);
        } catch (Exception e) {
            YiKeJSLog.INSTANCE.getL().e("addPreview", "参数错误解析异常:" + e);
            if (callback != null) {
                JSResponse.Companion.response(callback, 1, "参数解析异常");
            }
            return;
        }
        // CameraRect decides what counts as invalid. An invalid rectangle gets code 1 with no
        // message, unlike the parse failure above.
        if (cameraRect.isInvalidParams()) {
            YiKeJSLog.INSTANCE.getL().e("addPreview", "参数错误:cameraRect=" + cameraRect);
            if (callback != null) {
                JSResponse.Companion.response(callback, 1);
            }
        } else {
            // The callback is handed on, so for a valid rectangle any reply comes from the manager
            // and not from this action.
            FECameraManager.INSTANCE.initCamera(activity, rootView, cameraRect, callback);
        }
    }
}
