/*
 * Serializes items of type T onto one background HandlerThread and passes each, in FIFO order, to
 * the subclass's write. enqueue adds to pending and posts a message with what == 1; handling it
 * runs drainQueue. drainQueue writes at most one item, then posts itself again until the queue is
 * empty, keeping at least 60 ms between writes. stopThread quits the thread and clears handler, so
 * the next enqueue that starts a drain builds them anew.
 */
package com.syronix.airclass.deviceconfig.ble_conn.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 蓝牙消息队列
 */
public abstract class BleMessageQueue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);

    /**
     * Created lazily and replaced only under synchronized(this).
     */
    private HandlerThread workerThread;
    /**
     * Volatile because enqueue, drainQueue and postDrain read it outside the this lock.
     */
    private volatile Handler handler;
    /**
     * Guarded by its own monitor, separate from the lock on this that protects the thread and
     * handler.
     */
    private final Queue<T> pending = new ArrayDeque();
    /**
     * Starts at 0, so the first item is written without waiting.
     */
    private volatile long lastWriteTime;

    /**
     * Static bridge so the anonymous Handler can reach the private drainQueue.
     */
    public static final void handleDrain(BleMessageQueue bleMessageQueue) {
        if (PatchProxy.proxy(new Object[]{bleMessageQueue}, null, changeQuickRedirect, true, 17931, new Class[]{BleMessageQueue.class}, Void.TYPE).isSupported) {
            return;
        }
        bleMessageQueue.drainQueue();
    }

    /**
     * 启动工作线程
     */
    private void startThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checked again inside the lock so two callers cannot start two threads.
        if (workerThread == null) {
            synchronized (this) {
                if (workerThread == null) {
                    HandlerThread handlerThread = new HandlerThread("bleThread");
                    handlerThread.start();
                    workerThread = handlerThread;
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * 确保Handler存在
     */
    private void ensureHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If handler is already set, nothing is created and the current looper keeps being used.
        if (handler == null) {
            synchronized (this) {
                startThread();
                HandlerThread handlerThread2 = workerThread;
                if (handlerThread2 != null) {
                    Looper looper = handlerThread2.getLooper();
                    // Bound to the worker thread's looper, so handleMessage and every write run on
                    // "bleThread".
                    handler = new Handler(looper) {
                        @Override // android.os.Handler
                        public void handleMessage(Message message) {

                            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17932, new Class[]{Message.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Intrinsics.checkNotNullParameter(message, "msg");
                            // Only message code 1 drives the drain loop; other codes are ignored.
                            if (message.what == 1) {
                                BleMessageQueue.handleDrain(BleMessageQueue.this);
                            }
                        }
                    };
                }
            }
        }
    }

    public final void enqueue(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 17926, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean startDrain;
        synchronized (pending) {
            pending.add(t);
            startDrain = pending.size() == 1 || handler == null;
        }
        // Only the item that makes the queue non-empty, or one that finds no handler, starts a
        // drain; later items are picked up by the loop that is already running.
        if (startDrain) {
            // The handler must exist first, because postDrain silently does nothing when handler
            // is null.
            ensureHandler();
            postDrain();
        }
    }

    private final void drainQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (pending) {
            if (!pending.isEmpty()) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: last write at 1000 and now 1030 gives 30 < 60, so the item stays queued
                // and a retry is posted 60 ms later (at 1090), not after the remaining 30 ms.
                if (currentTimeMillis - lastWriteTime < 60) {
                    Message message = Message.obtain();
                    message.what = 1;
                    Handler handler2 = handler;
                    if (handler2 != null) {
                        handler2.sendMessageDelayed(message, 60);
                    }
                } else {
                    T poll = pending.poll();
                    if (poll != null) {
                        Intrinsics.checkNotNullExpressionValue(poll, "msgInfo");
                        // write runs while the pending lock is held, so enqueue and clear on other
                        // threads wait until it returns.
                        write(poll);
                        BleLogHolder.INSTANCE.getLogger().d("SelsaRiaMessageQueue", "writeData>>>");
                        // Records the time read before write, so the 60 ms gap is measured from
                        // when the write started.
                        lastWriteTime = currentTimeMillis;
                    }
                    Handler handler3 = handler;
                    if (handler3 != null) {
                        // Keeps the loop going; once a run finds the queue empty it posts nothing
                        // and the loop stops.
                        handler3.sendEmptyMessage(1);
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    private final void postDrain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler handler2 = handler;
        if (handler2 != null) {
            handler2.sendEmptyMessage(1);
        }
    }

    public final void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (pending) {
            // Any messages already posted then find an empty queue and end the loop.
            pending.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * 停止工作线程
     */
    public final void stopThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            HandlerThread handlerThread = workerThread;
            if (handlerThread != null) {
                // quitSafely lets messages already due be handled but drops delayed ones, such as
                // a pending 60 ms retry.
                handlerThread.quitSafely();
            }
            workerThread = null;
            // Cleared so that the next enqueue builds a new thread and handler.
            handler = null;
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Called once per item, in FIFO order, on the worker thread and under the pending lock.
     */
    public abstract void write(T t);

    /**
     * 伴生对象
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
