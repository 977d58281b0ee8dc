package com.baidu.homework.livecommon.util;

import android.content.Context;

/** The height of the system status bar. */
public class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }
}
