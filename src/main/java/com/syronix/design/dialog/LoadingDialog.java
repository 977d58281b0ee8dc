package com.syronix.design.dialog;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.livecommon.util.ToastUtils;

/**
 * Dialog helper of the design package: the app's dialog helper for a screen, and showToast shows
 * a short message.
 */
public class LoadingDialog extends CommonDialog {

    public static void showToast(CharSequence text) {
        ToastUtils.showToast(text);
    }

    /** Whether no dialog of this helper is open. */
    public boolean isDismissed() {
        return !isShowing();
    }
}
