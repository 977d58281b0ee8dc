/*
 * Relays inter-process messages to in-app WebViews and to JavaScript callbacks held by the page.
 * Callers register a single callback per request event, a FIFO callback queue per action, and one
 * WebView per DeviceType. postResponse and postDeviceEvent move onto the main looper, then route
 * by the numeric type: action responses pop the head of that action's queue, other responses use
 * up the event's single callback, and device notifications are pushed into the WebView registered
 * for the derived device type. The activity cleanup methods prune entries tied to a given
 * Activity, and every public method first lets a Robust PatchProxy redirect take the call.
 */
package com.syronix.airclass.deviceconfig.ble_conn.ipc;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.HybridWebView.AdInfo;
import com.baidu.homework.livecommon.util.GsonUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.ble_conn.common.BleLogHolder;
import com.syronix.airclass.deviceconfig.ble_conn.model.DeviceType;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.device.ble.service.qy.util.Ext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * IPC 消息转发器（中继层）
 * 职责：
 * 1. 接收 IPC 消息（请求/action响应/设备通知）
 * 2. 通过类型匹配转发给对应的 WebView
 * 3. action维度的队列实现，支持同一action的并发回调
 */
public final class IpcTransfer {

    /**
     * Robust redirect hook read by every PatchProxy.proxy call below; when the proxy reports
     * isSupported, the method returns (or returns the proxy's result) without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Companion object for callers that reach the singleton through Companion.getInstance rather
     * than the static method.
     */
    public static final Companion Companion = new Companion();

    /**
     * Kotlin lazy in its default synchronized mode, so InstanceFactory runs at most once and every
     * caller shares one IpcTransfer.
     */
    private static final Lazy<IpcTransfer> instance = LazyKt.lazy(IpcTransfer.InstanceFactory.INSTANCE);

    /**
     * Bound to the main looper so response and device-event handling runs on the UI thread, where
     * the WebViews are driven and the callbacks are invoked.
     */
    private final Handler mainHandler;

    // event -> 请求回调映射（一次性）
    private final HashMap<Integer, HybridWebView.AdInfo> requestCallbacks;

    // action -> 回调队列（每个action独立队列，支持并发）
    private final ConcurrentHashMap<String, ArrayDeque<HybridWebView.AdInfo>> actionCallbacks;

    // 设备类型 -> WebView 映射
    private final ConcurrentHashMap<DeviceType, CacheHybridWebView> deviceWebViews;

