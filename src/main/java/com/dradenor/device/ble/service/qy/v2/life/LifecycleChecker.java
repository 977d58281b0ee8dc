/*
 * Ties the lifecycle of one FragmentActivity to a LifecycleCallBack. init attaches an observer to
 * the activity's Lifecycle. When that activity is destroyed, the observer calls the callback's
 * onDestroy and then detaches itself, clearing both the activity and the callback. Because of
 * that, each new activity needs init, and setCallback again if it is to be notified. The shared
 * instance comes from getInstance and is built on first use through the lazy delegate; each
 * non-trivial method first gives PatchProxy the chance to handle the call.
 */
package com.dradenor.device.ble.service.qy.v2.life;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.device.ble.service.qy.util.LXBleLog;
import com.dradenor.device.ble.service.qy.v2.callback.LifecycleCallBack;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 活性的检查程序
 */
public final class LifecycleChecker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    /**
     * TAG
     */
    public static final String TAG = "LifecycleChecker";

    /**
     * 实例
     */
    private static final Lazy<LifecycleChecker> instance$delegate = LazyKt.lazy(LifecycleChecker$Companion$instance$2.INSTANCE);

    /**
     * 回调事件
     */
    private LifecycleCallBack callback;

    /**
     * 活动
     */
    private FragmentActivity activity;

    private LifecycleChecker() {
    }

    /**
     * Lets the lazy lambda construct the checker, since the no-argument constructor is private.
     */
    public LifecycleChecker(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * 观察者
     */
    private final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStop(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 36552, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(owner, "owner");
            DefaultLifecycleObserver.super.onStop(owner);
        }

        @Override
        public void onResume(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 36553, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(owner, "owner");
            DefaultLifecycleObserver.super.onResume(owner);
        }

        @Override
        public void onDestroy(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 36554, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(owner, "owner");
            DefaultLifecycleObserver.super.onDestroy(owner);
            // The callback is read before unRegisterObserver runs, because that call sets it to
            // null; in the other order the destroy would never be reported.
            LifecycleCallBack callback = LifecycleChecker.this.getCallback();
            if (callback != null) {
                callback.onDestroy();
            }
            // Detaching here means one destroy notifies the callback at most once.
            LifecycleChecker.this.unRegisterObserver();
        }
    };

    /** The shared instance, for callers that read it from the class. */
    public static LifecycleChecker getInstance() {
        return Companion.getInstance();
    }

    /**
     * 得到回调
     */
    public final LifecycleCallBack getCallback() {
        return this.callback;
    }

    /**
     * 设置回调
     */
    public final void setCallback(LifecycleCallBack lifecycleCallBack) {
        this.callback = lifecycleCallBack;
    }

    /**
     * 初始化
     */
    public final void init(FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 36545, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The observer is taken off an earlier, different activity so that only the newest
        // activity's destroy is reported; passing the same activity again skips the removal.
        FragmentActivity previous = this.activity;
        if (previous != null && previous != activity) {
            previous.getLifecycle().removeObserver(this.observer);
        }
        this.activity = activity;
        registerObserver();
    }

    /**
     * 注册观察者
     */
    private final void registerObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36546, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getL().d(TAG, "registerObserver");
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity != null) {
            Lifecycle lifecycle = fragmentActivity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this.observer);
            }
        }
    }

    /**
     * 注销观察者
     */
    private final void unRegisterObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36547, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LXBleLog.INSTANCE.getL().d(TAG, "unRegisterObserver");
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity != null) {
            Lifecycle lifecycle = fragmentActivity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.removeObserver(this.observer);
            }
        }
        // Dropping both references means the checker keeps nothing from the destroyed activity.
        this.activity = null;
        this.callback = null;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final LifecycleChecker getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36549, new Class[0], LifecycleChecker.class);
            // Without a patch result, returns the lazily built shared checker.
            return proxy.isSupported ? (LifecycleChecker) proxy.result : (LifecycleChecker) LifecycleChecker.instance$delegate.getValue();
        }
    }
}
