package com.dradenor.yike.mvp.plugin.plugin.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * The class room's confirm dialog: a message, an optional title, a cancel and a confirm button
 * and a close button, each reported to the listener. init builds the dialog for an activity,
 * updateAttrs sets its texts; a button without text is not shown.
 */
public class MvpExitDialogHelper {
    protected AlertDialog mDialog;
    private OnDialogBtnClickListener listener;
    private boolean closeBtnVisible = true;

    public void init(Activity activity) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new AlertDialog.Builder(activity).setMessage("").create();
    }

    public void updateAttrs(String content, String title, String cancel, String confirm) {
        if (mDialog == null) {
            return;
        }
        mDialog.setMessage(content);
        mDialog.setTitle(title);
        if (!TextUtils.isEmpty(cancel)) {
            mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, (dialog, which) -> {
                if (listener != null) {
                    listener.onCancelClick();
                }
            });
        }
        if (!TextUtils.isEmpty(confirm)) {
            mDialog.setButton(DialogInterface.BUTTON_POSITIVE, confirm, (dialog, which) -> {
                if (listener != null) {
                    listener.onConfirmClick();
                }
            });
        }
    }

    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    public void setOutsideTouchCancel(boolean cancel) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setCancelable(boolean cancelable) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }

    /** The close button dismisses the dialog without a choice. */
    public void setCloseBtnVisible(boolean visible) {
        closeBtnVisible = visible;
    }

    public void show() {
        if (mDialog == null) {
            return;
        }
        if (closeBtnVisible) {
            mDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "\u00d7", (dialog, which) -> dialog.dismiss());
        }
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
