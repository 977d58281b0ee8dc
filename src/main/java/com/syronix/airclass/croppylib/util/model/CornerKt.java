/*
 * Maps each corner to the diagonally opposite one by swapping both top/bottom and left/right,
 * while NONE maps to itself. Applying it twice returns the corner it started from.
 */
package com.syronix.airclass.croppylib.util.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class CornerKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Corner opposite(Corner corner) {
        Object[] objArr = {corner};
        Class[] clsArr = {Corner.class};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 17316, clsArr, Corner.class);
        if (proxy.isSupported) {
            return (Corner) proxy.result;
        }
        Intrinsics.checkNotNullParameter(corner, "<this>");
        // For example, TOP_LEFT gives BOTTOM_RIGHT, and BOTTOM_RIGHT gives TOP_LEFT again.
        switch (corner) {
            case BOTTOM_LEFT:
                Corner corner2 = Corner.TOP_RIGHT;
                return corner2;
            case TOP_RIGHT:
                Corner corner3 = Corner.BOTTOM_LEFT;
                return corner3;
            case BOTTOM_RIGHT:
                Corner corner4 = Corner.TOP_LEFT;
                return corner4;
            case TOP_LEFT:
                Corner corner5 = Corner.BOTTOM_RIGHT;
                return corner5;
            case NONE:
                Corner corner6 = Corner.NONE;
                return corner6;
            default:
                // Any Corner constant not listed above lands here and throws instead of returning
                // a value.
                throw new NoWhenBranchMatchedException();
        }
    }
}
