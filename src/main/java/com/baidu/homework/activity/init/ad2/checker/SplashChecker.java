/*
 * Decides whether to show a start-up splash banner and reports a single outcome to a listener.
 * requestSplashAd fetches the ad list. loadBannerImage checks the cached status of the first
 * banner and loads its image. showSplash and onDownloadSuccess then wire up the views and display
 * the bitmap. Several competing paths end in dispatchListener: a failed request or image load, a
 * cancel timer, a 3000 ms hide timer, the skip button, a banner click and a boot-time check. Its
 * callbackPending flag lets only the first of them reach the listener. Timers run on a main-looper
 * Handler, and release drops the activity, the listener and any pending runnables.
 */
package com.baidu.homework.activity.init.ad2.checker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.activity.init.InitActivity;
import com.baidu.homework.activity.init.SplashDataListener;
import com.baidu.homework.activity.init.ad2.SplashAd;
import com.baidu.homework.activity.init.ad2.SplashEvents;
import com.baidu.homework.activity.init.ad2.cache.SplashCache;
import com.baidu.homework.activity.init.ad2.model.SplashInfo;
import com.baidu.homework.activity.init.callback.JumpCallback;
import com.baidu.homework.activity.init.callback.SplashResult;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.baidu.homework.livecommon.util.FastClickUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.widget.click.ViewClickKt;
import com.syronix.splash.SplashImageLoader;
import com.syronix.startup.SplashState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Every method starts with a PatchProxy check. When the proxy result reports isSupported, that
 * result is returned instead and nothing below the check runs.
 */
public final class SplashChecker {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class, including those in its
     * inner listener classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Singleton of the member-less Companion class. It is created through the constructor that
     * takes a DefaultConstructorMarker.
     */
    public static final Companion companion = new Companion(null);
    /**
     * Host used to open the jump URL. Set to null by release, and performJump stops when it finds
     * null here.
     */
    private Activity activity;
    /**
     * Banner chosen by loadBannerImage. Until then it is null, so the skip, show and jump events
     * carry the string "null" as their id.
     */
    private SplashAd.BannerItem bannerItem;
    /**
     * Weak, so this class does not keep the listener alive. If the listener has been collected,
     * dispatchListener drops the result quietly. release sets this field to null.
     */
    private WeakReference<SplashDataListener> callbackRef;
    /**
     * True until the first dispatchListener call, which clears it. This is what makes the many
     * outcome paths report at most once.
     */
    private boolean callbackPending;
    /**
     * This field and the four view fields below are looked up from initRoot in showSplash. They
     * are null before that, and null afterwards if the layout lacks them.
     */
    private FrameLayout clickLayout;
    private View goThirdPartView;
    private View hotClickView;
    private ImageView splashImage;
    private View logoView;
    private final ViewGroup initRoot;
    private SplashImageLoader imageLoader;
    /**
     * Set false when showSplash starts and true only when a non-null bitmap arrives. onBannerClick
     * ignores clicks while it is false.
     */
    private boolean imageLoaded;
    /**
     * Posted for 3000 ms when showSplash runs. It ends the splash with a null result unless a
     * banner click removes it first.
     */
    private final Runnable hideImageRunnable;
    /**
     * Posted by requestSplashAd as an overall deadline. A non-null bitmap or the skip button
     * removes it. If it fires, it dispatches a null result and releases this object.
     */
    private final Runnable cancelNetRunnable;
    /**
     * Main-looper handler, so every posted runnable runs on the UI thread. release sets it to
     * null, and each later post or remove is skipped by a null check.
     */
    private Handler handler;

    /**
     * initRoot must be non-null, or checkNotNullParameter throws. hostActivity and listener may be
     * null. The two runnables capture this instance and call the static handlers.
     */
    public SplashChecker(Activity hostActivity, SplashDataListener listener, ViewGroup initRoot) {
        Intrinsics.checkNotNullParameter(initRoot, "initRoot");
        this.activity = hostActivity;
        this.initRoot = initRoot;
        this.handler = new Handler(Looper.getMainLooper());
        this.callbackPending = true;
        this.imageLoader = new SplashImageLoader();
        this.callbackRef = new WeakReference<>(listener);
        hideImageRunnable = () -> onHideTimeout(this);
        cancelNetRunnable = () -> onCancelNet(this);
    }

