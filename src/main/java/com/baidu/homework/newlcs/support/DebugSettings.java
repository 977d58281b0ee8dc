/*
 * Persists one debug switch in DataStorage under a single key: setDebug writes it and isDebug
 * reads it back.
 */
package com.baidu.homework.newlcs.support;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;

public final class DebugSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String DEBUG_KEY = "key_debug";

    public static void setDebug(boolean debug) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(debug ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 15398, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataStorage.writeBoolean(DEBUG_KEY, debug);
    }

    /**
     * Returns what setDebug last wrote under the same key. As with setDebug, if a patch claims the
     * call through PatchProxy, the patch's result is returned instead.
     */
    public static boolean isDebug() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15399, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return DataStorage.readBoolean(DEBUG_KEY);
    }
}
