/*
 * A main-looper Handler that forwards each message to its LiveBaseActivity, holding the activity
 * only weakly so pending messages don't keep it alive. getActivity resolves the reference on every
 * use, and handleMessage drops messages once the activity is gone or finishing.
 */
package com.baidu.homework.livecommon.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class LiveActivityHandler<T extends LiveBaseActivity> extends  Handler {// 使用弱引用结合泛型
    public static ChangeQuickRedirect changeQuickRedirect;

    private WeakReference<LiveBaseActivity> mActivityReference;

    public LiveActivityHandler(T activity) {
        super(Looper.getMainLooper());
        mActivityReference = new WeakReference<>(activity);
    }

    /**
     * Returns null both when the activity was collected and when it is finishing, so callers need
     * only one null check before touching it.
     */
    public T getActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12250, new Class[0], LiveBaseActivity.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        LiveBaseActivity activity = mActivityReference.get();
        if (activity == null || activity.isFinishing()) {
            return (T) null;
        }
        return (T) activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12251, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result means the message is silently discarded.
        T activity = getActivity();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }
}
