/*
 * Supplies the initializer that HttpFetch's lazy delegate runs to build its shared instance.
 * invoke creates a new HttpFetch through the marker constructor on each call, and the lazy
 * delegate calls it only once.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class HttpFetchInstance extends Lambda implements Function0 {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the static block below; HttpFetch passes this object to LazyKt.lazy.
     */
    public static final com.dradenor.yk.js.download.HttpFetchInstance INSTANCE;

    @Override
    public com.dradenor.yk.js.download.HttpFetch invoke() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58800, new Class[0], com.dradenor.yk.js.download.HttpFetch.class);
        return (com.dradenor.yk.js.download.HttpFetch)(proxyResult.isSupported ? (com.dradenor.yk.js.download.HttpFetch)proxyResult.result : new com.dradenor.yk.js.download.HttpFetch((DefaultConstructorMarker)null));
    }

    HttpFetchInstance() {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
    }

    static {
        com.dradenor.yk.js.download.HttpFetchInstance created = new com.dradenor.yk.js.download.HttpFetchInstance();
        INSTANCE = created;
    }
}
