/*
 * Implements all four LifecycleListener callbacks as empty bodies, so a subclass overrides only
 * the events it needs; as an abstract class it must be subclassed.
 */
package com.syronix.airclass.widget.guide.lifecycle;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class LifecycleListenerAdapter implements LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDestroyView() {

    }
}
