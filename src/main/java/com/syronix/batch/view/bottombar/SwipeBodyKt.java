/*
 * Extension helper that creates a fresh DownloadAllPage and adds it to the receiving container,
 * handing the caller's init block to addChild for that new child.
 */
package com.syronix.batch.view.bottombar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SwipeBodyKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void addSwipeBody(ViewContainer<?, ?> addSwipeBody, Function1<? super DownloadAllPage, Unit> init) {
        if (PatchProxy.proxy(new Object[]{addSwipeBody, init}, null, changeQuickRedirect, true, 33195, new Class[]{ViewContainer.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the receiver and init must be non-null; either one being null throws before any
        // page is created.
        Intrinsics.checkNotNullParameter(addSwipeBody, "<this>");
        Intrinsics.checkNotNullParameter(init, "init");
        addSwipeBody.addChild(new DownloadAllPage(), init);
    }
}
