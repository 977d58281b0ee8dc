/*
 * Provides an extension on ViewContainer that adds a new LoadMoreEvent as a child view and lets
 * the caller configure it through the init block given to addChild. Both the receiver and the
 * block must be non-null.
 */
package com.syronix.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChildViewKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void addChildView(ViewContainer<?, ?> viewContainer, Function1<? super LoadMoreEvent, Unit> init) {
        if (PatchProxy.proxy(new Object[]{viewContainer, init}, null, changeQuickRedirect, true, 32468, new Class[]{ViewContainer.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(viewContainer, "<this>");
        Intrinsics.checkNotNullParameter(init, "init");
        // A fresh LoadMoreEvent is built on every call, so repeated calls add separate children.
        viewContainer.addChild(new LoadMoreEvent(), init);
    }
}
