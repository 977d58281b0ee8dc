/*
 * Spaces BLE writes at least 150 ms apart on a background HandlerThread. addMessage queues a
 * MsgInfo and, when it starts a drain, creates the thread and handler on demand and posts
 * MSG_SEND_MESSAGE. The handler runs sendMessageFromQueue on that thread. That method either
 * writes the head through BleHelper.writeData and posts itself again, or re-posts after 150 ms if
 * the last write was too recent. The loop ends once the queue is empty. The queue is guarded by
 * its own monitor and the thread and handler by the instance monitor; clear drops pending
 * messages, and clearThread stops the thread so the next addMessage builds a new one.
 */
package com.dradenor.device.ble.service.qy.v2.queue;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.ble.service.qy.v2.BleHelper;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 发送消息队列
 */
public final class MessageQ {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "MessageQ";
    /**
     * Milliseconds, compared against System.currentTimeMillis differences and also used as the
     * retry delay.
     */
    private static final long MIN_INTERVAL = 150;
    /**
     * The only message code the handler acts on.
     */
    private static final int MSG_SEND_MESSAGE = 1;

    /**
     * 处理线程
     */
    private HandlerThread mHandlerThread;

    /**
     * 处理程序
     */
    private Handler mHandler;

    /**
     * 消息队列
     */
    private final Queue<MsgInfo> mMessageQueue = new ArrayDeque();

    /**
     * 上次发送消息的时间
     */
    private volatile long mLastMessageTime;

    /**
     * 添加消息
     */
    public final void addMessage(MsgInfo message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36557, new Class[]{MsgInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(message, "message");
        boolean startDraining;
        synchronized (this.mMessageQueue) {
            this.mMessageQueue.add(message);
            // Size 1 means this message made the queue non-empty; a null handler means no loop can
            // be running.
            startDraining = this.mMessageQueue.size() == 1 || this.mHandler == null;
        }
        // Only the message that makes the queue non-empty, or the first one after clearThread,
        // starts draining. Later messages are picked up by the self-rescheduling loop in
        // sendMessageFromQueue.
        if (startDraining) {
            ensureHandler();
            sendNextMessage();
        }
    }

    /**
     * 从队列发送消息
     */
    private final void sendMessageFromQueue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36558, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.mMessageQueue) {
            // An empty queue posts nothing, so the loop stops here until addMessage restarts it.
            if (!this.mMessageQueue.isEmpty()) {
                long currentTimeMillis = System.currentTimeMillis();
                // mLastMessageTime starts at 0, so the first write goes out at once. Example: last
                // write at 1000, now 1100, gap 100 < 150, so the check is repeated 150 ms later at
                // about 1250, not after the 50 ms remainder.
                if (currentTimeMillis - this.mLastMessageTime < MIN_INTERVAL) {
                    Message obtain = Message.obtain();
                    obtain.what = MSG_SEND_MESSAGE;
                    Handler handler = this.mHandler;
                    // After clearThread the handler is null, so the retry is skipped and queued
                    // messages wait for the next addMessage.
                    if (handler != null) {
                        handler.sendMessageDelayed(obtain, MIN_INTERVAL);
                    }
                } else {
                    MsgInfo poll = this.mMessageQueue.poll();
                    if (poll != null) {
                        Intrinsics.checkNotNullExpressionValue(poll, "msgInfo");
                        BleHelper.INSTANCE.writeData(poll.getDevice(), poll.getData(), poll.getCallback());
                        LXBleLog.INSTANCE.getL().d(TAG, "writeData>>>");
                        // The time is recorded only when a message was actually written.
                        this.mLastMessageTime = currentTimeMillis;
                    }
                    Handler handler2 = this.mHandler;
                    if (handler2 != null) {
                        // Re-posts at once. The next run usually finds less than 150 ms elapsed
                        // and takes the delayed branch, which sets the spacing between writes.
                        handler2.sendEmptyMessage(MSG_SEND_MESSAGE);
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * 确保承载线程
     */
    private final void ensureHandlerThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Double-checked creation under the instance monitor. The thread is started before it is
        // stored, so getLooper, which waits for the looper, is only called on a running thread.
        if (this.mHandlerThread == null) {
            synchronized (this) {
                if (this.mHandlerThread == null) {
                    HandlerThread handlerThread = new HandlerThread("bleThread");
                    handlerThread.start();
                    this.mHandlerThread = handlerThread;
                }
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    /**
     * 确保处理程序
     */
    private final void ensureHandler() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mHandler == null) {
            synchronized (this) {
                // ensureHandlerThread takes the same monitor again; Java monitors are re-entrant,
                // so this does not block.
                ensureHandlerThread();
                HandlerThread handlerThread = this.mHandlerThread;
                if (handlerThread != null) {
                    Looper looper = handlerThread.getLooper();
                    this.mHandler = new Handler(looper) {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // android.os.Handler
                        public void handleMessage(Message message) {
                            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 36563, new Class[]{Message.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Intrinsics.checkNotNullParameter(message, "msg");
                            // Any other message code is ignored.
                            if (message.what == MSG_SEND_MESSAGE) {
                                MessageQ.this.sendMessageFromQueue();
                            }
                        }
                    };
                }
            }
        }
    }

    /**
     * 发送下一条消息
     */
    private final void sendNextMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.sendEmptyMessage(MSG_SEND_MESSAGE);
        }
    }

    /**
     * 清空队列
     */
    public final void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this.mMessageQueue) {
            // Only pending messages are dropped; a write already passed to BleHelper still
            // completes, and the loop ends at its next empty check.
            this.mMessageQueue.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * 清除线程
     */
    public final void clearThread() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (this) {
            HandlerThread handlerThread = this.mHandlerThread;
            if (handlerThread != null) {
                // quitSafely lets messages already due be handled and discards later-dated ones.
                // Setting both fields to null makes the next addMessage create a fresh thread and
                // handler.
                handlerThread.quitSafely();
            }
            this.mHandlerThread = null;
            this.mHandler = null;
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Holds no members; it exists only as the Companion field's type.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