    /**
     * Static bridge that lets the anonymous response listener reach the private loadBannerImage.
     */
    public static final void loadBanner(SplashChecker checker, SplashAd.BannerItem item) {
        if (PatchProxy.proxy(new Object[]{checker, item}, null, changeQuickRedirect, true, 981, new Class[]{SplashChecker.class, SplashAd.BannerItem.class}, Void.TYPE).isSupported) {
            return;
        }
        checker.loadBannerImage(item);
    }

    /**
     * Static bridge to the private dispatchListener, used by the bitmap callback.
     */
    public static final void notifyListener(SplashChecker checker, SplashResult splashResult) {
        if (PatchProxy.proxy(new Object[]{checker, splashResult}, null, changeQuickRedirect, true, 983, new Class[]{SplashChecker.class, SplashResult.class}, Void.TYPE).isSupported) {
            return;
        }
        checker.dispatchListener(splashResult);
    }

    /**
     * Static bridge to isOverFourSeconds, so the bitmap callback can test the boot-time limit.
     */
    public static final boolean isTimedOut(SplashChecker checker) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{checker}, null, changeQuickRedirect, true, 982, new Class[]{SplashChecker.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return checker.isOverFourSeconds();
    }

    /**
     * Body of hideImageRunnable. It ends the splash with a null result, which does nothing if
     * another path has already reported.
     */
    private static final void onHideTimeout(SplashChecker checker) {
        if (PatchProxy.proxy(new Object[]{checker}, null, changeQuickRedirect, true, 974, new Class[]{SplashChecker.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(checker, "this$0");
        SplashImageLoader.Companion.getLogger().e("SplashChecker", "hideImageRun，自动隐藏， time = ");
        checker.dispatchListener((SplashResult) null);
    }

    /**
     * Sends the ad request and, in the same call, arms cancelNetRunnable. If neither a bitmap nor
     * a skip arrives in time, the splash is abandoned.
     */
    public void requestSplashAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetRequest.request(AppVersion.getContext(), SplashAd.StartAdRequest.create(), new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 989, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleAd((SplashAd) o);
            }

            public void handleAd(SplashAd ad) {
                if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 988, new Class[]{SplashAd.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response and an empty list are treated the same: both go to
                // onDownloadError.
                List<SplashAd.BannerItem> bannerList = ad != null ? ad.bannerList : null;
                if (bannerList == null || bannerList.size() <= 0) {
                    SplashChecker.this.onDownloadError();
                    return;
                }
                // Only the first banner is used, and any others are ignored.
                SplashAd.BannerItem item = bannerList.get(0);
                SplashChecker splashChecker = SplashChecker.this;
                Intrinsics.checkNotNullExpressionValue(item, "item");
                SplashChecker.loadBanner(splashChecker, item);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 990, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A network error is logged with its stack trace and then handled exactly like an
                // empty response.
                SplashImageLoader.Companion.getLogger().e("SplashChecker", Log.getStackTraceString(error));
                SplashChecker.this.onDownloadError();
            }
        });
        // The deadline is at least 5000 ms after this call. If 1200 ms have passed since boot,
        // delayTime is max(1200, 5000) = 5000. If 6000 ms have passed, it is 6000.
        long delayTime = Math.max(getElapsedTime(), 5000L);
        SplashImageLoader.Companion.getLogger().e("SplashChecker", "delayTime=" + delayTime + " getStartTime()=" + getElapsedTime());
        // After release the handler is null, so no deadline is posted.
        if (this.handler != null) {
            this.handler.postDelayed(this.cancelNetRunnable, delayTime);
        }
    }

    /**
     * Records the banner and consults SplashCache before loading. A banner already seen with
     * status above zero is skipped while isExpired() returns true. Otherwise the image is loaded
     * asynchronously and one of the two local callbacks below runs.
     */
    private final void loadBannerImage(final SplashAd.BannerItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 965, new Class[]{SplashAd.BannerItem.class}, Void.TYPE).isSupported) {
            return;
        }
        SplashInfo info = SplashCache.instance.getInfo();
        this.bannerItem = item;
        // Same banner as cached. Status is set to 2 by the skip button and to 1 by a banner click,
        // so a banner the user acted on is suppressed while the cache reports expired.
        if (info.getBannerId() == item.bannerId) {
            if (info.getStatus() > 0 && SplashCache.instance.isExpired()) {
                SplashImageLoader.Companion.getLogger().e("SplashChecker", "24h内不显示");
                dispatchListener((SplashResult) null);
                return;
            }
        } else {
            // A new banner id replaces the cache entry with status 0, so it is always eligible to
            // show.
            SplashCache.instance.saveSplash(item.bannerId, 0);
        }
        SplashImageLoader splashImageLoader = this.imageLoader;
        String imageUrl = item.bannerImgUrl;
        Intrinsics.checkNotNullExpressionValue(imageUrl, "item.bannerImgUrl");
        // Success callback. The generic invoke casts its argument to Bitmap and returns
        // Unit.INSTANCE, as the Kotlin Function1 contract requires.
        final class OnBitmapLoaded extends Lambda implements Function1 {
            public static ChangeQuickRedirect changeQuickRedirect;
            final SplashAd.BannerItem loadedItem;

