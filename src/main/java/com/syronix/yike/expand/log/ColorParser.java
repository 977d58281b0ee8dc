/*
 * Turns a color string into an int color through ChangeSkinUtil, reached via the singleton
 * INSTANCE. A failing parse never reaches the caller, because it is replaced by a fixed fallback.
 */
package com.syronix.yike.expand.log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.viewmodel.ViewModelRequestKt;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public final class ColorParser {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final ColorParser INSTANCE;

    static {
        INSTANCE = new ColorParser();
    }

    private ColorParser() {

    }

    // 解析失败时返回默认色 #F0F2F5
    public final int parseColorSafe(String colorStr) {
        int color;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{colorStr}, this, changeQuickRedirect, false, 30674, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            color = ((Integer) proxy.result).intValue();
        } else {
            try {
                color = ChangeSkinUtil.Color.parseColor(colorStr);
            } catch (Exception e) {
                // Any Exception from the first parse is logged with its full stack trace under the
                // tag ColorUtil, through the shared ExpandLog logger, before the fallback is
                // parsed.
                ExpandLogHolder.INSTANCE.getLogger().e("ColorUtil", "parseColor failed :" + ViewModelRequestKt.stackTraceToString((Throwable) e));
                color = ChangeSkinUtil.Color.parseColor("#F0F2F5");
            }
        }
        return color;
    }
}
