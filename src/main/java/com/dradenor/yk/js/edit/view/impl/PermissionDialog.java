/*
 * Shows a two-button dialog asking the user to allow microphone recording, holding at most one
 * dialog in mDialogUtil. show closes any previous dialog before building a new one. Only the right
 * ("允许", allow) button passes the activity and callback on to
 * CheckMicPermissionUtils.requestPermission2; the left ("不允许", deny) button runs no code of its
 * own.
 */
package com.dradenor.yk.js.edit.view.impl;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yk.js.R;
import com.dradenor.yk.js.util.CheckMicPermissionUtils;

/**
 * @Description: 弹窗
 */
public final class PermissionDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The current dialog, or null before the first show; it is replaced on each show and closed by
     * dismiss.
     */
    private CommonDialog mDialogUtil;

    public final CommonDialog getMDialogUtil() {
        return this.mDialogUtil;
    }

    public final void setMDialogUtil(CommonDialog commonDialog) {
        this.mDialogUtil = commonDialog;
    }

    public final void show(final FragmentActivity activity, final CheckMicPermissionUtils.PermissionCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 59157, new Class[]{FragmentActivity.class, CheckMicPermissionUtils.PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Closing the old dialog first keeps two prompts from stacking when show is called again.
        dismiss();
        this.mDialogUtil = new CommonDialog();
        CommonDialog commonDialog = this.mDialogUtil;
        if (commonDialog != null) {
            // The dialog is set as not cancelable and not closed by outside touches, so the user
            // has to pick one of the two buttons.
            commonDialog.messageDialog(activity)
                    .title("请求开启录音权限")
                    .message(activity.getString(R.string.permission_micro))
                    .leftButton("不允许")
                    .rightButton("允许")
                    .listener(new CommonDialog.ButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59159, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // The callback given to show is only handed on here, so it comes into
                            // play only when the user taps allow.
                            CheckMicPermissionUtils.INSTANCE.requestPermission2(activity, callback);
                        }

                        @Override
                        public void OnLeftButtonClick() {
                        }
                    })
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .show();
        }
    }

    /**
     * Does nothing while mDialogUtil is null, so it can be called before any show.
     */
    public final void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonDialog commonDialog = this.mDialogUtil;
        if (commonDialog != null) {
            commonDialog.dismissDialog();
        }
    }
}
