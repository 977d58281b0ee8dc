/*
 * Base fragment for MVVM screens that carries a view model of type VM and a device-dependent UI
 * config of type T through the fragment lifecycle. onAttach records the host activity and builds
 * the UI config, and initView creates the optional shimmer layout. onViewCreated then gets the
 * view model, marks the view alive, observes loading and calls the initViews and initData hooks. A
 * loading value of true shows the shimmer and false hides it. On each resume while the first-view
 * flag is set, a main-thread handler schedules onFirstViewDispatch for 300 ms later, and onDestroy
 * drops any callback still pending.
 */
package com.syronix.airclass.mvvm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.LogHolder;
import com.syronix.airclass.mvvm.device.DeviceProfile;
import com.syronix.airclass.mvvm.util.ViewModelUtil;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseFragment<VM extends BaseViewModel, T extends DeviceProfile> extends LiveBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Unset until onViewCreated; getViewModel throws while it is null.
     */
    protected VM vm;
    protected FragmentActivity activity;
    private boolean hidden;
    private boolean isLargeScreen;
    private ShimmerFrameLayout shimmerLayout;
    public T uiConfig;
    /**
     * True from onViewCreated until onDestroyView, so code that runs late, such as the delayed
     * first-view callback, can tell whether the view still exists.
     */
    private boolean viewAlive;
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Bound to the main looper, so the delayed first-view callback runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts true and is cleared by runDelayedResume when the delayed callback fires;
     * setFirstResume can set it again.
     */
    private boolean firstViewShow = true;

    @Override
    public void onAttach(Context context) {
        // When a patch reports this call as supported, the body is skipped; every method here
        // opens with the same check.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21787, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The attach context is cast directly, so a host that is not a FragmentActivity throws
        // ClassCastException here.
        setActivity((FragmentActivity) context);
        this.isLargeScreen = ScreenUtil.isLargeScreen(context);
        // createUiConfig runs on every attach and must not return null, because setUiConfig
        // rejects null; getUiConfig works from this point on.
        setUiConfig(createUiConfig());
    }

    /**
     * Called from onAttach after the host activity is stored, so implementations may use
     * getHostActivity and isLargeScreen has already been computed.
     */
    public abstract T createUiConfig();

    public final VM getViewModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21779, new Class[0], BaseViewModel.class);
        if (proxyResult.isSupported) {
            return (VM) proxyResult.result;
        }
        VM vm = this.vm;
        if (vm == null) {
            // Thrown when called before onViewCreated has set the view model; the return below is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("vm");
            return null;
        }
        return vm;
    }

    public final void setViewModel(VM vm) {
        if (PatchProxy.proxy(new Object[]{vm}, this, changeQuickRedirect, false, 21780, new Class[]{BaseViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(vm, "<set-?>");
        this.vm = vm;
    }

    public final boolean getViewAlive() {
        return this.viewAlive;
    }

    public final void setActivity(FragmentActivity fragmentActivity) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, 21782, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(fragmentActivity, "<set-?>");
        this.activity = fragmentActivity;
    }

    public final FragmentActivity getHostActivity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21781, new Class[0], FragmentActivity.class);
        if (proxyResult.isSupported) {
            return (FragmentActivity) proxyResult.result;
        }
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity != null) {
            return fragmentActivity;
        }
        // Thrown if read before onAttach has stored the host.
        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        return null;
    }

    public final void setFirstResume(boolean firstViewShow) {
        this.firstViewShow = firstViewShow;
    }

    public final boolean getFirstResume() {
        return this.firstViewShow;
    }

    public final ShimmerFrameLayout getShimmerLayout() {
        return this.shimmerLayout;
    }

    public final void setUiConfig(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 21784, new Class[]{DeviceProfile.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(t, "<set-?>");
        this.uiConfig = t;
    }

    public final T getUiConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21783, new Class[0], DeviceProfile.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        T t = this.uiConfig;
        if (t != null) {
            return t;
        }
        Intrinsics.throwUninitializedPropertyAccessException("uiConfig");
        return null;
    }

    public final boolean isFragmentHidden() {
        return this.hidden;
    }

    public void initViews() {
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{inflater, container, bundle}, this, changeQuickRedirect, false, 21788, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // If createShimmerLayout is not overridden this stays null, and showShimmer and
        // hideShimmer then do nothing.
        this.shimmerLayout = createShimmerLayout();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 21789, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // This runs on each view creation, but ViewModelProvider returns the stored instance for
        // the same owner and class, so a recreated view reuses the existing view model.
        setViewModel(createViewModel());
        markViewAlive();
        // Must come after setViewModel because it reads the view model through getViewModel;
        // initViews and initData run last so subclasses find the view model, shimmer layout and
        // viewAlive ready.
        observeLoading();
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21790, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
        this.viewAlive = false;
        // A pending first-view callback is not removed here, only in onDestroy, so it can still
        // fire after the view is gone.
        clearViewCache();
    }

    public void markViewAlive() {
        this.viewAlive = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21791, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        scheduleResumeRefresh();
    }

    private final void scheduleResumeRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21792, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogHolder.instance.getLogger().e("BaseFragment", " onFragmentResume " + getLifecycle().getCurrentState());
        // Dispatches the first-view callback once, shortly after the first resume.
        if (this.firstViewShow) {
            BaseFragment fragment = this;
            // Each resume while firstViewShow is still true replaces any pending callback, so
            // onFirstViewDispatch runs once. setFirstResume(true) arms it again.
            this.handler.removeCallbacksAndMessages(null);
            // Example: resumes at 0 ms and 200 ms leave only the second post, so the hook fires at
            // 500 ms; a resume after it has fired finds firstViewShow false and posts nothing.
            this.handler.postDelayed(() -> runDelayedResume(fragment), 300L);
        }
    }

    /**
     * Runs on the main thread 300 ms after the first resume, with firstViewShow already false; the
     * view may have been destroyed by then, so check getViewAlive.
     */
    public void onFirstViewDispatch() {
    }

    private static final void runDelayedResume(BaseFragment this$0) {
        if (PatchProxy.proxy(new Object[]{this$0}, null, changeQuickRedirect, true, 21799, new Class[]{BaseFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Cleared before the hook runs, so a resume triggered from inside onFirstViewDispatch does
        // not schedule it again.
        this$0.firstViewShow = false;
        this$0.onFirstViewDispatch();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21793, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onHiddenChanged(hidden);
        // Stored for isFragmentHidden; it follows show and hide calls on the fragment, not pause
        // and resume.
        this.hidden = hidden;
    }

    public void initData() {
    }

    public void observeLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseFragment fragment = this;
        // Uses the view's lifecycle owner, so the observer is removed in onDestroyView and a fresh
        // one is added on the next onViewCreated, which avoids stacking observers on the same
        // fragment.
        getViewModel().getStateHolder().getLoading().observe(getViewLifecycleOwner(), b -> handleLoading(fragment, b));
    }

    public final void showShimmer() {
        ShimmerFrameLayout shimmerLayout;
        // Returns early both when a patch handles the call and when no shimmer layout exists.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21785, new Class[0], Void.TYPE).isSupported || (shimmerLayout = this.shimmerLayout) == null) {
            return;
        }
        // Passing true both displays the shimmer and starts its animation.
        shimmerLayout.showShimmer(true);
    }

    public final void hideShimmer() {
        ShimmerFrameLayout shimmerLayout;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21786, new Class[0], Void.TYPE).isSupported || (shimmerLayout = this.shimmerLayout) == null) {
            return;
        }
        shimmerLayout.hideShimmer();
    }

    private final VM createViewModel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21795, new Class[0], BaseViewModel.class);
        if (proxyResult.isSupported) {
            return (VM) proxyResult.result;
        }
        // With isActivityContext false (the default) the view model is scoped to this fragment;
        // when it returns true, the view model is scoped to the host activity and shared with
        // anyone asking that activity for the same class, and onAttach must have run first.
        return (VM) new ViewModelProvider((ViewModelStoreOwner) (isActivityContext() ? getHostActivity() : this)).get((Class) ViewModelUtil.getViewModelClass(this));
    }

    /**
     * Override to return true for an activity-scoped view model; createViewModel reads it.
     */
    public boolean isActivityContext() {
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops a first-view callback that is still pending, so onFirstViewDispatch does not run
        // after destroy.
        this.handler.removeCallbacksAndMessages(null);
    }

    public void clearViewCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21797, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewCache.clear();
    }

    public ShimmerFrameLayout createShimmerLayout() {
        return null;
    }

    private static final void handleLoading(BaseFragment this$0, Boolean it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 21800, new Class[]{BaseFragment.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null loading value throws here instead of counting as false.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it.booleanValue()) {
            this$0.showShimmer();
        } else {
            this$0.hideShimmer();
        }
    }

    /**
     * Has no members; the single instance in the static field above is created eagerly.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
