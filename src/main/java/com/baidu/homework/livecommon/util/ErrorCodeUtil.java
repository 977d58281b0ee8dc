package com.baidu.homework.livecommon.util;

import com.baidu.homework.common.net.NetError;

/** What kind of failure a request's error code stands for. */
public class ErrorCodeUtil {

    /** True for a failure of the connection itself, which the same request may get past when tried again. */
    public static boolean isRetryableError(NetError error) {
        return error == NetError.NETWORK_ERROR || error == NetError.ERROR_CODE_NET_NOT_NORMAL;
    }
}
