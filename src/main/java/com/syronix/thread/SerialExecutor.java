/*
 * Runs submitted Runnables on a wrapped Executor one after another, in submission order, with at
 * most one handed over at a time. execute wraps each runnable in a Task and queues it under lock.
 * If nothing is active, scheduleNext polls the head of the queue and passes it to the executor.
 * When a Task finishes, its finally block calls scheduleNext through access$7200. That starts the
 * next queued task, or on an empty queue sets activeTask to null, so the next execute starts work
 * at once. A thread-local flag marks the worker thread while a Task runs, and
 * isRunningOnCurrentThread reports it.
 */
package com.syronix.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands queued tasks to the wrapped executor one at a time, in the order they were submitted.
 */
public class SerialExecutor implements ManagedExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guards tasks and activeTask. Both execute and scheduleNext take it, and scheduleNext called
     * from inside execute re-enters it, which Java monitors allow.
     */
    private final Object lock = new Object();
    private final ArrayDeque<Task> tasks = new ArrayDeque();
    private final Executor executor;
    // True only on a thread that is currently running one of this executor's tasks.
    private final ThreadLocal<Boolean> runningFlag = new ThreadLocal() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Boolean initialRunningFlag() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29310, new Class[0], Boolean.class);
            return proxy.isSupported ? (Boolean) proxy.result : Boolean.FALSE;
        }

        @Override
        public Object initialValue() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29311, new Class[0], Object.class);
            return proxy.isSupported ? proxy.result : initialRunningFlag();
        }
    };
    /**
     * The Task last handed to the executor. Null means the chain has stopped and the next execute
     * must restart it.
     */
    private Task activeTask;

    /**
     * Static bridge that lets the inner Task reach the private scheduleNext.
     */
    static void access$7200(SerialExecutor serialExecutor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{serialExecutor}, null, changeQuickRedirect, true, 29309, new Class[]{SerialExecutor.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        serialExecutor.scheduleNext();
    }

    SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    private void scheduleNext() {
        // When a patch is installed for this method, PatchProxy reports isSupported and the
        // patched path replaces the body. The same pattern fronts the other methods here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29305, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        synchronized (this.lock) {
            // Example: with A running and B queued, A's completion polls B here and hands it on.
            // After B finishes, poll returns null and activeTask becomes null.
            this.activeTask = this.tasks.poll();
            if (this.activeTask != null) {
                this.executor.execute(this.activeTask);
            }
        }
    }

    @Override // com.syronix.thread.ManagedExecutor
    public void execute(Runnable r) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 29306, new Class[]{Runnable.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        synchronized (this.lock) {
            this.tasks.offer(new Task(r));
            // Starts work only when idle. Otherwise the running task's completion picks this one
            // up.
            if (this.activeTask == null) {
                scheduleNext();
            }
        }
    }

    @Override // com.syronix.thread.ManagedExecutor
    public boolean isRunningOnCurrentThread() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29307, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.runningFlag.get().booleanValue();
    }

    public class Task implements ThreadFlag, Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final AtomicInteger state;
        private final Runnable runnable;

        private Task(Runnable r) {
            this.runnable = r;
            this.state = new AtomicInteger(0);
        }

        @Override // java.lang.Runnable
        public void run() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29313, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            try {
                SerialExecutor.this.runningFlag.set(true);
                // The wrapped runnable is run at most once.
                if (this.state.compareAndSet(0, 1)) {
                    this.runnable.run();
                }
            } finally {
                // remove resets the flag to its initial FALSE rather than leaving it set on a
                // reused executor thread.
                SerialExecutor.this.runningFlag.remove();
                // Sits in finally so the next queued task still starts when the runnable throws.
                SerialExecutor.access$7200(SerialExecutor.this);
            }
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            // Tasks are equal when they wrap the same runnable instance, in line with hashCode
            // delegating to that runnable.
            return (obj instanceof Task) && this.runnable == ((Task) obj).runnable;
        }

        @Override // java.lang.Object
        public int hashCode() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29314, new Class[0], Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.runnable.hashCode();
        }

        @Override // com.syronix.thread.ThreadFlag
        public boolean isFromExecutor() {
            return true;
        }
    }
}
