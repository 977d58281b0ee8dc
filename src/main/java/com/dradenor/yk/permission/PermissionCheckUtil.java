/*
 * Static helpers that check and request the microphone, camera and phone-state permissions through
 * permission services looked up from ServiceFactory. Request outcomes go to an
 * IApplyPermissionCallback, and a jump to the system settings page reports through a
 * PermissionSetCallback. Every implemented method first offers its call to the patch proxy and
 * returns its result when supported. Checks return false and requests stay silent when the service
 * they need is not registered. A denial is split afterwards into a plain failure and a
 * permanent-denial failure by asking the check service.
 */
package com.dradenor.yk.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.yanzhenjie.permission.Action;
import com.dradenor.router.ServiceFactory;

import java.util.List;

/**
 * 权限检查与申请工具类
 */
public class PermissionCheckUtil {
    private static final String TAG = "permission";
    /**
     * The request code that gotoSettingPage passes to the settings page.
     */
    public static final int VOICE_CARD_REQUEST_PERMISSION = 11111;
    /**
     * Redirect passed to every PatchProxy.proxy call made by the static methods of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查语音权限
     */
    public static boolean hasAudioPermissions(Activity activity) {
        // The activity argument only reaches the proxy; the check itself is app-wide through the
        // check service.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 60456, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // With no registered check service the answer is false, so callers cannot tell it apart
        // from a denied permission.
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if (service != null) {
            return service.hasPermissions(Manifest.permission.RECORD_AUDIO);
        }
        return false;
    }

    /**
     * 检查拍照权限
     */
    public static boolean hasCameraPermissions(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 60457, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same lookup as hasAudioPermissions, for CAMERA: false when no service is registered.
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if (service != null) {
            return service.hasPermissions(Manifest.permission.CAMERA);
        }
        return false;
    }

    /**
     * 检查phone state权限
     */
    public static boolean hasPhoneStatePermissions(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 60458, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Same lookup again, for READ_PHONE_STATE.
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if (service != null) {
            return service.hasPermissions(Manifest.permission.READ_PHONE_STATE);
        }
        return false;
    }

    /**
     * 申请语音权限
     */
    public static void applyAudioPermission(Context context, IApplyPermissionCallback back) {
        if (PatchProxy.proxy(new Object[]{context, back}, null, changeQuickRedirect, true, 60459, new Class[]{Context.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // From API level M the request goes through the apply service, with one action for a grant
        // and one for a denial. Below M the branch further down only checks the current state and
        // never shows a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
            // With no apply service the method returns without calling back, so the caller
            // receives no outcome at all.
            if (service != null) {
                service.checkPermission(new Action<List<String>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAction(List<String> list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 60463, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Grant action: back may be null, and in that case the result is dropped.
                        IApplyPermissionCallback back2 = back;
                        if (back2 != null) {
                            back2.onPermissionSuccess();
                        }
                    }
                }, new Action<List<String>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAction(List<String> list) {
                        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 60465, new Class[]{List.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Denial action: the check service chooses between the two failures. If it
                        // is missing, a plain onPermissionFail is reported rather than the
                        // permanent-denial case.
                        IApplyPermissionCallback iApplyPermissionCallback = back;
                        if (iApplyPermissionCallback != null) {
                            IPermissionCheckService permissionService = ServiceFactory.getService(IPermissionCheckService.class);
                            if (permissionService == null || !permissionService.hasAlwaysDeniedPermission(Manifest.permission.RECORD_AUDIO)) {
                                back.onPermissionFail();
                            } else {
                                back.onHasAlwaysDeniedPermissionFail();
                            }
                        }
                    }
                }, Manifest.permission.RECORD_AUDIO);
                return;
            }
            return;
        }
        // Pre-M path: strictCheck decides success, and a failure is again split by
        // hasAlwaysDeniedPermission. With no check service nothing is reported.
        IPermissionCheckService service2 = ServiceFactory.getService(IPermissionCheckService.class);
        if (service2 != null) {
            if (service2.strictCheck(Manifest.permission.RECORD_AUDIO)) {
                if (back != null) {
                    back.onPermissionSuccess();
                }
            } else if (back != null) {
                if (service2.hasAlwaysDeniedPermission(Manifest.permission.RECORD_AUDIO)) {
                    back.onHasAlwaysDeniedPermissionFail();
                } else {
                    back.onPermissionFail();
                }
            }
        }
    }

    /**
     * 申请相机权限
     */
    public static void applyCameraPermission(Activity activity, IApplyPermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 60460, new Class[]{Activity.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the audio request there is no SDK-version branch: the request always goes through
        // the apply service. The activity argument reaches only the proxy.
        IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
        if (service != null) {
            service.checkPermission(new Action<List<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(List<String> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 60467, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    IApplyPermissionCallback callback2 = callback;
                    if (callback2 != null) {
                        callback2.onPermissionSuccess();
                    }
                }
            }, new Action<List<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(List<String> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 60469, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same failure split as the audio denial, for CAMERA; a null callback means
                    // the denial is ignored.
                    IApplyPermissionCallback iApplyPermissionCallback = callback;
                    if (iApplyPermissionCallback != null) {
                        IPermissionCheckService permissionService = ServiceFactory.getService(IPermissionCheckService.class);
                        if (permissionService == null || !permissionService.hasAlwaysDeniedPermission(Manifest.permission.CAMERA)) {
                            callback.onPermissionFail();
                        } else {
                            callback.onHasAlwaysDeniedPermissionFail();
                        }
                    }
                }
            }, Manifest.permission.CAMERA);
        }
    }

