/*
 * Extension helper that creates a new OfflineAdapterItem and adds it to the receiving container
 * through addChild, which applies init to the item.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineItemsKt {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void addItemActions(ViewContainer<?, ?> addItemActions, Function1<? super OfflineAdapterItem, Unit> init) {
        // A supported PatchProxy result means a replacement body ran instead, so no item is added
        // here.
        if (PatchProxy.proxy(new Object[]{addItemActions, init}, null, changeQuickRedirect, true, 33588, new Class[]{ViewContainer.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(addItemActions, "<this>");
        Intrinsics.checkNotNullParameter(init, "init");
        addItemActions.addChild(new OfflineAdapterItem(), init);
    }
}
