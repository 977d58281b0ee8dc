/*
 * Extension helper that appends a new LoadMoreView to the receiving container, with init passed to
 * addChild to configure it.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemBodyKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void addItemBody(ViewContainer<?, ?> addItemBody, Function1<? super LoadMoreView, Unit> init) {
        if (PatchProxy.proxy(new Object[]{addItemBody, init}, null, changeQuickRedirect, true, 33368, new Class[]{ViewContainer.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null receiver or init throws before the view is created; every call that passes adds a
        // separate LoadMoreView.
        Intrinsics.checkNotNullParameter(addItemBody, "<this>");
        Intrinsics.checkNotNullParameter(init, "init");
        addItemBody.addChild(new LoadMoreView(), init);
    }
}