    /**
     * 申请电话状态权限
     */
    public static void applyPhoneStatePermission(Activity activity, IApplyPermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 60461, new Class[]{Activity.class, IApplyPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same two-action shape as applyCameraPermission, for READ_PHONE_STATE; a missing apply
        // service again means no callback.
        IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
        if (service != null) {
            service.checkPermission(new Action<List<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(List<String> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 60471, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    IApplyPermissionCallback callback2 = callback;
                    if (callback2 != null) {
                        callback2.onPermissionSuccess();
                    }
                }
            }, new Action<List<String>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAction(List<String> list) {
                    if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 60473, new Class[]{List.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    IApplyPermissionCallback iApplyPermissionCallback = callback;
                    if (iApplyPermissionCallback != null) {
                        IPermissionCheckService permissionService = ServiceFactory.getService(IPermissionCheckService.class);
                        if (permissionService == null || !permissionService.hasAlwaysDeniedPermission(Manifest.permission.READ_PHONE_STATE)) {
                            callback.onPermissionFail();
                        } else {
                            callback.onHasAlwaysDeniedPermissionFail();
                        }
                    }
                }
            }, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * 跳转到系统设置页面
     */
    public static void gotoSettingPage(Activity activity, PermissionSetCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, null, changeQuickRedirect, true, 60462, new Class[]{Activity.class, PermissionSetCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only an exception thrown while looking up or starting the settings page leads to
        // onSetFail. onSetSuccess follows the start request, and it is also reported when no apply
        // service is registered, because that case throws nothing.
        try {
            IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
            if (service != null) {
                // VOICE_CARD_REQUEST_PERMISSION goes in as the request code, so the caller can
                // match the returning result by it.
                service.startSystemSettingPageForResult(activity, VOICE_CARD_REQUEST_PERMISSION);
            }
            if (callback != null) {
                callback.onSetSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onSetFail();
            }
        }
    }

    /**
     * 应用权限授权结果监听接口
     */
    public interface IApplyPermissionCallback {
        /**
         * 无权限失败
         */
        void onPermissionFail();

        /**
         * 权限成功
         */
        void onPermissionSuccess();

        /**
         * 权限被永久拒绝失败
         */
        void onHasAlwaysDeniedPermissionFail();
    }

    /**
     * 系统设置结果监听接口
     */
    public interface PermissionSetCallback {
        /**
         * 跳转权限设置页面失败
         */
        void onSetFail();

        /**
         * 跳转权限设置页面成功
         */
        void onSetSuccess();
    }
}