            OnBitmapLoaded(SplashAd.BannerItem loadedItem) {
                super(1);
                this.loadedItem = loadedItem;
            }

            @Override
            public Object invoke(Object o) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 985, new Class[]{Object.class}, Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                invoke((Bitmap) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 984, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A late image is not shown. With boot at 10000 ms and the bitmap arriving at
                // 14500 ms, 4500 > 4000, so a null result is dispatched instead.
                if (SplashChecker.isTimedOut(SplashChecker.this)) {
                    SplashImageLoader.Companion.getLogger().e("SplashChecker", "超时了，直接跳转主页");
                    SplashChecker.notifyListener(SplashChecker.this, (SplashResult) null);
                    return;
                }
                // showSplash must run first. It looks up splashImage and resets imageLoaded, and
                // onDownloadSuccess then fills that image and sets imageLoaded true.
                SplashChecker.this.showSplash(loadedItem);
                SplashImageLoader.Companion.getLogger().e("SplashChecker", "加载图片");
                SplashChecker.this.onDownloadSuccess(bitmap);
            }
        }
        // Failure callback. It routes an image-load failure into onDownloadError, the same path as
        // an empty ad list.
        final class OnLoadFailed extends Lambda implements Function0 {
            public static ChangeQuickRedirect changeQuickRedirect;

            OnLoadFailed() {
                super(0);
            }

