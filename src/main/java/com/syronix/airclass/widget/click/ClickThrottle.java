/*
 * Reports whether a click comes within 200 ms of the last accepted one, using one static timestamp
 * shared by every caller.
 */
package com.syronix.airclass.widget.click;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 限制冷却时间内(200毫秒内)，重复点击事件无效
 */
public final class ClickThrottle {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public static final ClickThrottle INSTANCE = new ClickThrottle();

    private static long lastClickTime = 0;

    private ClickThrottle() {
    }


    public final synchronized boolean isRapidClick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22443, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        long currentClickTime = System.currentTimeMillis();
        // With lastClickTime at 1000, a click at 1150 gives 150 and is rapid, while one at 1250
        // gives 250 and is accepted, because the dropped click left the timestamp at 1000.
        long elapsedTime = currentClickTime - lastClickTime;

        boolean result = elapsedTime <= 200;
        if (!result) { // 只记录正常速度的点击时间
            lastClickTime = currentClickTime;
        }
        return result;
    }
}
