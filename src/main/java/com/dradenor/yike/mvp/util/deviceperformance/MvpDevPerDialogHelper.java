package com.dradenor.yike.mvp.util.deviceperformance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

/** The dialogs that tell the student the device is too weak for a group lesson. */
public class MvpDevPerDialogHelper {

    /** The device can't play the lesson: only a button to close. */
    public static AlertDialog showLowPer(Activity activity, OnDialogBtnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("当前设备配置较低，无法进入课堂")
                .setPositiveButton("我知道了", (d, which) -> {
                    if (listener != null) {
                        listener.onConfirmClick();
                    }
                })
                .setOnDismissListener(dismissListener)
                .show();
        return dialog;
    }

    /** The device plays the lesson slowly: the student may go on or not. */
    public static AlertDialog showLowPerUpdate(Activity activity, OnDialogBtnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("当前设备配置较低，上课可能卡顿")
                .setPositiveButton("继续进入", (d, which) -> listener.onConfirmClick())
                .setNegativeButton("取消", (d, which) -> listener.onCancelClick())
                .setOnDismissListener(dismissListener)
                .show();
    }
}
