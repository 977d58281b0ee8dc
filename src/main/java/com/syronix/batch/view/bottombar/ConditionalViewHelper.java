/*
 * Extension helper that appends a new OfflineCourseEmptyView to the receiving container and passes
 * init to addChild to configure it; each call adds another view.
 */
package com.syronix.batch.view.bottombar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConditionalViewHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void addSwipeHeader(ViewContainer<?, ?> addSwipeHeader, Function1<? super OfflineCourseEmptyView, Unit> init) {
        // A supported PatchProxy result means a replacement body ran instead, so no view is added
        // here.
        if (PatchProxy.proxy(new Object[]{addSwipeHeader, init}, null, changeQuickRedirect, true, 33287, new Class[]{ViewContainer.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(addSwipeHeader, "<this>");
        Intrinsics.checkNotNullParameter(init, "init");
        addSwipeHeader.addChild(new OfflineCourseEmptyView(), init);
    }
}
