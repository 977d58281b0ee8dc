/*
 * Maps each edge to the one across from it, so TOP pairs with BOTTOM and LEFT with RIGHT, while
 * NONE maps to itself. Applying it twice returns the original edge.
 */
package com.syronix.airclass.croppylib.util.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class EdgeKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Edge opposite(Edge edge) {
        Object[] objArr = {edge};
        Class[] clsArr = {Edge.class};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 17329, clsArr, Edge.class);
        if (proxy.isSupported) {
            return (Edge) proxy.result;
        }
        Intrinsics.checkNotNullParameter(edge, "<this>");
        // For example, LEFT gives RIGHT, and RIGHT gives LEFT again.
        switch (edge) {
            case TOP:
                Edge edge2 = Edge.BOTTOM;
                return edge2;
            case LEFT:
                Edge edge3 = Edge.RIGHT;
                return edge3;
            case BOTTOM:
                Edge edge4 = Edge.TOP;
                return edge4;
            case RIGHT:
                Edge edge5 = Edge.LEFT;
                return edge5;
            case NONE:
                Edge edge6 = Edge.NONE;
                return edge6;
            default:
                // Any Edge constant not listed above reaches this branch and throws.
                throw new NoWhenBranchMatchedException();
        }
    }
}
