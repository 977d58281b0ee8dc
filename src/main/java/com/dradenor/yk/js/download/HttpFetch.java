/*
 * Fetches a download configuration over the network and hands it to a BizTaskProcessor, which runs
 * the downloads, while a shared instance is built lazily through instanceDelegate. fetch first
 * registers a connectivity receiver, then sends at most one request at a time, guarded by
 * requesting, which both response listeners clear. When the network returns while the app is in
 * the foreground, restart either fetches again, if the processor holds no response yet, or asks
 * the processor to resume. isTaskDownloaded turns the processor's md5 lookup and the task map into
 * a CallbackInfo status code, starting a new fetch when data is missing.
 */
package com.dradenor.yk.js.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.download.zip.control.receiver.NetworkChangeReceiver;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.service.IJSDownloadService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.provider.ServiceProvider;
import com.dradenor.xlsy.lifecycle.AppVisibilityTracker;
import com.dradenor.yk.js.download.core.DefaultTaskManager;
import com.dradenor.yk.js.download.core.DownloadTask;
import com.dradenor.yk.js.download.model.CallbackInfo;
import com.dradenor.yk.js.download.model.DownloadModel;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;

public final class HttpFetch {

    /**
     * Every method here first asks PatchProxy with this field and a method number; when the
     * returned result isSupported, the method returns that result, or simply returns, and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HttpFetch.Companion Companion = new HttpFetch.Companion((DefaultConstructorMarker)null);
    /**
     * Set to true on the first registerReceiver call and never cleared in this class, so the
     * receiver is registered at most once per instance.
     */
    private boolean tag;
    private BizTaskProcessor bizTaskProcessor;
    /**
     * True from the moment fetch sends its request until either listener runs; while true, fetch
     * sends nothing and isTaskDownloaded answers code 1002.
     */
    private boolean requesting;
    private final NetworkChangeReceiver netReceiver;
    public static final String TAG = "FetchHandle";
    /**
     * Kotlin's lazy with no mode given is synchronized, so HttpFetchInstance builds the instance
     * once, on the first getValue, even when several threads call getInstance.
     */
    private static final Lazy<HttpFetch> instanceDelegate = LazyKt.lazy((Function0)(HttpFetchInstance.INSTANCE));

    private HttpFetch() {
        // Every processor call in this class goes to this DefaultBizTaskProcess; the field is not
        // reassigned here.
        bizTaskProcessor = (BizTaskProcessor)(new DefaultBizTaskProcess());
        NetworkChangeReceiver.Callback callback = (NetworkChangeReceiver.Callback)(new NetworkChangeReceiver.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNetDisconnected() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58805, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                YiKeJSLog.INSTANCE.getLogDown().e("FetchHandle", "jsDownload预下载: 网络断开");
            }

            @Override
            public void onNetConnected(boolean wifi) {
                if (PatchProxy.proxy(new Object[]{wifi ? (byte)1 : (byte)0}, this, changeQuickRedirect, false, 58806, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                YiKeJSLog.INSTANCE.getLogDown().e("FetchHandle", "jsDownload预下载 网咯重新连接成功: wifi:" + wifi);

                // A failure from the visibility tracker or from restart is caught and logged, so
                // it does not leave this receiver callback.
                try {
                    AppVisibilityTracker.Companion trackerCompanion = AppVisibilityTracker.Companion;
                    // A reconnect while the app is in the background is only logged; no fetch or
                    // restart is made then.
                    if (trackerCompanion.get().isInForeground()) {
                        HttpFetch.this.restart();
                    }
                } catch (Exception e) {
                    YiKeJSLog.INSTANCE.getLogDown().e("FetchHandle", "网络重新连接异常:" + e.getMessage());
                }

            }
        });
        this.netReceiver = new NetworkChangeReceiver(callback);
    }

