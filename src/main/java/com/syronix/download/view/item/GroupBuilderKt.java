/*
 * Adds a new OfflineDownloadView as a child of a Kuikly ViewContainer and runs the caller's init
 * block against it, the same pattern addItem uses for OfflinePage.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GroupBuilderKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void addGroup(ViewContainer<?, ?> viewContainer, Function1<? super OfflineDownloadView, Unit> function1) {
        // Static method, so the proxy gets null as receiver and true as the static flag; a
        // supported patch replaces the whole body.
        if (PatchProxy.proxy(new Object[]{viewContainer, function1}, null, changeQuickRedirect, true, 33721, new Class[]{ViewContainer.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(viewContainer, "<this>");
        Intrinsics.checkNotNullParameter(function1, "init");
        // Each call builds a new view; nothing is cached or reused between calls.
        viewContainer.addChild(new OfflineDownloadView(), function1);
    }
}
