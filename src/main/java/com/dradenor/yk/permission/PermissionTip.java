/*
 * Shows a "提示" dialog with 取消 and 允许 buttons before a permission request and reports the user's
 * path through an ICallback. Both entry points return at once for a destroyed activity. They call
 * hasPermissions and skip the dialog when the check service reports the permissions as held.
 * checkAndGrantPermissionTips follows 允许 with the system request itself, while permissionTipDialog
 * only calls confirm and leaves the request to its caller.
 */
package com.dradenor.yk.permission;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog2;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.yanzhenjie.permission.Action;
import com.dradenor.router.ServiceFactory;
import com.baidu.homework.activity.user.newpassport.util.ActivityUtils2;

import java.util.List;

public class PermissionTip {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed message texts for camera and microphone use, usable as the msg or tipContent argument.
     */
    public interface Tip {
        String tip_camera = "请开启相机权限，用于课中师生互动、拍照签到、视频上课、课下拍照上传作业和笔记、拍摄传图功能。";
        String tip_audio = "请开启麦克风权限，用于师生课堂互动、语音答题、语音弹幕、录入音频功能。";
    }

    /**
     * hasPermissions fires when nothing needs asking. confirm and cancel mean different things in
     * the two entry points, as described at each method.
     */
    public interface ICallback {
        void hasPermissions();

        void confirm();

        void cancel();
    }

    /**
     * No-op implementation, so a caller can override only the events it needs.
     */
    public static class DefaultCallback implements ICallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void hasPermissions() {
        }

        @Override
        public void confirm() {
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Callbacks: hasPermissions if the permissions are already held, and confirm once the system
     * request is granted. cancel comes on 取消 or on a plain denial. A permanent denial opens the
     * settings page and calls nothing on callBack.
     */
    public static void checkAndGrantPermissionTips(Activity activity, String[] permission, String msg, ICallback callBack) {
        if (PatchProxy.proxy(new Object[]{activity, permission, msg, callBack}, null, changeQuickRedirect, true, 60475, new Class[]{Activity.class, String[].class, String.class, ICallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A destroyed activity gets no dialog and no callback.
        if (ActivityUtils2.isActivityDestroyed(activity)) {
            return;
        }
        // Without a check service the pre-check is skipped and the dialog always shows. The same
        // reference is reused later by the denial action.
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if (service != null && service.hasPermissions(permission)) {
            if (callBack != null) {
                callBack.hasPermissions();
                return;
            }
            return;
        }
        // 用户在提示框中点击允许后再发起系统权限申请
        class PermissionRun {
            public static ChangeQuickRedirect changeQuickRedirect;

            /**
             * Runs only from the 允许 button. It captures activity, permission, service and callBack
             * from the enclosing call, so those locals must stay effectively final.
             */
            void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60479, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // With no apply service registered, tapping 允许 produces no callback.
                IPermissionApplyService service2 = ServiceFactory.getService(IPermissionApplyService.class);
                if (service2 != null) {
                    service2.checkPermission(new Action<List<String>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction(List<String> before) {
                            if (PatchProxy.proxy(new Object[]{before}, this, changeQuickRedirect, false, 60480, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // confirm here means the system granted the request, not merely that
                            // the user tapped 允许.
                            if (callBack != null) {
                                callBack.confirm();
                            }
                        }
                    }, new Action<List<String>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction(List<String> permissions) {
                            if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 60482, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A permanent denial sends the user to system settings with a null
                            // PermissionSetCallback, so callBack hears nothing on this path. A
                            // missing check service counts as a plain denial and leads to cancel.
                            if (service != null && service.hasAlwaysDeniedPermission(permission)) {
                                PermissionCheckUtil.gotoSettingPage(activity, null);
                            } else if (callBack != null) {
                                callBack.cancel();
                            }
                        }
                    }, permission);
                }
            }
        }
        // The dialog below is built with setCancelable(false) and
        // setCanceledOnTouchOutside(false), so back presses and outside taps do not close it and
        // the two buttons drive the outcome.
        final PermissionRun run = new PermissionRun();
        ((CommonDialog2) ((CommonDialog2) ((CommonDialog2) new CommonDialog().builder(activity).title("提示").message(msg).leftButton("取消").rightButton("允许").setListener(new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60477, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callBack != null) {
                    callBack.cancel();
                }
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60478, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                run.run();
            }
        })).setCancelable(false)).setCanceledOnTouchOutside(false)).show();
    }

    /**
     * Same destroyed-activity check, pre-check and dialog as checkAndGrantPermissionTips, but 允许
     * only calls confirm. No system request is made here, so confirm means the user agreed, not
     * that the permission is granted.
     */
    public static void permissionTipDialog(Activity activity, String[] permissions, String tipContent, ICallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, tipContent, callback}, null, changeQuickRedirect, true, 60476, new Class[]{Activity.class, String[].class, String.class, ICallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ActivityUtils2.isActivityDestroyed(activity)) {
            return;
        }
        // As above, a missing check service means the dialog is shown without a pre-check.
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        if (service != null && service.hasPermissions(permissions)) {
            if (callback != null) {
                callback.hasPermissions();
                return;
            }
            return;
        }
        ((CommonDialog2) ((CommonDialog2) ((CommonDialog2) new CommonDialog().builder(activity).title("提示").message(tipContent).leftButton("取消").rightButton("允许").setListener(new CommonDialog.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnLeftButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60484, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.cancel();
                }
            }

            @Override
            public void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60485, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The caller must start the actual permission request itself after this confirm.
                if (callback != null) {
                    callback.confirm();
                }
            }
        })).setCancelable(false)).setCanceledOnTouchOutside(false)).show();
    }
}
