/*
 * Attribute holder for a CourseItem that behaves like a Kotlin lateinit property: setItemModel has
 * to run before getItemModel, otherwise the getter throws UninitializedPropertyAccessException.
 * The setter rejects null, so a value stored through it can be read back without a null check.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.kuikly.core.base.ComposeAttr;

import com.syronix.offline.list.model.CourseItem;
import kotlin.jvm.internal.Intrinsics;

public final class OfflineItemAttrScope extends ComposeAttr {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is public, so code that writes it directly bypasses the null check in
     * setItemModel.
     */
    public CourseItem itemModel;

    public final CourseItem getItemModel() {
        // When PatchProxy handles the call, its result is returned instead of the field.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33585, new Class[0], CourseItem.class);
        if (result.isSupported) {
            return (CourseItem) result.result;
        }
        CourseItem courseItem = this.itemModel;
        if (courseItem != null) {
            return courseItem;
        }
        // lateinit property read before it was set
        Intrinsics.throwUninitializedPropertyAccessException("itemModel");
        return null;
    }

    /** The course, as the item's parts read it. */
    public final CourseItem getData() {
        return getItemModel();
    }

    public final void setItemModel(CourseItem courseItem) {
        if (PatchProxy.proxy(new Object[]{courseItem}, this, changeQuickRedirect, false, 33586, new Class[]{CourseItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(courseItem, "<set-?>");
        this.itemModel = courseItem;
    }
}
