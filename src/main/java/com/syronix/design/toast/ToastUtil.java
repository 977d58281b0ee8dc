package com.syronix.design.toast;

import com.baidu.homework.livecommon.util.ToastUtils;

/** The design library's toast: a short toast with the text, shown on the main thread. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(String text) {
        ToastUtils.show(text);
    }

    public static void showToast(String text) {
        ToastUtils.showToast(text);
    }
}
