/*
 * Base class for components that tie their setup and teardown to a Fragment's or
 * FragmentActivity's lifecycle. The constructor registers the instance as an observer, and from
 * then on lifecycle events arrive through IPageLifecycleObserver. onCreate calls init and
 * onDestroy calls release, while the other events only log. Subclasses therefore put resource
 * creation in init and cleanup in release, and do not call them directly.
 */
package com.baidu.homework.livecommon.base.lifecycle;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 生命周期组件
 * 通过构造函数挂载生命周期
 * 通过init...()初始化，release...()释放对象等资源
 */
public abstract class BaseLifecyclePresenter implements IPageLifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A shared log tag for every message here; all of them go out at error level.
     */
    private final String tag = "BasePresenter ";

    public BaseLifecyclePresenter(Fragment fragment) {
        // Lifecycle replays missed events up to the owner's current state when an observer is
        // added, so a presenter built after onCreate still gets onCreate and init.
        fragment.getLifecycle().addObserver(this);
        Log.e(tag, "挂载在 Fragment 上");
    }

    public BaseLifecyclePresenter(FragmentActivity activity) {
        activity.getLifecycle().addObserver(this);
        Log.e(tag, "挂载在 Activity 上");
    }


    @Override
    public void onCreate(LifecycleOwner owner) {
        // When a Robust patch supports this method, the logging and init below are skipped.
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12279, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onCreate");
        // init runs at most once per owner because ON_CREATE is dispatched once per lifecycle.
        init();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12280, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onStart");

    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12281, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onResume");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12282, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onPause");
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12283, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onStop");
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // When a Robust patch handles this method, release is not called, so cleanup depends on
        // the patch.
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 12284, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(tag, "onDestroy");
        // release runs last, after the owner has reached ON_DESTROY.
        release();
    }


    public abstract void init();

    public abstract void release();

}
