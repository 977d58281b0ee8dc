/*
 * Builds a new two-button dialog on each call through the shared CommonDialog builder, wiring both
 * buttons and the cancel event to one callback. The two dismissal flags are fixed per instance and
 * applied to every dialog it shows, and nothing else is kept between calls, so one instance can
 * show several dialogs.
 */
package com.dradenor.yike.mvp.plugin.permission.dialog;

import android.app.Activity;
import android.widget.ImageView;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.dialog.CommonDialog2;

/**
 * The tip shown before a permission is requested: a title, a description and the icon of the
 * permission, with a close button and a confirm button. Confirm calls IDialogCallBack.onClick,
 * close (or backing out when the dialog is cancelable) calls IDialogCallBack.close.
 */
public class PermissionDialog {
    private final Activity activity;
    private final boolean cancelable;
    private final boolean canceledOnTouchOutside;

    /**
     * Both flags are true here, so the dialog can be cancelled, and each cancel reaches close
     * through the listener set in showPermissionDialog.
     */
    public PermissionDialog(Activity activity) {
        this(activity, true, true);
    }

    public PermissionDialog(Activity activity, boolean cancelable, boolean canceledOnTouchOutside) {
        this.activity = activity;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * A null callBack is allowed: each of the three hooks below checks it before calling.
     */
    public void showPermissionDialog(CharSequence title, CharSequence des, int resId, final IDialogCallBack callBack) {
        CommonDialog2 dialog = new CommonDialog().messageDialog(activity)
                .title(title)
                .message(des)
                .leftButton("取消")
                .rightButton("去开启")
                .listener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick() {
                        if (callBack != null) {
                            callBack.close();
                        }
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (callBack != null) {
                            callBack.onClick();
                        }
                    }
                })
                .cancelable(cancelable)
                .canceledOnTouchOutside(canceledOnTouchOutside)
                .setOnCancelListener(d -> {
                    // Cancelling reports close just as the left button does, so the callback
                    // cannot tell the two apart.
                    if (callBack != null) {
                        callBack.close();
                    }
                });
        // 0 is never a valid Android resource id, so it means no icon and leaves a text-only tip.
        if (resId != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(resId);
            dialog.setView(icon);
        }
        dialog.show();
    }

    public interface IDialogCallBack {
        void close();

        void onClick();
    }
}
