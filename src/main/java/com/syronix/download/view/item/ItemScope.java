/*
 * Attribute holder for an OfflineItem named videoInfo that acts as a lateinit property.
 * setVideoInfo has to be called before getVideoInfo, otherwise the getter throws
 * UninitializedPropertyAccessException. The setter rejects null arguments.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.kuikly.core.base.ComposeAttr;

import com.syronix.offline.list.model.OfflineItem;
import kotlin.jvm.internal.Intrinsics;

public final class ItemScope extends ComposeAttr {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is public, so direct writes skip the null check that setVideoInfo performs.
     */
    public OfflineItem videoInfo;

    public final OfflineItem getVideoInfo() {
        // A supported PatchProxy result is returned in place of the stored field.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33463, new Class[0], OfflineItem.class);
        if (result.isSupported) {
            return (OfflineItem) result.result;
        }
        OfflineItem offlineItem = this.videoInfo;
        if (offlineItem != null) {
            return offlineItem;
        }
        // lateinit property read before it was set
        Intrinsics.throwUninitializedPropertyAccessException("videoInfo");
        return null;
    }

    public final void setVideoInfo(OfflineItem offlineItem) {
        if (PatchProxy.proxy(new Object[]{offlineItem}, this, changeQuickRedirect, false, 33464, new Class[]{OfflineItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(offlineItem, "<set-?>");
        this.videoInfo = offlineItem;
    }
}
