package com.syronix.airclass.croppylib.util.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class EdgeKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pairs each edge with the one across, TOP with BOTTOM and LEFT with RIGHT; NONE pairs with
     * itself.
     */
    public static final void opposite(Edge edge) {
        Object[] objArr = {edge};
        Class[] clsArr = {Edge.class};
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 17329, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // A null receiver throws here, before the switch is reached.
        Intrinsics.checkNotNullParameter(edge, "<this>");
        switch (edge) {
            case TOP:
                Edge edge2 = Edge.BOTTOM;
                return;
            case LEFT:
                Edge edge3 = Edge.RIGHT;
                return;
            case BOTTOM:
                Edge edge4 = Edge.TOP;
                return;
            case RIGHT:
                Edge edge5 = Edge.LEFT;
                return;
            case NONE:
                Edge edge6 = Edge.NONE;
                return;
            default:
                return;
        }
    }
}
