/*
 * Collects image-picker options through chained setters, then opens the Matisse gallery for a
 * result once external storage read and write permissions are available. start validates
 * maxSelectable and launches right away when both permissions are held. Otherwise it shows a
 * non-cancelable prompt whose confirm button requests them through PermissionCheck. launch works
 * only from its parameters, which are read from the fields at the moment of each call, so setters
 * must run before start. A setter called while the dialog is open still affects a launch from the
 * permission callback. The picked images come back to the activity's result handling under
 * requestCode.
 */
package com.baidu.homework.matisse;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.mall.util.MatisseFileProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.yanzhenjie.permission.Action;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;
import com.zhihu.matisse.i111111i.i111111i.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.dradenor.permission.PermissionCheck;

import java.util.List;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * MatisseLauncher
 * 唤起matisse并且携带一定的参数
 */
public class MatisseLauncher {
    /**
     * Hook that PatchProxy reads so that a loaded patch can take over start or launch before their
     * bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serves as the picker's host and as the context for permission checks, strings and toasts.
     */
    private Activity activity;

    /**
     * Default of 1 means single selection; start refuses values below 1, so this field must stay
     * at least 1.
     */
    private int maxSelectable = 1;

    /**
     * Passed to forResult so the activity can match the returned selection to this launch;
     * defaults to 0.
     */
    private int requestCode = 0;

    private boolean originalEnabled = false;

    private boolean showCamera = false;

    /**
     * A resource id handed unchanged to Matisse.theme, with main_theme_color as the default.
     */
    private int themeColor = R.color.main_theme_color;

    /**
     * Handed to Matisse.countable, which numbers selected items when true instead of just marking
     * them.
     */
    private boolean countable = true;

    /**
     * 唤起实例
     *
     * @param activity 唤起的activity
     */
    public MatisseLauncher(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置单次可选
     *
     * @param maxSelectable 单次可选
     */
    public MatisseLauncher setMaxSelectable(int maxSelectable) {
        // No range check happens here; an invalid count such as 0 is caught only later in start.
        this.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * 设置requestCode
     *
     * @param requestCode requestCode
     */
    public MatisseLauncher setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * 设置原图
     *
     * @param originalEnabled 原图
     */
    public MatisseLauncher setOriginalEnabled(boolean originalEnabled) {
        this.originalEnabled = originalEnabled;
        return this;
    }

    /**
     * 设置相机
     *
     * @param showCamera 相机
     */
    public MatisseLauncher setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /**
     * 设置主题色
     *
     * @param themeColor 主题色资源
     */
    public MatisseLauncher setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        return this;
    }

    /**
     * 设置是否可计数
     *
     * @param countable 是否可计数
     */
    public MatisseLauncher setCountable(boolean countable) {
        this.countable = countable;
        return this;
    }

    /**
     * 启动matisse组件
     */
    private void launch(Activity activity, int maxSelectable, int requestCode, boolean originalEnabled, boolean showCamera, int themeColor, boolean countable) {
        // The boolean arguments are boxed as Byte values 1 or 0 in the argument array, while the
        // declared types stay Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(maxSelectable), new Integer(requestCode), new Byte(originalEnabled ? (byte) 1 : (byte) 0), new Byte(showCamera ? (byte) 1 : (byte) 0), new Integer(themeColor), new Byte(countable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15337, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Only image MIME types are offered, and the camera entry appears only when showCamera is
        // true. Captures go through a CaptureStrategy that uses the authority from
        // MatisseFileProvider. The grid cell size comes from the grid_expected_size dimension, and
        // the toolbar hides automatically.
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .capture(showCamera)
                .countable(countable)
                .originalEnable(originalEnabled)
                .theme(themeColor)
                .autoHideToolbar(true)
                .captureStrategy(new CaptureStrategy(true, MatisseFileProvider.getAuthority(activity)))
                .maxSelectable(maxSelectable)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .orientation(1)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }

    /**
     * 检查权限后启动matisse
     */
    public void start() {
        // Returns before any validation or dialog when a patch handles start.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15338, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //检查自身状态
        if (maxSelectable < 1) {
            // For example, setMaxSelectable(0) stops here with a toast, and no dialog or picker
            // opens.
            Toast.makeText(activity, "至少选择一项", Toast.LENGTH_SHORT).show();
            return;
        }

        //先验证一次权限
        if (PermissionCheck.hasPermissions(activity, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)) {
            //permission有权限
            launch(activity, maxSelectable, requestCode, originalEnabled, showCamera, themeColor, countable);
        } else {
            //申请必要权限
            new CommonDialog()
                    .setActivity(activity)
                    .setMessage(activity.getString(R.string.matisse_picture_permission_tip_message))
                    .setLeftText(activity.getString(R.string.matisse_picture_permission_btn_cancel))
                    .setRightText(activity.getString(R.string.matisse_picture_permission_btn_confirm))
                    .setTitle(activity.getString(R.string.matisse_picture_permission_tip_title))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setButtonClickListener(new CommonDialog.ButtonClickListener() {
                        // Each anonymous class declares its own hook, so a patch can replace each
                        // dialog or permission callback separately.
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15340, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            // Cancelling leaves the permissions ungranted and only shows a toast,
                            // so the picker stays closed.
                            if (activity != null) {
                                CommonDialog.showToast(activity.getString(R.string.matisse_picture_permission_toast));
                            }
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15341, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            //再次申请
                            PermissionCheck.checkPermission(activity, new Action<List<String>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                // This first Action rereads the launcher's current fields when
                                // PermissionCheck calls it, rather than the values they held when
                                // start began.
                                @Override
                                public void onAction(List<String> data) {
                                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15342, new Class[]{List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    //通过则唤起matisse
                                    launch(activity, maxSelectable, requestCode, originalEnabled, showCamera, themeColor, countable);
                                }
                            }, new Action<List<String>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onAction(List<String> data) {
                                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15344, new Class[]{List.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    // The second Action shows the same toast as the cancel button
                                    // and does not open the picker.
                                    if (activity != null) {
                                        CommonDialog.showToast(activity.getString(R.string.matisse_picture_permission_toast));
                                    }
                                }
                            }, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
                        }
                    }).show();
        }
    }
}