            @Override
            public Object invoke() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 987, new Class[0], Object.class);
                if (proxy.isSupported) {
                    return proxy.result;
                }
                notifyLoadFailed();
                return Unit.INSTANCE;
            }

            public final void notifyLoadFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 986, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                SplashChecker.this.onDownloadError();
            }
        }
        // Passes the banner itself to the success callback, so showSplash wires its clicks to that
        // banner's jump URL.
        splashImageLoader.loadImage(imageUrl, new OnBitmapLoaded(item), new OnLoadFailed());
    }

    /**
     * Forwards the result to the listener only while callbackPending is true. A null result
     * carries no jump action, while a banner click passes a lambda that performs the jump.
     */
    private final void dispatchListener(SplashResult splashResult) {
        if (PatchProxy.proxy(new Object[]{splashResult}, this, changeQuickRedirect, false, 966, new Class[]{SplashResult.class}, Void.TYPE).isSupported || !this.callbackPending) {
            return;
        }
        WeakReference<SplashDataListener> weakReference = this.callbackRef;
        if (weakReference != null) {
            SplashDataListener splashDataListener = weakReference.get();
            if (splashDataListener != null) {
                splashDataListener.onSplashResult(splashResult);
            }
        }
        // Cleared even when the reference or the listener is gone, so a result lost to garbage
        // collection is never retried.
        this.callbackPending = false;
    }

    /**
     * Makes the splash controls visible, attaches throttled click handlers bound to adxItem, and
     * starts the 3000 ms hide timer. The bitmap is set later by onDownloadSuccess.
     */
    public final void showSplash(final SplashAd.BannerItem adxItem) {
        if (PatchProxy.proxy(new Object[]{adxItem}, this, changeQuickRedirect, false, 967, new Class[]{SplashAd.BannerItem.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(adxItem, "adxItem");
        this.imageLoaded = false;
        // Global flag marking the splash as on screen. onDownloadError sets it back to 0.
        SplashState.splashShowing = 1;
        View jumpView = this.initRoot.findViewById(R.id.tv_init_jump);
        this.clickLayout = (FrameLayout) this.initRoot.findViewById(R.id.fl_click_layout);
        this.splashImage = (ImageView) this.initRoot.findViewById(R.id.tv_init_splash);
        this.hotClickView = this.initRoot.findViewById(R.id.fr_bottom_hot_click);
        this.goThirdPartView = this.initRoot.findViewById(R.id.fr_bottom_go_thrid_part);
        this.logoView = this.initRoot.findViewById(R.id.fr_bottom_logo);
        // The jump button and the click layer become visible before the bitmap is set.
        this.initRoot.findViewById(R.id.fr_bottom_logo_root).setVisibility(View.VISIBLE);
        jumpView.setVisibility(View.VISIBLE);
        if (this.clickLayout != null) {
            this.clickLayout.setVisibility(View.VISIBLE);
        }
        // Unlike the other views, the jump button is required. If the layout lacks tv_init_jump,
        // the visibility call above or this check fails.
        Intrinsics.checkNotNullExpressionValue(jumpView, "jumpBtn");
        ViewClickKt.setThrottledClickListener(jumpView, view -> {
            onJumpClick(SplashChecker.this, view);
        });
        // The hot-click area and the third-party area both lead to onBannerClick. Each is wired
        // only if present in the layout.
        if (this.hotClickView != null) {
            ViewClickKt.setThrottledClickListener(this.hotClickView, view -> {
                onHotClick(SplashChecker.this, adxItem, view);
            });
        }
        if (this.goThirdPartView != null) {
            ViewClickKt.setThrottledClickListener(this.goThirdPartView, view -> {
                onThirdPartClick(SplashChecker.this, adxItem, view);
            });
        }
        Handler handler = this.handler;
        if (handler != null) {
            // This timer starts when the splash is shown, not when the bitmap arrives. A slow
            // image therefore shortens the time it stays visible.
            handler.postDelayed(this.hideImageRunnable, 3000L);
        }
    }

    /**
     * Skip button handler. It marks the banner skipped in the cache, cancels the deadline, reports
     * a null result and posts the skip event with the banner id.
     */
    private static final void onJumpClick(SplashChecker checker, View view) {
        if (PatchProxy.proxy(new Object[]{checker, view}, null, changeQuickRedirect, true, 975, new Class[]{SplashChecker.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(checker, "this$0");
        SplashImageLoader.Companion.getLogger().e("SplashChecker", "jumpBtn click，移除cancelRun, time = ");
        // Status 2 makes loadBannerImage suppress this banner on a later start while the cache
        // reports expired.
        SplashCache.instance.updateStatus(2);
        Handler handler = checker.handler;
        if (handler != null) {
            handler.removeCallbacks(checker.cancelNetRunnable);
        }
        // hideImageRunnable stays posted, but when it fires later, dispatchListener finds
        // callbackPending false and does nothing.
        checker.dispatchListener((SplashResult) null);
        LiveEvent event = SplashEvents.instance.getSkipEvent();
        String[] strArr = new String[2];
        strArr[0] = "kaipingid";
        SplashAd.BannerItem bannerItem = checker.bannerItem;
        strArr[1] = String.valueOf(bannerItem != null ? Long.valueOf(bannerItem.bannerId) : null);
        EventBus.post(event, strArr);
    }

    /**
     * Both bottom click areas share onBannerClick, so they behave identically.
     */
    private static final void onHotClick(SplashChecker checker, SplashAd.BannerItem adxItem, View view) {
        if (PatchProxy.proxy(new Object[]{checker, adxItem, view}, null, changeQuickRedirect, true, 976, new Class[]{SplashChecker.class, SplashAd.BannerItem.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(checker, "this$0");
        Intrinsics.checkNotNullParameter(adxItem, "$adxItem");
        checker.onBannerClick(adxItem);
    }

    private static final void onThirdPartClick(SplashChecker checker, SplashAd.BannerItem adxItem, View view) {
        if (PatchProxy.proxy(new Object[]{checker, adxItem, view}, null, changeQuickRedirect, true, 977, new Class[]{SplashChecker.class, SplashAd.BannerItem.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(checker, "this$0");
        Intrinsics.checkNotNullParameter(adxItem, "$adxItem");
        checker.onBannerClick(adxItem);
    }

    /**
     * Shared end point for a missing ad, a request error and an image-load failure. It clears the
     * showing flag and reports a null result.
     */
    public final void onDownloadError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SplashImageLoader.Companion.getLogger().e("SplashChecker", "onDownloadError: ，time = ");
        SplashState.splashShowing = 0;
        dispatchListener((SplashResult) null);
    }

    /**
     * Displays the bitmap, marks it loaded so clicks are accepted, cancels the deadline and posts
     * the show event.
     */
    public final void onDownloadSuccess(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 969, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        SplashImageLoader.Companion.getLogger().e("SplashChecker", "onDownloadSuccess, 移除cancelRun ");
        // A null bitmap returns early. The deadline stays armed, and the hide timer from
        // showSplash still ends the splash.
        if (bitmap == null) {
            return;
        }
        this.imageLoaded = true;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.cancelNetRunnable);
        }
        ImageView imageView = this.splashImage;
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        LiveEvent event = SplashEvents.instance.getShowEvent();
        String[] strArr = new String[2];
        strArr[0] = "kaipingid";
        SplashAd.BannerItem bannerItem = this.bannerItem;
        strArr[1] = String.valueOf(bannerItem != null ? Long.valueOf(bannerItem.bannerId) : null);
        EventBus.post(event, strArr);
    }

    /**
     * Body of cancelNetRunnable. It reports a null result if nothing else has, then releases the
     * host, the listener and the handler.
     */
    private static final void onCancelNet(SplashChecker checker) {
        if (PatchProxy.proxy(new Object[]{checker}, null, changeQuickRedirect, true, 978, new Class[]{SplashChecker.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(checker, "this$0");
        SplashImageLoader.Companion.getLogger().e("SplashChecker", "cancelNetRun ");
        checker.dispatchListener((SplashResult) null);
        // Release comes after the dispatch. The listener reference is still needed for the report,
        // and the handler is cleared afterwards.
        checker.release();
    }

    /**
     * Handles a click on the banner area. It needs the image loaded and a non-empty jumpUrl. It
     * records the click in the cache, stops the hide timer and reports a result that performs the
     * jump.
     */
    private final void onBannerClick(SplashAd.BannerItem adxItem) {
        if (PatchProxy.proxy(new Object[]{adxItem}, this, changeQuickRedirect, false, 970, new Class[]{SplashAd.BannerItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second guard on top of the throttled listener. A click inside the fast-click window is
        // dropped.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // Clicks before the bitmap is shown are only logged, and the splash keeps running.
        if (!this.imageLoaded) {
            SplashImageLoader.Companion.getLogger().e("SplashChecker", "splash click, 图片未加载完成");
        } else {
            SplashImageLoader.Companion.getLogger().e("SplashChecker", "splash click，移除hideRun，time = ");
            // A banner without a jump URL ignores clicks and leaves the hide timer running.
            if (TextUtils.isEmpty(adxItem.jumpUrl)) {
                return;
            }
            // Status 1 marks the banner as clicked, so it is suppressed on a later start while the
            // cache reports expired.
            SplashCache.instance.updateStatus(1);
            Handler handler = this.handler;
            if (handler != null) {
                // Removing the hide timer keeps it from reporting a null result before this
                // click's result is dispatched.
                handler.removeCallbacks(this.hideImageRunnable);
            }
            // A logged-in user jumps immediately. Otherwise the jump waits 1500 ms.
            long delay = LoginManager.getInstance().isLoggedIn() ? 0L : 1500L;
            // the listener runs the jump and passes a callback for when it is done
            dispatchListener(callback -> {
                jumpAfterDelay(this, delay, adxItem, callback);
            });
        }
    }

    /**
     * Runs when the listener invokes the dispatched result. It schedules performJump after the
     * delay. If the handler was already released, nothing is posted and the callback is never
     * called.
     */
    private static final void jumpAfterDelay(SplashChecker checker, long delay, SplashAd.BannerItem adxItem, JumpCallback callback) {
        if (PatchProxy.proxy(new Object[]{checker, Long.valueOf(delay), adxItem, callback}, null, changeQuickRedirect, true, 980, new Class[]{SplashChecker.class, Long.TYPE, SplashAd.BannerItem.class, JumpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(checker, "this$0");
        Intrinsics.checkNotNullParameter(adxItem, "$adxItem");
        Handler handler = checker.handler;
        if (handler != null) {
            handler.postDelayed(() -> performJump(checker, adxItem, callback), delay);
        }
    }

    /**
     * Posts the jump event, then opens jumpUrl in the host activity and tells the callback the
     * jump is finished.
     */
    private static final void performJump(SplashChecker checker, SplashAd.BannerItem adxItem, JumpCallback callback) {
        if (PatchProxy.proxy(new Object[]{checker, adxItem, callback}, null, changeQuickRedirect, true, 979, new Class[]{SplashChecker.class, SplashAd.BannerItem.class, JumpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(checker, "this$0");
        Intrinsics.checkNotNullParameter(adxItem, "$adxItem");
        LiveEvent event = SplashEvents.instance.getJumpEvent();
        String[] strArr = new String[2];
        strArr[0] = "kaipingid";
        SplashAd.BannerItem bannerItem = checker.bannerItem;
        strArr[1] = String.valueOf(bannerItem != null ? Long.valueOf(bannerItem.bannerId) : null);
        EventBus.post(event, strArr);
        Activity hostActivity = checker.activity;
        // After release the activity is null. The jump event has already been posted, but no URL
        // is opened and the callback is not notified.
        if (hostActivity == null) {
            return;
        }
        UrlRouter.open(hostActivity, adxItem.jumpUrl);
        if (callback != null) {
            callback.onJumpFinish();
        }
    }

    /**
     * True once more than 4000 ms have passed since boot. At exactly 4000 ms it is still false.
     */
    private final boolean isOverFourSeconds() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 971, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getElapsedTime() > 4000;
    }

    /**
     * Milliseconds since InitActivity.bootStartTime, measured on the elapsedRealtime clock. The
     * result is correct only if that field was set from the same clock.
     */
    private final long getElapsedTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 972, new Class[0], Long.TYPE);
        return proxy.isSupported ? ((Long) proxy.result).longValue() : SystemClock.elapsedRealtime() - InitActivity.bootStartTime;
    }

    /**
     * Drops the host activity and the listener, cancels both timers and clears the handler. After
     * this, dispatchListener reaches no one and no further delays are posted.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity = null;
        this.callbackRef = null;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.hideImageRunnable);
            handler.removeCallbacks(this.cancelNetRunnable);
        }
        this.handler = null;
    }

    /**
     * Empty holder behind the static companion field. Its public constructor ignores the marker
     * argument and delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
