/*
 * Forwards scheduling, submit, invokeAll, invokeAny and execute unchanged to the wrapped
 * ScheduledExecutorService. Lifecycle calls never reach the delegate. shutdown does nothing, and
 * shutdownNow returns a new empty list. isShutdown, isTerminated and awaitTermination always
 * return false. Code holding only this wrapper therefore cannot stop the delegate. Most methods
 * first consult PatchProxy; the exceptions are shutdown, isShutdown, isTerminated and
 * awaitTermination.
 */
package com.syronix.thread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

// Delegates all work to the wrapped scheduler; shutdown and termination calls are ignored.
public class NonShutdownScheduledExecutor implements ScheduledExecutorService {
    /**
     * Robust hook read by the PatchProxy.proxy calls; a supported result is returned in place of
     * the delegate's.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every forwarded task; this class never calls its shutdown or shutdownNow.
     */
    private final ScheduledExecutorService delegate;

    /**
     * Package-private, so only code in com.syronix.thread can wrap an executor. The delegate is
     * not null-checked; a null delegate fails on the first forwarded call.
     */
    NonShutdownScheduledExecutor(ScheduledExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // The delay is boxed into a Long for the proxy's argument array, while Long.TYPE describes
        // the primitive parameter.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command, new Long(delay), unit}, this, changeQuickRedirect, false, 29292, new Class[]{Runnable.class, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        return proxy.isSupported ? (ScheduledFuture) proxy.result : this.delegate.schedule(command, delay, unit);
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callable, new Long(delay), unit}, this, changeQuickRedirect, false, 29293, new Class[]{Callable.class, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        return proxy.isSupported ? (ScheduledFuture) proxy.result : this.delegate.schedule(callable, delay, unit);
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command, new Long(initialDelay), new Long(period), unit}, this, changeQuickRedirect, false, 29294, new Class[]{Runnable.class, Long.TYPE, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        return proxy.isSupported ? (ScheduledFuture) proxy.result : this.delegate.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    @Override // java.util.concurrent.ScheduledExecutorService
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{command, new Long(initialDelay), new Long(delay), unit}, this, changeQuickRedirect, false, 29295, new Class[]{Runnable.class, Long.TYPE, Long.TYPE, TimeUnit.class}, ScheduledFuture.class);
        return proxy.isSupported ? (ScheduledFuture) proxy.result : this.delegate.scheduleWithFixedDelay(command, initialDelay, delay, unit);
    }

    @Override // java.util.concurrent.ExecutorService
    public List<Runnable> shutdownNow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29296, new Class[0], List.class);
        // Tasks queued in the delegate are not cancelled or drained; they still run. Callers
        // always get a fresh empty ArrayList.
        return proxy.isSupported ? (List) proxy.result : new ArrayList();
    }

    @Override // java.util.concurrent.ExecutorService
    public boolean isShutdown() {
        // Reports false even right after shutdown() or shutdownNow(), because neither changes any
        // state.
        return false;
    }

    @Override // java.util.concurrent.ExecutorService
    public boolean isTerminated() {
        return false;
    }

    @Override // java.util.concurrent.ExecutorService
    public void shutdown() {
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> Future<T> submit(Callable<T> task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 29297, new Class[]{Callable.class}, Future.class);
        return proxy.isSupported ? (Future) proxy.result : this.delegate.submit(task);
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> Future<T> submit(Runnable task, T result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 29298, new Class[]{Runnable.class, Object.class}, Future.class);
        return proxy.isSupported ? (Future) proxy.result : this.delegate.submit(task, result);
    }

    @Override // java.util.concurrent.ExecutorService
    public Future<?> submit(Runnable task) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 29299, new Class[]{Runnable.class}, Future.class);
        return proxy.isSupported ? (Future) proxy.result : this.delegate.submit(task);
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false, 29300, new Class[]{Collection.class}, List.class);
        return proxy.isSupported ? (List) proxy.result : this.delegate.invokeAll(tasks);
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tasks, new Long(timeout), unit}, this, changeQuickRedirect, false, 29301, new Class[]{Collection.class, Long.TYPE, TimeUnit.class}, List.class);
        return proxy.isSupported ? (List) proxy.result : this.delegate.invokeAll(tasks, timeout, unit);
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws ExecutionException, InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false, 29302, new Class[]{Collection.class}, Object.class);
        // Unchecked cast of either the patch result or the delegate's answer to T.
        return proxy.isSupported ? (T) proxy.result : (T) this.delegate.invokeAny(tasks);
    }

    @Override // java.util.concurrent.ExecutorService
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tasks, new Long(timeout), unit}, this, changeQuickRedirect, false, 29303, new Class[]{Collection.class, Long.TYPE, TimeUnit.class}, Object.class);
        return proxy.isSupported ? (T) proxy.result : (T) this.delegate.invokeAny(tasks, timeout, unit);
    }

    @Override // java.util.concurrent.ExecutorService, java.util.concurrent.Executor
    public void execute(Runnable command) {
        if (PatchProxy.proxy(new Object[]{command}, this, changeQuickRedirect, false, 29304, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.delegate.execute(command);
    }

    @Override // java.util.concurrent.ExecutorService
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        // Returns false immediately and ignores the timeout, consistent with isTerminated never
        // becoming true.
        return false;
    }
}
