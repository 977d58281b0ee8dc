/*
 * Process-wide holder for one ZmsEngine reference, reached by all callers through the lazily
 * created getInstance singleton. The engine is set and read without synchronization and stays null
 * until setEngine is called.
 */
package com.syronix.player;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.zms.engine_stream.ZmsEngine;

public class ZmsEngineHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZmsEngine engine;
    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ZmsEngineHolder instance;

    private ZmsEngineHolder() {
    }

    public static ZmsEngineHolder getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 27669, new Class[0], ZmsEngineHolder.class);
        if (proxy.isSupported) {
            return (ZmsEngineHolder) proxy.result;
        }
        if (instance == null) {
            synchronized (ZmsEngineHolder.class) {
                if (instance == null) {
                    instance = new ZmsEngineHolder();
                }
            }
        }
        return instance;
    }

    public void setEngine(ZmsEngine engine) {
        this.engine = engine;
    }

    public ZmsEngine getEngine() {
        return engine;
    }
}
