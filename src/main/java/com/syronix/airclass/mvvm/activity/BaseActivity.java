/*
 * Base activity for MVVM screens: onCreate gets the view model from a ViewModelProvider scoped to
 * this activity and stores it, builds the optional shimmer layout, and subscribes to the loading
 * state before calling the initAfterCreate hook. A loading value of true starts the shimmer and
 * false hides it. Both do nothing unless a subclass overrides createShimmerLayout.
 */
package com.syronix.airclass.mvvm.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.mvvm.util.ViewModelUtil;
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseActivity<VM extends BaseViewModel> extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until onCreate sets it; read it through getViewModel, which throws instead of returning
     * null.
     */
    public VM vm;
    private ShimmerFrameLayout shimmerLayout;
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public BaseActivity() {
        super();
    }

    public final VM getViewModel() {
        // A patch that supports this call supplies the result and the body is skipped; every
        // method here opens with the same check.
        PatchProxyResult proxyResult = PatchProxy .proxy(new Object[0], this, changeQuickRedirect, false, 21768, new Class[0], BaseViewModel.class);
        if (proxyResult.isSupported) {
            return (VM) proxyResult.result;
        }
        VM vm = this.vm;
        if (vm != null) {
            return vm;
        }
        // Reached only before onCreate has stored the view model; the throw means the return below
        // never yields null.
        Intrinsics.throwUninitializedPropertyAccessException("vm");
        return null;
    }

    public final void setViewModel(VM vm) {
        if (PatchProxy.proxy(new Object[]{vm}, this, changeQuickRedirect, false, 21769, new Class[]{BaseViewModel.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(vm, "<set-?>");
        this.vm = vm;
    }

    public void initShimmer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.shimmerLayout = createShimmerLayout();
    }

    /**
     * The default gives no shimmer; override it to return the layout that startShimmer and
     * stopShimmer drive.
     */
    public ShimmerFrameLayout createShimmerLayout() {
        return null;
    }

    public final void startShimmer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShimmerFrameLayout shimmerLayout = this.shimmerLayout;
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
        }
    }

    public final void stopShimmer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ShimmerFrameLayout shimmerLayout = this.shimmerLayout;
        if (shimmerLayout != null) {
            shimmerLayout.hideShimmer();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21773, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // ViewModelProvider returns the instance already stored for this activity and class, so an
        // activity recreated after a configuration change gets the same view model.
        VM baseModel = (VM) new ViewModelProvider((ViewModelStoreOwner) this).get((Class) ViewModelUtil.getViewModelClass(this));
        setViewModel(baseModel);
        initShimmer();
        // Must follow setViewModel, because getViewModel throws while vm is unset; initAfterCreate
        // runs last so subclasses find the view model and shimmer layout already in place.
        observeLoading();
        initAfterCreate();
    }

    public void initAfterCreate() {
    }

    public void observeLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21774, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseActivity activity = this;
        // The observer is tied to the activity lifecycle, so updates arrive only while it is
        // started and stop once it is destroyed.
        getViewModel().getStateHolder().getLoading().observe((LifecycleOwner) this, b -> handleLoading(activity, b));
    }

    private static final void handleLoading(BaseActivity this$0, Boolean it) {
        if (PatchProxy.proxy(new Object[]{this$0, it}, null, changeQuickRedirect, true, 21777, new Class[]{BaseActivity.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null posted to loading throws here rather than counting as false.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        if (it.booleanValue()) {
            this$0.startShimmer();
        } else {
            this$0.stopShimmer();
        }
    }
}
