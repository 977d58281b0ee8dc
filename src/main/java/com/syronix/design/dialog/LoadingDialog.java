package com.syronix.design.dialog;

import com.baidu.homework.livecommon.util.ToastUtils;

/** Dialog helper of the design package; showToast shows a short message. */
public class LoadingDialog {

    public static void showToast(CharSequence text) {
        ToastUtils.showToast(text);
    }
}
