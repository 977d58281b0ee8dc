/*
 * Base Handler that keeps only a weak reference to an owner object and passes each message to
 * handleOwnerMessage together with that owner. Once the owner has been garbage-collected, messages
 * are dropped without error, so queued messages cannot keep it alive. Subclasses such as
 * AutoScroller supply the per-message behaviour.
 */
package com.baidu.homework.activity.user.guide;

import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

/**
 * 防止内存泄漏的Handler
 */
public abstract class WeakHandler<T> extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<T> ownerRef;

    public abstract void handleOwnerMessage(T owner, Message msg);

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper and throws if that
     * thread has none, so construct this on a thread that has a Looper, such as the main thread.
     */
    public WeakHandler(T owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3735, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }

        Intrinsics.checkNotNullParameter(msg, "msg");
        super.handleMessage(msg);
        WeakReference<T> weakReference = this.ownerRef;
        // The owner is read again for every message because it may be collected at any time
        // between messages.
        if (weakReference != null) {
            T owner = weakReference.get();
            if (owner != null) {
                handleOwnerMessage(owner, msg);
            }
        }
    }
}
