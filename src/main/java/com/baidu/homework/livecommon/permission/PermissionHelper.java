/*
 * Shows a non-cancelable "提示" dialog with "取消" and "允许" buttons before a runtime permission
 * request, and reports the outcome through PermissionCallback. showPermissionDialog only asks the
 * question: tapping "允许" calls confirm, and the caller then makes the system request itself.
 * checkAndGrantPermission first does a strict check. If that fails, "允许" makes the system request,
 * and confirm, cancel or a jump to the system settings page follows from the user's answer. Both
 * methods return without any callback when the activity is invalid, and skip the dialog entirely
 * when the permissions are already held.
 */
package com.baidu.homework.livecommon.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.yanzhenjie.permission.Action;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.util.L;

import java.util.List;
import java.util.Objects;

public class PermissionHelper {
    /**
     * Patch redirect handed to PatchProxy.proxy at the start of every static method here; when the
     * proxy reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void showPermissionDialog(final Activity mActivity, String[] permissions, String permissionTips, final PermissionCallback callback){
        if (PatchProxy.proxy(new Object[]{mActivity, permissions, permissionTips, callback}, null, changeQuickRedirect, true, 13734, new Class[]{Activity.class, String[].class, String.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // An invalid activity ends the call silently: no dialog and no callback, so the caller
        // must not wait for one.
        if (ActivityUtil.isActivityInvalid(mActivity)) {
            return;
        }
        IPermissionCheckService mPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        // A missing check service is treated like missing permissions, so the dialog is still
        // shown. This check uses hasPermissions, not strictCheck, and the storage permission is
        // not remapped here.
        if (mPermissionCheckService != null && mPermissionCheckService.hasPermissions(permissions)) {
            if (callback != null) {
                callback.hasPermissions();
            }
            return;
        }
        // cancelable(false) and canceledOnTouchOutside(false) leave the two buttons as the only
        // way to close the dialog, so exactly one of cancel or confirm fires.
        new CommonDialog()
                .messageDialog(mActivity)
                .title("提示")
                .message(permissionTips)
                .leftButton("取消")
                .rightButton("允许")
                .listener(new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13742, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            callback.cancel();
                        }
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13743, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            // confirm here only means the user tapped "允许"; no permission has been
                            // requested or granted yet.
                            callback.confirm();
                        }
                    }
                })
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    /** The rationale dialog before a permission request, as showPermissionDialog shows it. */
    public static void requestPermissions(Activity activity, String[] permissions, String permissionTips, PermissionCallback callback) {
        showPermissionDialog(activity, permissions, permissionTips, callback);
    }

    public static void checkAndGrantPermission(final Activity activity, final String[] permissions, String permissionTips, final PermissionCallback callback) {
        // Both early exits return before any callback runs.
        if (PatchProxy.proxy(new Object[]{activity, permissions, permissionTips, callback}, null, changeQuickRedirect, true, 13733, new Class[]{Activity.class, String[].class, String.class, PermissionCallback.class}, Void.TYPE).isSupported || ActivityUtil.isActivityInvalid(activity)) {
            return;
        }

        IPermissionCheckService mPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (mPermissionCheckService != null) {
            // Android 11 及以上用读存储权限替代写存储权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The caller's array is rewritten in place, and the same array is later passed to
                // strictCheck, checkPermission and hasAlwaysDeniedPermission. Example on API 30:
                // {CAMERA, WRITE_EXTERNAL_STORAGE} becomes {CAMERA, READ_EXTERNAL_STORAGE}, and
                // the caller sees that change too.
                for (int i=0;i<permissions.length;i++){
                    if(Objects.equals(permissions[i], Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        permissions[i] = "android.permission.READ_EXTERNAL_STORAGE";
                    }
                }
            }
            // When every permission passes, hasPermissions fires and no dialog is shown; otherwise
            // the failure is only logged and control falls through to the dialog.
            if (mPermissionCheckService.strictCheck(permissions)) {
                if (callback != null) {
                    callback.hasPermissions();
                }
                return;
            }else{
                L.e("checkAndGrantPermissionTips","hasPermissions:false");
            }
        }else{
            // With no check service, the dialog is still shown after logging.
            L.e("checkAndGrantPermissionTips","service == null");
        }

        // 用户在弹窗中点击允许后发起系统权限申请
        class PermissionRequester {
            public static ChangeQuickRedirect changeQuickRedirect;

            PermissionRequester() {}

            /**
             * Runs only from the "允許" button; if the apply service is absent, nothing is requested
             * and no callback fires.
             */
            void request() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13737, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (permissionApplyService != null) {
                    // The first Action handles the granted list, the second the denied list, and
                    // permissions holds the possibly remapped names.
                    permissionApplyService.checkPermission(new Action() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13739, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // data is cast unchecked to List<String>; onGranted ignores the list
                            // contents.
                            onGranted((List<String>) data);
                        }

                        public void onGranted(List<String> grantedPermissions) {
                            if (PatchProxy.proxy(new Object[]{grantedPermissions}, this, changeQuickRedirect, false, 13738, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback != null) {
                                // In this method confirm means the system request ended in the
                                // grant action.
                                callback.confirm();
                            }
                        }
                    }, new Action() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 13741, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            onDenied((List<String>) data);
                        }

                        public void onDenied(List<String> deniedPermissions) {
                            if (PatchProxy.proxy(new Object[]{deniedPermissions}, this, changeQuickRedirect, false, 13740, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The check covers the whole permissions array, not only
                            // deniedPermissions. If any permission is permanently denied, the
                            // system settings page is opened from the activity instead, and no
                            // callback fires on that branch.
                            if (mPermissionCheckService != null && mPermissionCheckService.hasAlwaysDeniedPermission(permissions)) {
                                // 跳转应用信息页面
                                try {
                                    IPermissionApplyService permissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                                    if (permissionApplyService != null) {
                                        permissionApplyService.startSystemSettingPageForResult(activity, 11111);
                                    }
                                } catch (Exception e) {
                                    // Any failure opening the settings page is printed and
                                    // swallowed, leaving the callback uncalled.
                                    e.printStackTrace();
                                }

                            } else {
                                if (callback != null) {
                                    // An ordinary denial that can still be asked again reports
                                    // cancel.
                                    callback.cancel();
                                }
                            }
                        }
                    }, permissions);
                }
            }
        }
        // Built before the dialog so the button listener can capture it; request() runs only when
        // "允许" is tapped.
        final PermissionRequester requester = new PermissionRequester();
        new CommonDialog()
                .messageDialog(activity)
                .title("提示")
                .message(permissionTips)
                .leftButton("取消")
                .rightButton("允许")
                .listener(new CommonDialog.ButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13735, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (callback != null) {
                            // The user declined before any system prompt, so no permission request
                            // is made.
                            callback.cancel();
                        }
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13736, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        requester.request();
                    }
                })
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();

    }


    /**
     * The meaning of confirm differs by entry point: after showPermissionDialog it follows the
     * button tap, and after checkAndGrantPermission it follows an actual grant.
     */
    public interface PermissionCallback {

        // no permissions need request
        void hasPermissions();

        // user confirm permission request
        void confirm();

        // cancel permission request
        void cancel();
    }

    /**
     * Empty implementations of all three callbacks, so a caller can subclass and override only the
     * outcomes it needs.
     */
    public static class PermissionCallbackAdapter implements PermissionCallback{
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
}
