/*
 * Drives the loading and error overlay of a cached hybrid web page, plus a timeout that switches
 * to the retry view when progress stalls. The load style picks the overlay: "coding" and "program"
 * get a HybridLoadingView, "scratch" gets an ErrorLoadingView, and any other style gets none, in
 * which case state and progress calls only log and arm the timeout. The activity calls
 * attachLoading first, then feeds updateProgress and onStateChange while the page loads, and calls
 * release at the end. All of these read the shared loadingView and activity fields. Timeouts run
 * on the main thread through a Handler, and most methods first let a Robust patch replace their
 * body.
 */
package com.baidu.homework.activity.live.web.deer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.live.web.deer.loading.DeerLoadingProvider;
import com.baidu.homework.activity.live.web.deer.loading.view.ErrorLoadingView;
import com.baidu.homework.activity.live.web.deer.loading.view.HybridLoadingView;
import com.baidu.homework.activity.live.web.deer.loadstate.LoadState;
import com.baidu.homework.activity.live.web.deer.loadstate.LoadingHost;
import com.baidu.homework.activity.live.web.deer.loadstate.LoadingListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.page.provider.LoadingProvider;
import com.syronix.page.provider.ProviderFactory;
import com.syronix.page.model.ParamsInfo;
import com.syronix.widget.CacheHybridWebView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HybridLoadingManager {
    private static final String TAG = "HybridLoadingManager";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared factory instance. Its create method turns an empty style into "universal".
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Nullable: the constructor accepts null and release clears it, so every callback re-reads
     * this field and checks for null before use.
     */
    private LiveCacheHybridActivity activity;
    private final Handler handler;
    /**
     * Set to true once progress reaches exactly 100. Nothing in this class resets it, so after
     * that scheduleTimeout only cancels.
     */
    private boolean loadingFinished;
    /**
     * Built lazily by attachLoading and kept for the manager's life. It stays null for styles
     * without a custom overlay.
     */
    private LoadingHost loadingView;
    private final ParamsInfo paramsInfo;
    private final String loadStyle;
    /**
     * A single fixed instance, so removeCallbacks in scheduleTimeout and release cancels exactly
     * the timeout that was posted.
     */
    private final Runnable timeoutRunnable;
    public HybridLoadingManager(LiveCacheHybridActivity act, String loadStyle, ParamsInfo paramsInfo) {
        Intrinsics.checkNotNullParameter(loadStyle, "loadStyle");
        Intrinsics.checkNotNullParameter(paramsInfo, "paramsInfo");
        this.activity = act;
        this.loadStyle = loadStyle;
        this.paramsInfo = paramsInfo;
        // Bound to the main looper, so the timeout runs on the UI thread whichever thread builds
        // the manager.
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                HybridLoadingManager.onLoadingTimeout(HybridLoadingManager.this);
            }
        };
    }

    public final LiveCacheHybridActivity getActivity() {
        return this.activity;
    }

    public final boolean isCustomStyle() {
        // PatchProxy lets a loaded patch supply the result. When isSupported is true, the patched
        // value is returned and the body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3392, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Example: "scratch" gives true, while "universal", the factory's default for an empty
        // style, gives false.
        return isProgramStyle() || isScratchStyle() || isCodingStyle();
    }

    private final boolean isProgramStyle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3393, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.equals(this.loadStyle, "program");
    }

    private final boolean isCodingStyle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3394, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.equals(this.loadStyle, "coding");
    }

    private final boolean isScratchStyle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3395, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.equals(this.loadStyle, "scratch");
    }

    public final void attachLoading(FrameLayout rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 3396, new Class[]{FrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // The overlay is built only on the first call. Later calls reuse it and only replace the
        // listener and reset the state.
        if (this.loadingView == null) {
            // Coding and program pages get the overlay that also receives paramsInfo, and scratch
            // pages get ErrorLoadingView. Any other style leaves loadingView null, so the listener
            // and state steps below are skipped.
            if (isCodingStyle() || isProgramStyle()) {
                this.loadingView = new HybridLoadingView(rootView, this.paramsInfo);
            } else if (isScratchStyle()) {
                this.loadingView = new ErrorLoadingView(rootView);
            }
        }
        LoadingHost loadingHost = this.loadingView;
        if (loadingHost != null) {
            loadingHost.setLoadingListener(new LoadingListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.homework.activity.live.web.deer.loadstate.LoadingListener
                public void onLoadingStart() {
                    LoadingProvider loadingProvider;
                    ProviderFactory providerFactory;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3406, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Acts only while the activity still has a web view. After release the
                    // activity is null and this callback does nothing.
                    LiveCacheHybridActivity act = HybridLoadingManager.this.getActivity();
                    if ((act == null ? null : act.getWebView()) != null) {
                        DeerLoadingProvider deerLoadingProvider = null;
                        LiveCacheHybridActivity act2 = HybridLoadingManager.this.getActivity();
                        // The activity, its provider factory and the loading provider may each be
                        // null. The cast expects the factory to hand out a DeerLoadingProvider and
                        // throws for any other type.
                        if (!(act2 == null || (providerFactory = act2.getProviderFactory()) == null || (loadingProvider = providerFactory.getLoadingProvider()) == null)) {
                            deerLoadingProvider = (DeerLoadingProvider) loadingProvider;
                        }
                        if (deerLoadingProvider != null) {
                            deerLoadingProvider.showRealMainView();
                        }
                    }
                }

                @Override // com.baidu.homework.activity.live.web.deer.loadstate.LoadingListener
                public void onRetry() {
                    ProviderFactory providerFactory;
                    LoadingProvider loadingProvider;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3405, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LiveCacheHybridActivity act = HybridLoadingManager.this.getActivity();
                    CacheHybridWebView cacheHybridWebView = null;
                    // Without an activity or a web view there is nothing to reload, so the retry
                    // is dropped.
                    if ((act == null ? null : act.getWebView()) == null) {
                        return;
                    }
                    LiveCacheHybridActivity act2 = HybridLoadingManager.this.getActivity();
                    if (!(act2 == null || (providerFactory = act2.getProviderFactory()) == null || (loadingProvider = providerFactory.getLoadingProvider()) == null)) {
                        // The provider's loading view is shown first, and only then is the same
                        // web view reloaded.
                        loadingProvider.showLoadingView();
                    }
                    LiveCacheHybridActivity act3 = HybridLoadingManager.this.getActivity();
                    if (act3 != null) {
                        cacheHybridWebView = act3.getWebView();
                    }
                    if (cacheHybridWebView != null) {
                        cacheHybridWebView.reload();
                    }
                }
            });
        }
        LoadingHost loadingHost2 = this.loadingView;
        if (loadingHost2 != null) {
            // Each attach resets the overlay to LOADING, including a repeat call on an existing
            // view.
            loadingHost2.setLoadState(LoadState.LOADING);
        }
    }

    public final void updateProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 3397, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DeerHybridLogHolder.instance.getLogger().d(TAG, "progress = " + progress);
        LoadingHost loadingHost = this.loadingView;
        if (loadingHost != null) {
            loadingHost.setProgress(progress);
        }
        // Only an exact 100 marks completion. Example: 99 followed by 100 first re-arms the
        // timeout and then cancels it.
        if (progress == 100) {
            this.loadingFinished = true;
        }
        // Each progress report restarts the 60 s window, so the retry view appears only after 60 s
        // with no update. Example: progress 30 at t=0 and 60 at t=50 s pushes the timeout to t=110
        // s.
        scheduleTimeout();
    }

    /** Restarts the 60 second timeout that shows the retry view, unless loading has finished. */
    public final void scheduleTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing first keeps at most one timeout pending, however often this is called.
        this.handler.removeCallbacks(this.timeoutRunnable);
        if (!this.loadingFinished) {
            this.handler.postDelayed(this.timeoutRunnable, 60000L);
        }
    }

    /**
     * Static helper that the timeout runnable calls with its owning manager. It fires on the main
     * thread 60 s after the last scheduleTimeout that was not cancelled.
     */
    private static final void onLoadingTimeout(HybridLoadingManager this$0) {
        ProviderFactory providerFactory;
        LoadingProvider loadingProvider;
        if (PatchProxy.proxy(new Object[]{this$0}, null, changeQuickRedirect, true, 3403, new Class[]{HybridLoadingManager.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        LiveCacheHybridActivity liveCacheHybridActivity = this$0.activity;
        // Shows the provider's error-with-retry view. It does nothing once release has cleared the
        // activity, or when no factory or provider is available.
        if (liveCacheHybridActivity != null && (providerFactory = liveCacheHybridActivity.getProviderFactory()) != null && (loadingProvider = providerFactory.getLoadingProvider()) != null) {
            loadingProvider.showLoadingErrorRetry();
        }
    }

    public final void onStateChange(LoadState state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3399, new Class[]{LoadState.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(state, "state");
        DeerHybridLogHolder.instance.getLogger().d(TAG, "onStateChange = " + state);
        LoadingHost loadingHost = this.loadingView;
        if (loadingHost != null) {
            // Without an overlay, for example with the universal style or before attachLoading,
            // the state is only logged.
            loadingHost.setLoadState(state);
        }
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels the pending timeout so it cannot reach the provider after release.
        this.handler.removeCallbacks(this.timeoutRunnable);
        LoadingHost loadingHost = this.loadingView;
        if (loadingHost != null) {
            // The host's retryLoad is invoked before the activity is dropped. The overlay object
            // itself stays referenced.
            loadingHost.retryLoad();
        }
        // Clearing the activity turns both listener callbacks into no-ops.
        this.activity = null;
    }

    public final View getLoadingView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3401, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LoadingHost loadingHost = this.loadingView;
        // Null when no overlay exists, so callers must check the result.
        if (loadingHost == null) {
            return null;
        }
        return loadingHost.getLoadingView();
    }

    public final View getErrorView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3402, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        LoadingHost loadingHost = this.loadingView;
        if (loadingHost == null) {
            return null;
        }
        return loadingHost.getErrorView();
    }

    /**
     * Holder for create. The marker constructor only forwards to the private one so that the
     * static Companion field can be built.
     */
    public static final class Factory {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final HybridLoadingManager create(LiveCacheHybridActivity act, String loadStyle, ParamsInfo paramsInfo) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{act, loadStyle, paramsInfo}, this, changeQuickRedirect, false, 3404, new Class[]{LiveCacheHybridActivity.class, String.class, ParamsInfo.class}, HybridLoadingManager.class);
            if (result.isSupported) {
                return (HybridLoadingManager) result.result;
            }
            // Unlike the constructor, create rejects a null activity.
            Intrinsics.checkNotNullParameter(act, "act");
            Intrinsics.checkNotNullParameter(loadStyle, "loadStyle");
            Intrinsics.checkNotNullParameter(paramsInfo, "paramsInfo");
            // An empty style becomes "universal", which matches none of the custom styles.
            // Example: create(act, "", info) yields a manager whose isCustomStyle is false and
            // whose attachLoading builds no overlay.
            if (TextUtils.isEmpty(loadStyle)) {
                return new HybridLoadingManager(act, "universal", paramsInfo);
            }
            return new HybridLoadingManager(act, loadStyle, paramsInfo);
        }
    }
}
