/*
 * Checks and requests runtime permissions through permission services that are looked up from
 * ServiceFactory on every call, never cached. The two has* methods answer false when no check
 * service is registered. requestCameraPermission does nothing when no apply service is registered,
 * so in that case its callback is never invoked. The outcome of a camera request reaches the
 * caller only through PermissionCallback, as granted, denied or permanently denied.
 */
package com.baidu.homework.permission;

import android.Manifest;
import android.app.Activity;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.yanzhenjie.permission.Action;
import com.dradenor.router.ServiceFactory;

import java.util.List;

/**
 * desc  : 权限检测与权限请求
 */
public class PermissionChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查录音权限
     *
     * @param context 上下文
     * @return true 有权限，false 没有权限
     */
    public static boolean hasRecordAudioPermission(Activity context) {
        // If a patch handles this call, its boxed result is returned and the service lookup is
        // skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15409, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // With no check service registered the answer is false, the same answer as a denied
        // permission.
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null) {
            return permissionCheckService.hasPermissions(Manifest.permission.RECORD_AUDIO);
        }
        return false;
    }

    /**
     * Same lookup and fallback as the audio check, applied to CAMERA.
     */
    public static boolean hasCameraPermission(Activity context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15410, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        IPermissionCheckService permissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionCheckService != null) {
            return permissionCheckService.hasPermissions(Manifest.permission.CAMERA);
        }
        return false;
    }

    /**
     * 直接请求摄像头的权限。
     */
    public static void requestCameraPermission(Activity context, final PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 15413, new Class[]{Activity.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Two Action objects are passed for the single CAMERA permission: the first receives the
        // granted list, the second the denied list.
        IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
        if (permissionApplyService != null) {
            permissionApplyService.checkPermission(new Action<List<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(List<String> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15421, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onGrantedList(list);
                }

                // The list contents are ignored, and a null callback simply drops the result.
                public void onGrantedList(List<String> data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15420, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (callback != null) {
                        callback.onGranted();
                    }
                }
            }, new Action<List<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(List<String> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15423, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onDeniedList(list);
                }

                public void onDeniedList(List<String> data) {
                    // A null callback ends the call here, before any service lookup.
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15422, new Class[]{List.class}, Void.TYPE).isSupported || callback == null) {
                        return;
                    }
                    IPermissionCheckService permissionCheckService = (IPermissionCheckService) ServiceFactory.getService(IPermissionCheckService.class);
                    // Permanent denial is checked only for CAMERA and only when a check service
                    // exists. Without one a plain onDenied is reported, so onPermanentlyDenied is
                    // never reached in that case.
                    if (permissionCheckService != null && permissionCheckService.hasAlwaysDeniedPermission(Manifest.permission.CAMERA)) {
                        callback.onPermanentlyDenied();
                    } else {
                        callback.onDenied();
                    }
                }
            }, Manifest.permission.CAMERA);
        }
    }

    /**
     * 通用回调接口
     */
    public interface PermissionCallback {

        /**
         * 授权成功
         */
        void onGranted();

        /**
         * 授权失败
         */
        void onDenied();

        /**
         * 被永久拒绝
         */
        void onPermanentlyDenied();
    }
}
