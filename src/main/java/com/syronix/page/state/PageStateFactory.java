/*
 * Supplies the initializer for PageState's lazy holder: the Lazy calls invoke, which delegates to
 * create and returns a new PageState. INSTANCE is the single object handed to the Lazy, and the
 * factory keeps no state of its own, so sharing comes only from the Lazy running it once.
 */
package com.syronix.page.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Initializer of the lazily created shared {@link PageState}. */
public final class PageStateFactory extends Lambda<Object> implements Function0<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PageStateFactory INSTANCE = new PageStateFactory();

    PageStateFactory() {
        // Arity 0 matches Function0, since the Lazy calls invoke with no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33135, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Every call makes a new PageState; only the Lazy guarantees it happens once.
        return create();
    }

    public final PageState create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33134, new Class[0], PageState.class);
        if (proxy.isSupported) {
            return (PageState) proxy.result;
        }
        return new PageState();
    }
}