    /**
     * Private so instances come only from the lazy factory.
     */
    private IpcTransfer() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.requestCallbacks = new HashMap();
        this.actionCallbacks = new ConcurrentHashMap();
        this.deviceWebViews = new ConcurrentHashMap();
    }

    public static final IpcTransfer getInstance() {
        return instance.getValue();
    }

    /**
     * Keeps at most one callback per event: a second registration for the same event replaces the
     * first, and a null callback clears the slot. handleResponse removes the entry before calling
     * it, so each registration fires at most once.
     */
    public final void registerRequestCallback(int event, HybridWebView.AdInfo callback) {
        Object[] args = new Object[]{event, callback};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 17876, new Class[]{Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "registerRequestCallback type=" + event + " thread=" + Thread.currentThread().getName());

        if (callback == null) {
            this.requestCallbacks.remove(event);
        } else {
            Map callbacks = this.requestCallbacks;
            Integer key = event;
            callbacks.put(key, callback);
        }
    }

    /**
     * 注册单个命令回调（队列实现，支持同一action并发）
     */
    public final void registerActionCallback(String action, HybridWebView.AdInfo callback) {
        Object[] args = new Object[]{action, callback};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 17877, new Class[]{String.class, HybridWebView.AdInfo.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // A null callback discards the whole queue for the action, dropping every pending
        // callback, not just the oldest.
        if (callback == null) {
            this.actionCallbacks.remove(action);
            BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "取消注册 Action 回调: action=" + action);
        } else {
            ConcurrentHashMap callbacks = this.actionCallbacks;
            // Locking on the map makes creating the queue and appending to it atomic with respect
            // to handleResponse, which takes the same lock to pop and to drop emptied queues;
            // without it an append could land in a queue that is being removed and never be
            // answered.
            synchronized (callbacks) {
                Object existing = callbacks.get(action);
                if (existing == null) {
                    ArrayDeque created = new ArrayDeque();
                    existing = callbacks.putIfAbsent(action, created);
                    if (existing == null) {
                        existing = created;
                    }
                }

                ArrayDeque queue = (ArrayDeque)existing;
                // Appended at the tail while handleResponse pops from the head, so responses for
                // one action reach callbacks in registration order. Example: register A then B for
                // the same action; the first response goes to A, the second to B.
                queue.add(callback);
                BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "注册 Action 回调: action=" + action + ", 队列大小=" + queue.size());
            }
        }
    }

    public final void setConnectionWebView(DeviceType deviceType, CacheHybridWebView webView, boolean isAdd) {
        Object[] args = new Object[]{deviceType, webView, Byte.valueOf(isAdd ? (byte) 1 : (byte) 0)};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 17878, new Class[]{DeviceType.class, CacheHybridWebView.class, Boolean.TYPE}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // A null WebView is ignored for both add and remove, so null is never stored as a value.
        if (webView == null) {
            return;
        }

        if (isAdd) {
            // One WebView per device type; adding replaces any earlier one for that type.
            this.deviceWebViews.put(deviceType, webView);
            BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "注册连接状态通知 WebView: deviceType=" + deviceType + ", hasWebView=" + (this.deviceWebViews.get(deviceType) != null));
        } else {
            CacheHybridWebView current = (CacheHybridWebView)this.deviceWebViews.get(deviceType);
            // Removes only if the stored instance is the caller's, so an older page unregistering
            // cannot evict a newer WebView registered for the same type.
            if (current == webView) {
                this.deviceWebViews.remove(deviceType);
            }
            BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "取消注册连接状态通知 WebView: deviceType=" + deviceType);
        }
    }

    public final void postDeviceEvent(int type, String json) {
        Object[] args = new Object[]{type, json};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 17879, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // Parsing and delivery happen later on the main thread; the caller returns at once, and
        // any failure is only logged there.
        this.mainHandler.post(() -> handleDeviceEvent(type, json, this));
    }

    /**
     * Type 3 carries connection status for a device type named inside the payload, and types 12,
     * 15 and 18 carry action notifications. Every other type is ignored.
     */
    private static final void handleDeviceEvent(int type, String json, IpcTransfer transfer) {
        Object[] args = new Object[]{type, json, transfer};
        PatchProxyResult proxyResult = PatchProxy.proxy(args, null, changeQuickRedirect, true, 17885, new Class[]{Integer.TYPE, String.class, IpcTransfer.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }

        if (type == 3) {
            // type == 3: 连接状态通知
            try {
                // The payload may arrive as a JSON string literal that wraps the object. Gson
                // unquotes it, so "{\"type\":1}" becomes {"type":1}. If unquoting fails, the code
                // falls back to the raw text.
                String clean = json;
                try {
                    if (json.length() > 0 &&
                        StringsKt.startsWith(json, "\"", false) &&
                        StringsKt.endsWith(json, "\"", false)) {
                        String unescaped = (String)(new Gson()).fromJson(json, String.class);
                        clean = unescaped != null ? unescaped : json;
                    }
                } catch (Exception e) {
                    clean = json;
                }

                // An empty or non-object payload throws here and ends in the outer catch, which
                // logs and delivers nothing. A missing type field reads as 0.
                JSONObject statusJson = new JSONObject(clean);
                int typeValue = statusJson.optInt("type", 0);
                DeviceType deviceType = DeviceType.Companion.fromTypeCode(typeValue);
                // Codes that map to UNKNOWN are dropped without logging.
                if (deviceType != DeviceType.UNKNOWN) {
                    CacheHybridWebView webView = transfer.deviceWebViews.get(deviceType);

                    BleLogHolder.INSTANCE.getLogger().e("RIpcTransfer", "连接状态通知发送 webview: " + (webView != null ? 1 : 0));
                    if (webView != null) {
                        Object result;
                        try {
                            Context context = webView.getContext();
                            // A WebView whose Activity is already destroyed is unregistered
                            // instead of called.
                            if (context instanceof Activity && ((Activity)context).isDestroyed()) {
                                transfer.deviceWebViews.remove(deviceType);
                                BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "Activity 已销毁，移除 WebView");
                                return;
                            }

                            // The page receives the original json string, not the unquoted copy
                            // used for parsing.
                            Ext.INSTANCE.loadFEUrl((WebView)webView, "ble_onConnectStatusChanged", json);
                            result = Unit.INSTANCE;
                        } catch (Exception e) {
                            BleLogHolder.INSTANCE.getLogger().e("RIpcTransfer", "连接状态通知发送失败: " + e.getMessage());
                            result = transfer.deviceWebViews.remove(deviceType);
                        }
                        if (result == null) {
                            transfer.deviceWebViews.remove(deviceType);
                        }
                    } else {
                        transfer.deviceWebViews.remove(deviceType);
                    }
                    BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "连接状态通知: deviceType=" + deviceType + ", hasWebView=" + (transfer.deviceWebViews.get(deviceType) != null));
                }
            } catch (Exception e) {
                BleLogHolder.INSTANCE.getLogger().e("RIpcTransfer", "连接状态通知解析失败: " + Log.getStackTraceString(e));
            }
        } else if (type == 12 || type == 15 || type == 18) {
            // 设备通知：type=12 / 15 / 18 → 对应类型的 WebView
            try {
                // 确定设备类型
                DeviceType deviceType;
                // 12 maps to R2 and 15 to R1, while 18 reads the type code from the payload and
                // falls back to 203 when the field is absent.
                if (type == 12) {
                    deviceType = DeviceType.R2;
                } else if (type == 18) {
                    // type=18 时从 JSON 中读取设备类型
                    JSONObject pre = new JSONObject(json);
                    int deviceTypeValue = pre.optInt("type", 203);
                    deviceType = DeviceType.Companion.fromTypeCode(deviceTypeValue);
                } else {
                    deviceType = DeviceType.R1;
                }
                
                CacheHybridWebView target = transfer.deviceWebViews.get(deviceType);
                
                int callbacks = 0;
                // Parsed before the null-target check, so a malformed payload is logged as a parse
                // failure even when no WebView is registered for the type.
                JSONObject jsonObj = new JSONObject(json);
                String action = jsonObj.optString("action");
                // optString returns an object-valued data field as its JSON text, and Gson's
                // toJson then encodes that text as a quoted string literal: {"a":1} is sent as
                // "{\"a\":1}". A missing data field becomes "{}", which is sent quoted the same
                // way.
                String data = jsonObj.optString("data", "{}");
                
                if (target == null) {
                    return;
                }

                try {
                    Activity activity = target.getContext() instanceof Activity ? (Activity)target.getContext() : null;
                    if (activity != null && activity.isDestroyed()) {
                        transfer.deviceWebViews.remove(deviceType);
                        BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "Activity 已销毁，移除 WebView");
                    } else {
                        Ext.INSTANCE.loadFEUrl((WebView)target, action, GsonUtils.getGson().toJson(data));
                        // Only feeds the log line below: 1 when delivered, 0 when skipped or
                        // failed.
                        callbacks = 1;
                    }
                } catch (Exception e) {
                    BleLogHolder.INSTANCE.getLogger().e("RIpcTransfer", "设备通知发送失败: " + e.getMessage());
                }
                
                BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "设备通知广播: action=" + action + ", count=" + callbacks);
            } catch (Exception e) {
                BleLogHolder.INSTANCE.getLogger().e("RIpcTransfer", "设备通知解析失败: " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 通用的 IPC 响应方法
     * 根据 event 判断是 action 响应还是 request 响应
     */
    public final void postResponse(int event, String json) {
        Object[] args = new Object[]{event, json};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 17880, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // As in postDeviceEvent, handling moves to the main thread, so the callback runs there
        // rather than on the caller's thread.
        this.mainHandler.post(() -> handleResponse(event, json, this));
    }

    private static final void handleResponse(int event, String json, IpcTransfer transfer) {
        Object[] args = new Object[]{event, json, transfer};
        PatchProxyResult result = PatchProxy.proxy(args, null, changeQuickRedirect, true, 17886, new Class[]{Integer.TYPE, String.class, IpcTransfer.class},
                Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // 判断是 action 响应还是 request 响应
        if (event != 11 && event != 14 && event != 17) {
            // Codes 11, 14 and 17 are action responses keyed by the payload's action field; any
            // other code goes to the single request callback for that event. remove both fetches
            // and consumes it, so a duplicate response for the same event finds nothing and is
            // only logged.
            AdInfo callback = transfer.requestCallbacks.remove(event);
            if (callback != null) {
                callback.call(json);
            }
            boolean hit = callback != null;
            BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "请求响应: event=" + event + ", callbackExists=" + hit);
        } else {
            try {
                JSONObject outer = new JSONObject(json);
                String action = outer.optString("action");
                // The callback receives the response field as text, with "{}" when that field is
                // absent. A payload that is not a JSON object throws and is only logged.
                String response = outer.optString("response", "{}");

                // 获取队列并执行回调
                ArrayDeque<AdInfo> queue;
                AdInfo callback;
                // Same lock as registerActionCallback, so popping the head and dropping an emptied
                // queue happen together; a later registration then starts a fresh queue instead of
                // appending to one that was just detached.
                synchronized (transfer.actionCallbacks) {
                    queue = transfer.actionCallbacks.get(action);
                    callback = queue != null ? (AdInfo)queue.removeFirstOrNull() : null;

                    // 清理空队列
                    if (queue != null && queue.isEmpty()) {
                        transfer.actionCallbacks.remove(action);
                    }
                }

                // Runs after the lock is released, so slow callback work does not hold up
                // registrations from other threads.
                if (callback != null) {
                    callback.call(response);
                }

                boolean hit = callback != null;
                BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "Action 响应: action=" + action + ", callbackExists=" + hit + ", 剩余队列大小=" + (queue != null ? queue.size() : 0));
            } catch (Exception e) {
                BleLogHolder.INSTANCE.getLogger().e("RIpcTransfer", "Action 响应解析失败: " + Log.getStackTraceString(e));
            }
        }
    }

    public final void clearRequestCallbacks(Integer event) {
        Object[] args = new Object[]{event};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 17881, new Class[]{Integer.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // A non-null event removes only that event's request callback and leaves the action queues
        // alone. A null event wipes every request callback and every action queue.
        if (event != null) {
            this.requestCallbacks.remove(event);
            BleLogHolder.INSTANCE.getLogger().w("RIpcTransfer", "清理回调: event=" + event);
        } else {
            this.requestCallbacks.clear();
            this.actionCallbacks.clear();
            BleLogHolder.INSTANCE.getLogger().w("RIpcTransfer", "清理所有回调");
        }
    }

    public final void clearCallbacksForActivity(Activity activity) {
        Object[] args = new Object[]{activity};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 17883, new Class[]{Activity.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        // A null activity is ignored.
        if (activity == null) {
            return;
        }

        // Any Throwable during the sweep is swallowed: entries removed before it stay removed, and
        // the rest are kept.
        try {
            // 1) 清理 action 维度的队列回调：遍历每个队列按 context == activity 过滤
            Iterator<Entry<String, ArrayDeque<AdInfo>>> actionIter = this.actionCallbacks.entrySet().iterator();
            while (actionIter.hasNext()) {
                Entry<String, ArrayDeque<AdInfo>> entry = actionIter.next();
                ArrayDeque<AdInfo> queue = entry.getValue();
                Iterator<AdInfo> queueIter = queue.iterator();
                while (queueIter.hasNext()) {
                    AdInfo info = queueIter.next();
                    // Matches only when the WebView's context is the Activity itself. A context
                    // that wraps the Activity does not match here, unlike in
                    // removeWebViewsForActivity.
                    Context ctx = info == null || info.getWebview() == null ? null : info.getWebview().getContext();
                    if (ctx == activity) {
                        queueIter.remove();
                        BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "按Activity清理 action 回调: action=" + entry.getKey());
                    }
                }
                // Queues emptied by the sweep are dropped, so no empty queue lingers in the map.
                if (queue.isEmpty()) {
                    actionIter.remove();
                }
            }

            // 2) 清理 request 维度的一次性回调
            Iterator<Entry<Integer, AdInfo>> reqIter = this.requestCallbacks.entrySet().iterator();
            while (reqIter.hasNext()) {
                Entry<Integer, AdInfo> entry = reqIter.next();
                AdInfo info = entry.getValue();
                Context ctx = info == null || info.getWebview() == null ? null : info.getWebview().getContext();
                if (ctx == activity) {
                    reqIter.remove();
                    BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "按Activity清理 request 回调: event=" + entry.getKey());
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public final void removeWebViewsForActivity(Activity activity) {
        Object[] args = new Object[]{activity};
        PatchProxyResult result = PatchProxy.proxy(args, this, changeQuickRedirect, false, 17884, new Class[]{Activity.class}, Void.TYPE);
        if (result.isSupported) {
            return;
        }

        if (activity == null) {
            return;
        }
        int removed = 0;
        // The Activity's identity hash, compared with the WebView context's identity hash as the
        // last matching rule.
        int activityId = System.identityHashCode((Object)activity);
        
        // ConcurrentHashMap entry-set iterators allow iterator.remove while traversing, with no
        // ConcurrentModificationException.
        Iterator<Entry<DeviceType, CacheHybridWebView>> iterator = this.deviceWebViews.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<DeviceType, CacheHybridWebView> entry = iterator.next();
            DeviceType deviceType = entry.getKey();
            CacheHybridWebView webview = entry.getValue();

            try {
                // 获取 WebView 的 Context 及其所属 Activity
                Context webviewContext = null;
                Activity webviewActivity = null;
                
                if (webview != null) {
                    webviewContext = webview.getContext();
                    
                    // 1. 直接检查
                    if (webviewContext == activity) {
                        webviewActivity = activity;
                    } else {
                        // 2. 解包ContextWrapper检查
                        if (webviewContext instanceof ContextWrapper) {
                            // Walks the wrapper chain until it reaches the Activity or a context
                            // that is not a ContextWrapper. Example: a WebView built on a
                            // ContextThemeWrapper around the Activity unwraps in one step and
                            // matches.
                            Context baseContext = ((ContextWrapper) webviewContext).getBaseContext();
                            while (baseContext instanceof ContextWrapper && baseContext != activity) {
                                baseContext = ((ContextWrapper) baseContext).getBaseContext();
                            }
                            if (baseContext == activity) {
                                webviewActivity = activity;
                            }
                        }
                    }
                }
                
                // 3. 宽松匹配：WebView 为空、Activity 匹配或ID匹配
                if (webview == null || webviewActivity == activity || System.identityHashCode((Object)webviewContext) == activityId) {
                     // Entries holding a null WebView are removed too. An entry also goes when its
                     // context's identity hash equals the Activity's, even if the direct and
                     // unwrapped checks both failed.
                     iterator.remove();
                     removed++;
                     BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "移除 Activity 关联的 WebView: deviceType=" + deviceType);
                }
            } catch (Exception e) {
                // 出现异常时视为资源已释放，直接清理
                iterator.remove();
                removed++;
                BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "WebView 可能已销毁，移除: " + e.getMessage());
            }
        }
        
        // The summary is logged only when at least one entry was removed.
        if (removed > 0) {
            BleLogHolder.INSTANCE.getLogger().d("RIpcTransfer", "清理 Activity 关联的 WebView 完成: 共移除 " + removed + " 个");
        }
    }

    // 单例
    public static final class Companion {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Returns the same lazily created singleton as the static getInstance, unless a redirect
         * supplies the result.
         */
        public final IpcTransfer getInstance() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17887, new Class[0], IpcTransfer.class);
            if (result.isSupported) {
                return (IpcTransfer)result.result;
            }
            return IpcTransfer.getInstance();
        }
    }

    /**
     * The Function0 passed to LazyKt.lazy; invoke delegates to create, which calls the private
     * constructor.
     */
    public static final class InstanceFactory extends Lambda implements Function0 {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final InstanceFactory INSTANCE;

        public final IpcTransfer create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17888, new Class[0], IpcTransfer.class);
            if (result.isSupported) {
                return (IpcTransfer)result.result;
            }
            return new IpcTransfer();
        }

        InstanceFactory() {
            super(0);
        }

        static {
            // The single shared factory instance, created when the class is initialised.
            InstanceFactory factory = new InstanceFactory();
            INSTANCE = factory;
        }

        @Override
        public Object invoke() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17889, new Class[0], Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return create();
        }
    }
}
