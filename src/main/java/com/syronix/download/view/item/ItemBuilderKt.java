/*
 * Adds a new OfflinePage as a child of any Kuikly ViewContainer and passes the caller's init block
 * along so it configures that page; the container is the receiver in the Kotlin extension sense.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemBuilderKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void addItem(ViewContainer<?, ?> viewContainer, Function1<? super OfflinePage, Unit> function1) {
        // When a Robust patch is installed for this method, the proxy reports it as supported and
        // the original body is skipped entirely.
        if (PatchProxy.proxy(new Object[]{viewContainer, function1}, null, changeQuickRedirect, true, 33662, new Class[]{ViewContainer.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(viewContainer, "<this>");
        Intrinsics.checkNotNullParameter(function1, "init");
        // A fresh OfflinePage is built on every call, so calling twice adds two separate children.
        viewContainer.addChild(new OfflinePage(), function1);
    }
}
