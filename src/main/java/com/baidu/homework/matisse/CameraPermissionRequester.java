/*
 * Shows a permission prompt dialog for the camera and, if the user confirms it, requests CAMERA
 * through PermissionCheck, then reports back through a caller-supplied Action. When the permission
 * is already granted, no dialog appears and the callback runs at once with null instead of a list.
 * The activity given to the constructor supplies the context, dialog host, strings and toasts, so
 * it must still be alive when requestCameraPermission runs. Declining the dialog, or taking the
 * second PermissionCheck branch, ends with a toast and never invokes the callback.
 */
package com.baidu.homework.matisse;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.yanzhenjie.permission.Action;
import com.zhihu.matisse.R;
import com.dradenor.permission.PermissionCheck;

import java.util.List;

import static android.Manifest.permission.CAMERA;

/**
 * CameraPermissionRequester
 * 请求相机权限
 */
public class CameraPermissionRequester {
    /**
     * Each method first asks PatchProxy through this hook and returns early when a loaded patch
     * reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held as given for the object's whole life and used as both the dialog host and the source of
     * strings.
     */
    private Activity activity;

    public CameraPermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * 请求相机权限
     *
     * @param callback 回调函数
     */
    public void requestCameraPermission(final Action<List<String>> callback) {
        // The method id and argument types identify this method to the patch, so the original body
        // runs only when no patch handles it.
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 15330, new Class[]{Action.class}, Void.TYPE).isSupported) {
            return;
        }

        // The check goes through the application context, so the result reflects the app-wide
        // grant for CAMERA.
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // A finishing activity cannot host the dialog, so the request is dropped and the
            // callback is not called.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Back presses and outside touches are disabled, so the dialog closes only through one
            // of its two buttons.
            new CommonDialog()
                    .setActivity(activity)
                    .setMessage(activity.getString(R.string.matisse_camera_permission_tip_message))
                    .setLeftText(activity.getString(R.string.matisse_camera_permission_btn_cancel))
                    .setRightText(activity.getString(R.string.matisse_camera_permission_btn_confirm))
                    .setTitle(activity.getString(R.string.matisse_camera_permission_tip_title))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setButtonClickListener(new CommonDialog.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15331, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Cancelling only shows a toast, which leaves the caller's callback
                            // uncalled and the permission ungranted.
                            if (activity != null) {
                                CommonDialog.showToast(activity.getString(R.string.matisse_camera_permission_toast));
                            }
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15332, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            //申请必要权限
                            PermissionCheck.checkPermission(activity, new Action<List<String>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onAction(List<String> data) {
                                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15333, new Class[]{List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Passes the list that PermissionCheck gives this first Action
                                    // to the caller unchanged.
                                    callback.onAction(data);
                                }
                            }, new Action<List<String>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onAction(List<String> data) {
                                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15335, new Class[]{List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // The second Action never calls the caller's callback and
                                    // shows the same toast as the cancel button.
                                    if (activity != null) {
                                        CommonDialog.showToast(activity.getString(R.string.matisse_camera_permission_toast));
                                    }
                                }
                            }, CAMERA);
                        }
                    }).show();
        } else {
            // On the already-granted path the callback gets null rather than a list, so callers
            // must not assume data is non-null.
            callback.onAction(null);
        }
    }
}
