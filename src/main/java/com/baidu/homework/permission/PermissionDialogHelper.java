/*
 * Shows a confirm dialog before permissions are asked for, or reports at once that they are
 * already held. requestPermissions looks up the check service; when every listed permission is
 * held it calls hasPermissions on the listener. Otherwise it shows a two-button dialog with the
 * given tip and forwards the button choice as confirm or cancel. It never requests the permissions
 * itself, so the real request has to be started from confirm.
 */
package com.baidu.homework.permission;

import android.app.Activity;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.activity.user.newpassport.util.ActivityUtils2;
import com.dradenor.router.ServiceFactory;

public class PermissionDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 已有权限时直接回调，否则显示提示框，按钮点击回调给监听
     */
    public static void requestPermissions(final Activity activity, final String[] permissions, final String tip, final PermissionDialogListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, tip, listener}, null, changeQuickRedirect, true, 15429, new Class[]{Activity.class, String[].class, String.class, PermissionDialogListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A destroyed activity ends the call with no listener method invoked.
        if (ActivityUtils2.isActivityDestroyed(activity)) {
            return;
        }
        IPermissionCheckService permissionCheckService = (IPermissionCheckService) ServiceFactory.getService(IPermissionCheckService.class);
        // A missing check service is treated as the permissions not being held, so the dialog is
        // shown instead of calling hasPermissions.
        if (permissionCheckService == null || !permissionCheckService.hasPermissions(permissions)) {
            // Back press and outside taps are turned off below, so only the two buttons are meant
            // to close the dialog and produce confirm or cancel.
            new CommonDialog().setActivity(activity).setTitle("提示").setMessage(tip).setLeftText("取消").setRightText("允许").setButtonClickListener(new CommonDialog.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15438, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.confirm();
                    }
                }

                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15437, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.cancel();
                    }
                }
            }).setCancelable(false).setCanceledOnTouchOutside(false).show();
            // Returning here keeps hasPermissions from also firing once the dialog is shown.
            return;
        }
        PermissionDialogListener permissionDialogListener = listener;
        if (permissionDialogListener != null) {
            permissionDialogListener.hasPermissions();
        }
    }

    /**
     * 通用回调接口
     */
    public interface PermissionDialogListener {
        /**
         * 已经有权限
         */
        void hasPermissions();

        /**
         * 确认
         */
        void confirm();

        /**
         * 取消
         */
        void cancel();
    }

    /**
     * 默认空实现
     */
    public static class DefaultListener implements PermissionDialogListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * All three callbacks do nothing, so a subclass can override only the ones it needs.
         */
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
}
