package com.dradenor.yike.mvp.resourcedown.core.download.util;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ToastUtils;

/** Notes for the developers of the download steps, shown only in a debuggable build. */
public class DebugUtil {

    public static void debugToast(String message) {
        if (AppVersion.isDebug()) {
            ToastUtils.showToast((CharSequence) message);
        }
    }
}
