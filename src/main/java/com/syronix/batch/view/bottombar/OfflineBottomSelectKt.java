/*
 * Extension helper that builds a new BottomOfflineBar and adds it to the receiving container,
 * passing init to addChild so the caller configures the bar.
 */
package com.syronix.batch.view.bottombar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineBottomSelectKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void addSwipeFooter(ViewContainer<?, ?> addSwipeFooter, Function1<? super BottomOfflineBar, Unit> init) {
        if (PatchProxy.proxy(new Object[]{addSwipeFooter, init}, null, changeQuickRedirect, true, 33260, new Class[]{ViewContainer.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null receiver or a null init throws here, so no bar is created for such input.
        Intrinsics.checkNotNullParameter(addSwipeFooter, "<this>");
        Intrinsics.checkNotNullParameter(init, "init");
        addSwipeFooter.addChild(new BottomOfflineBar(), init);
    }
}
