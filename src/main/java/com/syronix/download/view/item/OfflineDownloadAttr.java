/*
 * Attribute holder carrying the LessonItem a download view shows. The item is a late-initialised
 * property: it must be set through setItemModel before it is read, or the getter throws.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.kuikly.core.base.ComposeAttr;
import com.syronix.offline.list.model.LessonItem;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineDownloadAttr extends ComposeAttr {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public field, so direct access bypasses both the null-check on set and the uninitialised
     * check on get.
     */
    public LessonItem itemModel;

    public final LessonItem getItemModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33718, new Class[0], LessonItem.class);
        if (proxy.isSupported) {
            return (LessonItem) proxy.result;
        }
        LessonItem lessonItem = this.itemModel;
        if (lessonItem != null) {
            return lessonItem;
        }
        // Reading before any assignment throws UninitializedPropertyAccessException naming
        // itemModel; the return null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("itemModel");
        return null;
    }

    public final void setItemModel(LessonItem lessonItem) {
        if (PatchProxy.proxy(new Object[]{lessonItem}, this, changeQuickRedirect, false, 33719, new Class[]{LessonItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null throws here, so once assigned the model stays non-null through this setter.
        Intrinsics.checkNotNullParameter(lessonItem, "<set-?>");
        this.itemModel = lessonItem;
    }
}
