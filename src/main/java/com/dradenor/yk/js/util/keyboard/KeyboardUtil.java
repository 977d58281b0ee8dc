/*
 * Stateless singleton with two window checks: whether an activity's soft-input mode asks the
 * window to resize for the keyboard, and whether a window's layout flags hold any of the given
 * bits. Each method first offers its call to the patch proxy and returns the proxy's result when
 * it is supported.
 */
package com.dradenor.yk.js.util.keyboard;

import android.app.Activity;
import android.view.Window;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

/**
 * Keyboard Util
 */
public final class KeyboardUtil  {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final KeyboardUtil INSTANCE = new KeyboardUtil();

    private KeyboardUtil() {
    }

    public final boolean isSoftInputAdjust(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 60446, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        // 240 (0xF0) is the platform's adjust mask and 16 (0x10) is adjust-resize: a mode of 0x12
        // masks to 0x10 and gives true, while adjust-pan 0x20 masks to 0 and gives false.
        return (activity.getWindow().getAttributes().softInputMode & 240 & 16) == 16;
    }

    public final boolean hasFlags(Window window, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{window, new Integer(i)}, this, changeQuickRedirect, false, 60447, new Class[]{Window.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(window, "window");
        // True when any bit of i is set, not only when all are set: flags 0x400 with i 0x600 gives
        // true.
        return (window.getAttributes().flags & i) != 0;
    }
}
