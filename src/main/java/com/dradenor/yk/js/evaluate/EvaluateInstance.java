/*
 * Exposes speaking evaluation as one lazily created singleton that wraps an IRecognize, here a
 * RealRecognizeImpl. Callers reach it through Companion.getInstance. check and start first run
 * preCheck, which reports failure codes through JSResponse, while initSDK, stop and restart
 * forward straight to the recognizer. start keeps the activity in a SoftReference and registers a
 * lifecycle observer. The activity's onStop then stops recognition, and its onDestroy calls
 * release, which removes that observer again.
 */
package com.dradenor.yk.js.evaluate;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.evaluate.impl.RealRecognizeImpl;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.MemoryUtil;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 口语测评对外提供的能力
 */
public final class EvaluateInstance {

    public static final String TAG = "EvaluateInstance";

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion(null);

    /**
     * Set once in the constructor; all recognition work is delegated to it.
     */
    private IRecognize iRecognize;
    /**
     * Written by each start call and read only by release. Because it holds only the latest
     * activity, release detaches the observer from that one and skips removal if the activity has
     * already been collected.
     */
    private SoftReference<FragmentActivity> softContext;

    /**
     * A single observer shared by every start call, so the same object is added to and removed
     * from the activity lifecycle.
     */
    private final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 生命周期的stop对应{@link DefaultLifecycleObserver 中的onStop}，停止识别
         */
        @Override
        public void onStop(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 59184, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onStop(lifecycleOwner);
            stop(null);
        }

        /**
         * 生命周期的destroy对应{@link DefaultLifecycleObserver 中的onDestroy}
         */
        @Override
        public void onDestroy(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 59185, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
            // release removes this observer, so after onDestroy no further callbacks reach this
            // instance from that activity; the recognizer itself is not called here.
            release();
        }
    };

    private EvaluateInstance() {
        this.iRecognize = (IRecognize) new RealRecognizeImpl();
    }

    /**
     * Ignores the marker and delegates to the private constructor; createInstance builds the
     * singleton through this one, passing null.
     */
    public EvaluateInstance(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final EvaluateInstance getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59181, new Class[0], EvaluateInstance.class);
            if (result.isSupported) {
                return (EvaluateInstance) result.result;
            }
            // The first call runs the initializer and builds the instance; later calls return that
            // same object.
            return (EvaluateInstance) EvaluateInstance.instance$delegate.getValue();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {

        }
    }

    /**
     * LazyKt.lazy without a mode initializes under synchronization, so concurrent first calls to
     * getInstance still create only one EvaluateInstance.
     */
    private static final Lazy<EvaluateInstance> instance$delegate = LazyKt.lazy((Function0) EvaluateInstance$Companion$instance$2.INSTANCE);

    /**
     * 初始化SDK
     */
    public final void initSDK() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.iRecognize.initSDk();
    }

    /**
     * 检测口语测评组件是否可用
     */
    public final void check(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 59175, new Class[]{HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // check always runs the full device checks. A failure has already sent status 1000 or
        // 1001, so only success sends 0 here, and with a null adInfo nothing is reported either
        // way.
        if (!preCheck(false, adInfo)) {
            return;
        }
        if (adInfo != null) {
            JSResponse.Companion.responseStatus(adInfo, 0);
        }
    }

    /**
     * With isEnglish true nothing is checked and true is returned. Otherwise it fails with status 1000
     * when MemoryUtil reports total memory of 2048 or less or the API level is below 24. It fails
     * with 1001 when FileUtil2 gives at most 524288000 (500 × 1048576) bytes of free space on the
     * volume of the external files directory.
     */
    private final boolean preCheck(boolean isEnglish, HybridWebView.AdInfo adInfo) {
        // The boolean argument is boxed as a Byte, 1 for true and 0 for false, when handed to
        // PatchProxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(isEnglish ? (byte) 1 : (byte) 0), adInfo}, this, changeQuickRedirect, false, 59176, new Class[]{Boolean.TYPE, HybridWebView.AdInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!isEnglish) {
            MemoryUtil memoryUtil = MemoryUtil.INSTANCE;
            Application application = AppVersion.getApplication();
            if (memoryUtil.getTotalMem(application) <= 2048 || Build.VERSION.SDK_INT < 24) {
                // The log line prints only the API level, even when low memory is the cause.
                YiKeJSLog.INSTANCE.getLogF().e(TAG, "Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
                if (adInfo != null) {
                    JSResponse.Companion.responseStatus(adInfo, 1000);
                }
                return false;
            }
            long size = FileUtil2.availableSpace(AppContextHolder.getApplication().getBaseContext().getExternalFilesDir(null));
            if (size <= 524288000) {
                // Integer division logs whole megabytes; for example, 314572800 free bytes logs
                // 300.
                YiKeJSLog.INSTANCE.getLogF().e(TAG, "空间不足=" + (size / 1048576));
                if (adInfo != null) {
                    JSResponse.Companion.responseStatus(adInfo, 1001);
                }
                return false;
            }
        }
        return true;
    }

    public final void start(FragmentActivity fragmentActivity, JSONObject params, HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[]{fragmentActivity, params, adInfo}, this, changeQuickRedirect, false, 59177, new Class[]{FragmentActivity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // isEnglish is true only when languageType is 1. A missing key reads as 0, and a null
        // params object throws inside the try. Both cases leave isEnglish false and keep the full
        // checks.
        boolean isEnglish = false;
        try {
            if (params.optInt("languageType") == 1) {
                isEnglish = true;
            }
        } catch (Exception unused) {
        }
        // A failed check has already reported its status, and returning here leaves softContext
        // and the lifecycle untouched.
        if (!preCheck(isEnglish, adInfo)) {
            return;
        }
        // A null fragmentActivity would throw at getLifecycle on the next line; the start action
        // only passes a FragmentActivity it has type-checked. The activity is stored before the
        // observer is added, so a later release can find the lifecycle to detach from.
        this.softContext = new SoftReference<>(fragmentActivity);
        fragmentActivity.getLifecycle().addObserver(this.observer);
        // The recognizer receives the languageType result as isEnglish, along with the unchanged
        // params.
        this.iRecognize.start(fragmentActivity, params, isEnglish, adInfo);
    }

    /**
     * 停止测评
     */
    public final void stop(HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{adInfo}, this, changeQuickRedirect, false, 59178, new Class[]{HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // No preCheck runs here; the observer's onStop also arrives here with a null adInfo.
        this.iRecognize.stop(adInfo);
    }

    /**
     * 重新开始测评
     */
    public final void restart(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 59179, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike start, restart runs no preCheck, registers no observer and accepts any Activity.
        this.iRecognize.restart(activity, params, adInfo);
    }

    public final void release() {
        Lifecycle lifecycle;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SoftReference<FragmentActivity> softReference = this.softContext;
        if (softReference != null) {
            FragmentActivity fragmentActivity = softReference.get();
            // If start never ran, or the activity was collected, nothing is removed; softContext
            // itself stays set afterwards.
            if (!(fragmentActivity == null || (lifecycle = fragmentActivity.getLifecycle()) == null)) {
                lifecycle.removeObserver(this.observer);
            }
        }
    }
}
