/*
 * Attribute holder for an OfflineItem used as a lateinit property. setItemModel has to run before
 * getItemModel, otherwise the getter throws UninitializedPropertyAccessException. The setter
 * rejects null, so values stored through it are always non-null.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.kuikly.core.base.ComposeAttr;

import com.syronix.offline.list.model.OfflineItem;
import kotlin.jvm.internal.Intrinsics;

public final class ItemAttrScope extends ComposeAttr {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is public, so code that assigns it directly bypasses the null check in
     * setItemModel.
     */
    public OfflineItem itemModel;

    public final OfflineItem getItemModel() {
        // When PatchProxy handles the call, its result is returned and the field is not read.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33659, new Class[0], OfflineItem.class);
        if (result.isSupported) {
            return (OfflineItem) result.result;
        }
        OfflineItem offlineItem = this.itemModel;
        if (offlineItem != null) {
            return offlineItem;
        }
        // lateinit property read before it was set
        Intrinsics.throwUninitializedPropertyAccessException("itemModel");
        return null;
    }

    public final void setItemModel(OfflineItem offlineItem) {
        if (PatchProxy.proxy(new Object[]{offlineItem}, this, changeQuickRedirect, false, 33660, new Class[]{OfflineItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(offlineItem, "<set-?>");
        this.itemModel = offlineItem;
    }
}