    public final void registerReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58793, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // tag makes a second call a no-op, which keeps the repeated calls from fetch from
        // registering the same receiver again.
        if (!this.tag) {
            this.tag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            // Registered on the application object rather than on an activity, so the receiver is
            // tied to the process-wide context.
            AppVersion.getApplication().registerReceiver((BroadcastReceiver)this.netReceiver, filter);
        }
    }

    public final void fetch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58794, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Puts the reconnect callback in place before the first request, so a request that fails
        // offline is sent again by restart once the network returns, while the processor still
        // holds no response.
        this.registerReceiver();
        // A call made while a request is in flight is dropped, not queued, and the caller is not
        // told.
        if (!this.requesting) {
            this.requesting = true;
            NetRequest.request((Context)AppVersion.getApplication(), (InputBase)DownloadModel.Input.Companion.buildInput(), (NetRequest.SuccessListener)(new NetRequest.SuccessListener<DownloadModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(DownloadModel response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 58802, new Class[]{DownloadModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Cleared before startDownload, so an exception thrown while processing the
                    // response still lets a later fetch send a new request.
                    HttpFetch.this.requesting = false;

                    // Exceptions from startDownload are logged with their stack trace and not
                    // passed back to the network layer.
                    try {
                        HttpFetch.this.bizTaskProcessor.startDownload(response);
                    } catch (Exception e) {
                        YiKeJSLog.INSTANCE.getLogDown().e("FetchHandle", Log.getStackTraceString((Throwable)e));
                    }

                }
            }), (NetRequest.ErrorListener)(new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError2 e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 58804, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Clearing the flag on error is what lets the next fetch, from a caller or a
                    // reconnect, try again; no retry is scheduled here.
                    HttpFetch.this.requesting = false;
                    YiKeJSLog.INSTANCE.getLogDown().e("FetchHandle", "AI模型下载模块接口异常，" + e.getErrorCode().getErrorInfo());
                }
            }));
        }

    }

    public final void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58795, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // No stored response means the configuration never arrived, so a new request is needed;
        // otherwise the processor already knows the tasks and only resumes them.
        if (this.bizTaskProcessor.getResponse() == null) {
            this.fetch();
        } else {
            this.bizTaskProcessor.restart();
        }

    }

    /**
     * Answers with a CallbackInfo code: 1002 while the configuration is loading or the fallback
     * file is missing, 1005 when no md5 is known for the type, 0 when the fallback file exists,
     * and otherwise whatever the processor reports for the task.
     */
    public final CallbackInfo isTaskDownloaded(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 58796, new Class[]{String.class}, CallbackInfo.class);
        if (proxyResult.isSupported) {
            return (CallbackInfo)proxyResult.result;
        } else {
            if (this.requesting) {
                YiKeJSLog.INSTANCE.getLogDown().d("FetchHandle", "正在拉取配置");
                return new CallbackInfo(1002, null);
            } else {
                String md5 = this.getMd5ByType(type);
                CallbackInfo mCallbackInfo;
                // TextUtils.isEmpty treats null and an empty string alike, so either md5 result
                // lands here and triggers a new fetch.
                if (TextUtils.isEmpty((CharSequence)md5)) {
                    YiKeJSLog.INSTANCE.getLogDown().e("FetchHandle", "没查询到下载的接口数据，尝试重新拉取并下载");
                    this.fetch();
                    mCallbackInfo = new CallbackInfo(1005, null);
                } else if ((DownloadTask)DefaultTaskManager.INSTANCE.getTaskMap().get(md5) == null) {
                    YiKeJSLog.INSTANCE.getLogDown().e("FetchHandle", "task任务为空，不正常");
                    // Without a task, the result depends on whether the gesture resource file already exists
                    IJSDownloadService jsDownloadService = (IJSDownloadService)ServiceProvider.getService(IJSDownloadService.class);
                    // The lookup uses the fixed type "gesture", whatever type was passed in, and
                    // goes through the shared instance rather than this.
                    String gestureMd5 = HttpFetch.Companion.getInstance().getMd5ByType("gesture");
                    String filePath = jsDownloadService.getFilePath(gestureMd5);
                    // For example, an empty gestureMd5, or a path whose file is absent, gives a
                    // new fetch and code 1002 with 0 as its second value, where the other 1002
                    // path gives null.
                    if (TextUtils.isEmpty((CharSequence)gestureMd5) || !(new File(filePath)).exists()) {
                        this.fetch();
                        return new CallbackInfo(1002, 0);
                    }

                    YiKeJSLog.INSTANCE.getLogDown().d("FetchHandle", "资源没问题111");
                    mCallbackInfo = new CallbackInfo(0, null);
                } else {
                    // Only when there is both an md5 and a task does the processor decide, given
                    // the type and that md5.
                    mCallbackInfo = this.bizTaskProcessor.isTaskDownloaded(type, md5);
                }

                return mCallbackInfo;
            }
        }
    }

    public final String getMd5ByType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 58797, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String)proxyResult.result;
        } else {
            // Delegates to the processor; isTaskDownloaded treats a null or empty result as
            // missing data.
            return this.bizTaskProcessor.getMd5ByType(type);
        }
    }

    public final void cancelAiDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58798, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Passes the cancel straight to the processor; requesting and the receiver are left as
        // they are.
        this.bizTaskProcessor.cancelAi();
    }

    /** The one instance, as Kotlin callers ask for it. */
    public static HttpFetch getInstance() {
        return Companion.getInstance();
    }

    /**
     * Public entry to the private constructor, used by HttpFetchInstance when the lazy delegate
     * first builds the instance; the marker argument is ignored.
     */
    public HttpFetch(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Returns the lazily built instance, the same object on every call, unless PatchProxy
         * supplies a result instead.
         */
        public final HttpFetch getInstance() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58799, new Class[0], HttpFetch.class);
            return (HttpFetch)(proxyResult.isSupported ? (HttpFetch)proxyResult.result : (HttpFetch)HttpFetch.instanceDelegate.getValue());
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
