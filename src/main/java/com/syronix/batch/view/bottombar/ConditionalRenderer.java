/*
 * Extension helper that adds a new OfflineSpaceView to the given container and applies init to it
 * through addChild.
 */
package com.syronix.batch.view.bottombar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionalRenderer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void addSwipeRow(ViewContainer<?, ?> container, Function1<? super OfflineSpaceView, Unit> init) {
        // When the PatchProxy call is supported, its replacement has run instead, and no view is
        // added here.
        if (PatchProxy.proxy(new Object[]{container, init}, null, changeQuickRedirect, true, 33337, new Class[]{ViewContainer.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(container, "<this>");
        Intrinsics.checkNotNullParameter(init, "init");
        container.addChild(new OfflineSpaceView(), init);
    }
}
