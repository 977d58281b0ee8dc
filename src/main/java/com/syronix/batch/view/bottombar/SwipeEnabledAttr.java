/*
 * Attribute holder with a single boolean flag, enabled, which is false until setEnabled is called.
 */
package com.syronix.batch.view.bottombar;

import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.kuikly.core.base.ComposeAttr;

public final class SwipeEnabledAttr extends ComposeAttr {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
