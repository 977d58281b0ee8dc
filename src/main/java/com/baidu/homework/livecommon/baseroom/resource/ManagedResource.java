/*
 * Wraps an object behind a weak reference, together with a priority and a resource type, and
 * leaves close and getName to subclasses. Callers read the object through getObj. It yields null
 * when no reference was given and when the referent has been collected, so every caller must
 * handle null.
 */
package com.baidu.homework.livecommon.baseroom.resource;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public abstract class ManagedResource<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Priority priority = Priority.NORMAL;
    private ResourceType type;
    /**
     * May be null; getObj treats a null reference the same as a cleared one.
     */
    private WeakReference<T> weakReference;

    public enum Priority {
        LOW,
        NORMAL,
        HIGH;
        
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public enum ResourceType {
        NORMAL,
        LOW_LEVEL,
        SOFT;
        
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public abstract void close();

    public abstract String getName();

    /**
     * Uses ResourceType.NORMAL when the caller passes no type; priority keeps its NORMAL default
     * in both constructors.
     */
    public ManagedResource(WeakReference<T> ref) {
        this.type = ResourceType.NORMAL;
        this.weakReference = ref;
    }

    public ManagedResource(ResourceType type, WeakReference<T> ref) {
        this.type = type;
        this.weakReference = ref;
    }

    public Priority getPriority() {
        return this.priority;
    }

    public ResourceType getType() {
        return this.type;
    }

    public T getObj() {
        // When a Robust patch redirect supports this call, its result replaces the weak-reference
        // lookup below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12371, new Class[0], Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        WeakReference<T> weakReference = this.weakReference;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }
}
