/*
 * Attribute holder for a text label that starts as an empty string and is replaced through
 * setLabel; this class declares no getter.
 */
package com.syronix.batch.view.bottombar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.kuikly.core.base.ComposeAttr;

import kotlin.jvm.internal.Intrinsics;

public final class OfflinePageScope extends ComposeAttr {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String label = "";

    public final void setLabel(String labelTxt) {
        if (PatchProxy.proxy(new Object[]{labelTxt}, this, changeQuickRedirect, false, 33338, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null argument throws here, so this setter never stores null.
        Intrinsics.checkNotNullParameter(labelTxt, "<set-?>");
        this.label = labelTxt;
    }
}
