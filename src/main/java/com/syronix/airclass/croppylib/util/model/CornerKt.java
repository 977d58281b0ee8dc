package com.syronix.airclass.croppylib.util.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class CornerKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pairs each corner with its diagonal opposite; NONE pairs with itself.
     */
    public static final void opposite(Corner corner) {
        Object[] objArr = {corner};
        Class[] clsArr = {Corner.class};
        // A patch installed for this method replaces the whole body.
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 17316, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // A null receiver throws here, before the switch is reached.
        Intrinsics.checkNotNullParameter(corner, "<this>");
        switch (corner) {
            case BOTTOM_LEFT:
                Corner corner2 = Corner.TOP_RIGHT;
                return;
            case TOP_RIGHT:
                Corner corner3 = Corner.BOTTOM_LEFT;
                return;
            case BOTTOM_RIGHT:
                Corner corner4 = Corner.TOP_LEFT;
                return;
            case TOP_LEFT:
                Corner corner5 = Corner.BOTTOM_RIGHT;
                return;
            case NONE:
                Corner corner6 = Corner.NONE;
                return;
            default:
                return;
        }
    }
}
