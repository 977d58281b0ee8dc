/*
 * Extension helper that creates a new DownloadPage and adds it to the receiving container, passing
 * init to addChild to configure the page.
 */
package com.syronix.download.view.item;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ViewContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ItemRenderer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final void addVideoView(ViewContainer<?, ?> addVideoView, Function1<? super DownloadPage, Unit> init) {
        if (PatchProxy.proxy(new Object[]{addVideoView, init}, null, changeQuickRedirect, true, 33466, new Class[]{ViewContainer.class, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null receiver or init throws before the page is built; each successful call adds a
        // separate page.
        Intrinsics.checkNotNullParameter(addVideoView, "<this>");
        Intrinsics.checkNotNullParameter(init, "init");
        addVideoView.addChild(new DownloadPage(), init);
    }
}
