/*
 * Process-wide boolean flag reached through the single instance; the value sits in a static field,
 * so every caller sees the same setting, which is false until set.
 */
package com.syronix.page.state;

import com.meituan.robust.ChangeQuickRedirect;

public final class OfflineSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final OfflineSwitch instance = new OfflineSwitch();
    private static boolean enabled;

    private OfflineSwitch() {
    }

    public final void setEnabled(boolean enabled) {
        OfflineSwitch.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
