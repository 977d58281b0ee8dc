/*
 * A single on/off flag kept in a static field, so every reference to INSTANCE reads the same
 * value; it starts false until setEnabled changes it.
 */
package com.baidu.homework.livecommon.evaluate2;

import com.meituan.robust.ChangeQuickRedirect;

public final class EvaluateSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final EvaluateSwitch INSTANCE = new EvaluateSwitch();

    private static boolean enabled = false;

    private EvaluateSwitch() {
    }

    public final void setEnabled(boolean v) {
        enabled = v;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
