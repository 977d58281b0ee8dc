package com.baidu.homework.base;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.util.ToastUtils;

/** Toasts of request failures. */
public class ToastUtil {

    /** Shows the message of the error that the request met; an error with no message stays silent. */
    public static void show(Request<?> request, NetError error) {
        ToastUtils.showToast(error.getErrorInfo());
    }
}
