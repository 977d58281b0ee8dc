/*
 * Holds shared size values for the write screens in a single instance, INSTANCE, behind a private
 * constructor. getDefaultMargin converts 30dp to pixels through ScreenUtil on each call instead of
 * caching it.
 */
package com.syronix.yike.study.write.dimens;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class WriteDimens {
    public static final WriteDimens INSTANCE = new WriteDimens();
    public static ChangeQuickRedirect changeQuickRedirect;

    private WriteDimens() {
    }

    // 默认边距
    public final int getDefaultMargin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32333, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return ScreenUtil.dp2px(30f);
    }
}
