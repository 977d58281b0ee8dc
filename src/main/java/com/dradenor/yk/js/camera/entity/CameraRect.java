/*
 * Holds a camera rectangle as screen fractions x, y and h plus an integer corner, and turns those
 * fractions into pixel sizes by scaling them with the screen size from ScreenUtil. isInvalidParams
 * checks that each fraction lies in (0, 1]. Each pixel method and toString first offers the call
 * to Robust's PatchProxy and returns the patched result when one is supplied.
 */
package com.dradenor.yk.js.camera.entity;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class CameraRect {
    /**
     * Robust patch hook; when PatchProxy reports a call as supported, the patch's result is
     * returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private double x;

    private double y;

    private double h;

    private int corner;

    public final double getX() {
        return x;
    }

    public final void setX(double x) {
        this.x = x;
    }

    public final double getY() {
        return y;
    }

    public final void setY(double y) {
        this.y = y;
    }

    public final double getH() {
        return h;
    }

    public final void setH(double h) {
        this.h = h;
    }

    public final int getCorner() {
        return corner;
    }

    public final void setCorner(int corner) {
        this.corner = corner;
    }

    // x, y and h are fractions of the screen and must lie in (0, 1]
    public final boolean isInvalidParams() {
        if (x <= 0 || x > 1) return true;
        if (y <= 0 || y > 1) return true;
        if (h <= 0 || h > 1) return true;
        return false;
    }

    public final int getDisplayHeight() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58649, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The product is truncated to int before 5 is added, e.g. screen height 1920 and h 0.5
        // give 960 + 5 = 965 pixels.
        return ((int) (ScreenUtil.getScreenHeight() * h)) + 5;
    }

    public final int topMargin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58650, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Screen height 1920 and y 0.25 give 480 - 1 = 479; the cast truncates toward zero before
        // the subtraction.
        return ((int) (ScreenUtil.getScreenHeight() * y)) - 1;
    }

    public final int leftMargin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58651, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Same as topMargin but scaled by screen width, e.g. width 1080 and x 0.5 give 540 - 1 =
        // 539.
        return ((int) (ScreenUtil.getScreenWidth() * x)) - 1;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58652, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "CameraRect(x=" + x  + "" + y + "" + h + ", corner=" + corner + ")";
    }
}
