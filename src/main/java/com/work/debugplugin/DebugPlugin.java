/*
 * Starts the debug core when the app is a debug build or when setDebug(true) is called, and turns
 * app events into ActionEvents for the panel. The core is a RequestManager taken from
 * ServiceLocator, and the panel pages' stores register with it. Each event is submitted with a
 * numeric event id: messages, key/values, network errors, web actions, entries, console lines, log
 * lines and signal codes. One of the initPlugin methods creates the LoadMoreEvent panel page.
 * While visible, its info view shows the uid and server time, refreshed every second on a
 * main-thread handler. hookWebView adds logging to a web page's action, console and URL-load
 * callbacks. The logging and page methods return early while debugEnabled is false, so
 * setDebug(true) must come before initPlugin for a page to be created.
 */
package com.work.debugplugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.debug.DebugUserInfo;
import com.work.debugplugin.config.PluginConfig;
import com.work.debugplugin.config.bridge.ActionResponder;
import com.work.debugplugin.config.callback.ActionCallback;
import com.work.debugplugin.config.callback.SignTestCallback;
import com.work.debugplugin.core.message.signal.console.SignalConsoleItem;
import com.baidu.homework.livecommon.config.LcsModel;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.work.debugplugin.core.service.ServiceLocator;
import com.work.debugplugin.core.service.event.ActionEvent;
import com.work.debugplugin.core.service.event.record.ActionRequest;
import com.work.debugplugin.core.service.event.record.CodeRecord;
import com.work.debugplugin.core.service.event.record.ConsoleRecord;
import com.work.debugplugin.core.service.event.record.EntryRecord;
import com.work.debugplugin.core.service.event.record.RequestRecord;
import com.work.debugplugin.core.service.event.record.ResponseRecord;
import com.work.debugplugin.core.service.event.log.LogRecord;
import com.work.debugplugin.core.service.manager.RequestManager;
import com.work.debugplugin.core.message.network.net.NetDataManager;
import com.work.debugplugin.core.message.signal.console.SignalConsoleManager;
import com.work.debugplugin.core.message.signal.history.SignHistory;
import com.work.debugplugin.core.message.webview.action.history.ActionHistoryStore;
import com.work.debugplugin.core.message.webview.action.actionlist.ActionDataManager;
import com.work.debugplugin.core.message.webview.action.test.ActionTestStore;
import com.work.debugplugin.core.message.webview.console.ConsoleManager;
import com.work.debugplugin.page.LoadMoreEvent;
import com.work.debugplugin.util.DebugUtil;
import com.syronix.common.logger.appender.LogAppender;
import com.syronix.common.logger.manager.LogManager;
import com.syronix.common.logger.Logger;
import com.syronix.common.web.ConsoleMessage;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 调试入口类
 */
public class DebugPlugin {

    /**
     * Volatile so the value written by initCore, releaseCore or setDebug is seen by any thread
     * that checks it before submitting an event, such as the log appender.
     */
    private volatile boolean debugEnabled = false;

    //插件配置
    private PluginConfig pluginConfig = null;
    //核心逻辑处理类
    private RequestManager debugCore = null;

    /**
     * Null until initPluginWithConfig creates it; release sets it back to null.
     */
    private LoadMoreEvent page;
    /**
     * Both the one-second refresh loop and the delayed log retry are posted here, so
     * removeCallbacksAndMessages(null) in release cancels both.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that a visibility set before the page exists is applied when initPluginWithConfig
     * creates the page.
     */
    private boolean pageVisible = false;
    /**
     * Created lazily in scheduleRefresh together with currentTime; a single Date is reused on
     * every tick instead of allocating one per second.
     */
    private SimpleDateFormat timeFormat;
    private Date currentTime;
    /**
     * The same instance must be handed to removeAppender in releaseCore, so it is stored here.
     */
    private LogAppender logAppender ;
    /** The page last hooked, which the panel's web controls act on. */
    private WeakReference<CacheHybridWebView> webViewRef = new WeakReference<>(null);
    /**
     * Sets the reused Date to server time, writes "uid:<uid>" and the time as MM-dd HH:mm:ss on a
     * second line, then reposts itself. This forms a one-second loop that ends only when
     * applyVisibility or release removes it.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            currentTime.setTime(ServerTimeUtils.getServerTime());
            page.infoView.setText("uid:"+ DebugUserInfo.getUid()+"\n"+timeFormat.format(currentTime));
            scheduleRefresh();
        }
    };

    /**
     * INSTANCE is built on the first getInstance call, when the holder class is initialised; the
     * field is not final.
     */
    public static class SingletonHolder {
        static DebugPlugin INSTANCE = new DebugPlugin();
    }

    /**
     * Outside a debug build nothing starts here; setDebug(true) starts the core later.
     */
    private DebugPlugin() {
        if (AppContextHolder.isDebug()) {
            initCore();
        }
    }

    public static DebugPlugin getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * debugEnabled is set first because initLogWithRetry returns at once while it is false.
     * debugCore.init runs before the stores register. initLogWithRetry(1) marks the first attempt,
     * which allows a single delayed retry.
     */
    private void initCore() {
        Log.e("debug_plugin","init");
        debugEnabled = true;
        debugCore = ServiceLocator.getInstance().get(RequestManager.class);
        debugCore.init();
        // The pages' stores listen from the start, so the panel shows what came before it opened.
        com.work.debugplugin.core.message.log.normal.LogManager.getInstance().register();
        NetDataManager.getInstance().register();
        ConsoleManager.getInstance().register();
        ActionDataManager.getInstance().register();
        ActionTestStore.getInstance().register();
        SignHistory.getInstance().register();
        SignalConsoleManager.getInstance().register();
        ActionHistoryStore.getInstance().register();
        initLogWithRetry(1);
    }

    /**
     * release() is called while debugEnabled is still true, because release returns early once it
     * is false. The appender is then removed from the logger if one exists.
     */
    private void releaseCore() {
        if(debugEnabled){
            Log.e("debug_plugin","release");
            release();
            if (debugCore != null) {
                debugCore.release();
                debugCore = null;
            }
            Logger logger = LogManager.getInstance().getLogger();
            if (logger != null) {
                logger.removeAppender(logAppender);
            }
        }
        debugEnabled = false;

    }

    public boolean isDebug() {
        return debugEnabled;
    }

    /**
     * true starts the core only if it is off, so repeated calls do not register stores twice.
     * false always goes to releaseCore, which does nothing unless debug was on.
     */
    public void setDebug(boolean value) {
        if (value) {
            if (!debugEnabled) {
                initCore();
            }
        } else {
            releaseCore();
        }
        debugEnabled = value;
        Log.e("debug_plugin","setDebug "+value);
    }

    /**
     * 设置可见性（可动态调用）
     */
    public void setPageVisible(boolean visible) {
        // Stored even when the page does not exist yet or debug is off; applyVisibility ignores
        // the call in those cases.
        pageVisible = visible;
        applyVisibility(visible);
    }

    /**
     * 初始化调试面板页面，使用默认配置
     */
    public void initPlugin(Activity activity) {
        // Builds the default config only when none is set, so a second call does nothing. After
        // release clears pluginConfig, the next call builds the page again.
        if (!debugEnabled) {
            return;
        }
        Log.e("debug_plugin","initDebugPlugin");
        // 如果未配置，使用默认配置
        if (pluginConfig == null) {
            PluginConfig.Builder builder = new PluginConfig.Builder();
            initPluginWithBuilder(activity,builder);
        }
    }

     /**
      * Sets both callbacks on the caller's builder, replacing any the caller set. Panel actions go
      * to DebugUtil.handleAction with the activity captured here.
      */
     public void initPluginWithBuilder(final Activity activity, PluginConfig.Builder builder) {
        if (!debugEnabled) {
            return;
        }
        Log.e("debug_plugin","initDebugPlugin");
         builder.setActionCallback(new ActionCallback() {
             @Override
             public void onAction(String action, String data) {
                 DebugUtil.handleAction(activity,action,data);
             }
         });
         // Test signals from the panel go through the app's signal dispatch like received ones.
         builder.setSignTestCallback(new SignTestCallback() {
             @Override
             public void onSignTest(SignalConsoleItem item) {
                 // Copies the item's sign and content into an LcsModel so the dispatcher handles
                 // it like a signal it received.
                 LcsModel model = new LcsModel();
                 model.sign_no = item.getSign();
                 model.data = item.getContent();
                 SignalMessageDispatcher.getInstance().dispatch(model);
             }
         });
         PluginConfig config = builder.build();
         initPluginWithConfig(activity,config);
    }

    /**
     * The page is built once; later calls only swap the config and reapply visibility, and the
     * activity passed later is not used for anything.
     */
    public void initPluginWithConfig(Activity activity, PluginConfig config) {
        if (!debugEnabled) {
            return;
        }
        Log.e("debug_plugin","initDebugPlugin");
        if (page == null) {
            page = new LoadMoreEvent(activity);
            page.create();
        }
        pluginConfig = config;
        applyVisibility(pageVisible);
    }


    /**
     * Pending refreshes are removed first so that two visible calls in a row do not run two loops.
     * Hiding sets the view to GONE and posts nothing.
     */
    private void applyVisibility(boolean visible) {
        if (!debugEnabled) return;
        if (page == null || page.infoView == null) return;
        handler.removeCallbacks(refreshRunnable);
        if (visible) {
            page.infoView.setVisibility(View.VISIBLE);
            scheduleRefresh();
        } else {
            page.infoView.setVisibility(View.GONE);
        }
    }

    /**
     * The first tick runs 1000 ms after the page is shown, so the info view keeps its earlier text
     * for that first second.
     */
    private void scheduleRefresh() {
        if(timeFormat == null){
            timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
            currentTime = new Date();
        }
        handler.postDelayed(refreshRunnable, 1000);
    }


    /**
     * 设置Web调试环境
     *
     * @param newWebView CacheHybridWebView
     */
    public void hookWebView(CacheHybridWebView newWebView) {
        if (!debugEnabled) {
            return;
        }
        Log.e("debug_plugin","initWebView");
        // Held weakly so the plugin does not keep the page alive; getWebView returns null once the
        // page is collected.
        webViewRef = new WeakReference<>(newWebView);
        // The page must already have at least one action listener. The first one is kept and
        // called before each action is logged.
        final HybridWebView.ActionListener previousListener = newWebView.listeners.get(0);
        // The static PluginConfig.userAgent changes only for a non-empty user agent, so an empty
        // one leaves the previous value in place.
        if(!TextUtils.isEmpty(newWebView.userAgent)){
            PluginConfig.userAgent = newWebView.userAgent;
        }
        newWebView.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, JSONObject jsonObject, HybridWebView.AdInfo adInfo) {
                if (null != previousListener) {
                    // Calls the earlier listener first, with an ActionResponder wrapping adInfo
                    // and the action, then logs the action with its callback name. The callback
                    // name is "" when adInfo is null.
                    previousListener.onAction(action, jsonObject, new ActionResponder(adInfo,action));
                }
                String callback = "";
                if(adInfo != null){
                    callback = adInfo.getCallbackFun();
                }
                logJson(action, jsonObject,callback);
            }
        });
        // Replaces the page's chrome client; each console message is logged as event 5, and the
        // base class result is still returned.
        newWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                logConsole(consoleMessage.message(), consoleMessage.messageLevel());
                return super.onConsoleMessage(consoleMessage);
            }
        });
        // The start of each URL load becomes a TIP console line of the form "loadUrl: [ url ]".
        newWebView.setUrlLoadListener(new CacheHybridWebView.UrlLoadListener() {
            @Override
            public void onStart(WebView view, String url) {
                logConsole("loadUrl: [ " + url + " ]", ConsoleMessage.MessageLevel.TIP);
            }
        });
    }

    /** The page last hooked while it lives, or null. */
    public CacheHybridWebView getWebView() {
        return webViewRef.get();
    }

    /**
     * If the logger is not ready, attempt 1 schedules attempt 2 after 5000 ms; if attempt 2 fails
     * too, no appender is added. For example, if the logger is null at init and still null 5 s
     * later, no log lines reach the panel. Both attempts check debugEnabled, so turning debug off
     * in between stops the retry.
     */
    private void initLogWithRetry(int attempt) {
        if (!debugEnabled) {
            return;
        }
        Logger logger = LogManager.getInstance().getLogger();
        Log.e("debug_plugin","initLog config  "+logger);
        if (logger != null) {
            // Each line of the app's log channels goes to the panel's log page as event 6.
            logAppender = new LogAppender() {
                @Override
                public void append(int priority, String channel, String line) {
                    // Checked on each line so that lines arriving after releaseCore clears
                    // debugCore are dropped.
                    if (debugCore != null && debugEnabled) {
                        debugCore.submit(new ActionEvent(new LogRecord(channel, line, priority), 6));
                    }
                }
            };
            logger.addAppender(logAppender);
            return;
        }
        // 首次初始化重试一次
        if (attempt == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initLogWithRetry(2);
                }
            }, 5000);
        }
    }

    /**
     * 获取自定义配置
     */
    public PluginConfig getPluginConfig() {
        // Builds and stores a default config without the action and signal callbacks. Calling this
        // before initPlugin makes pluginConfig non-null, so initPlugin then skips creating the
        // page.
        if (pluginConfig == null) {
            pluginConfig = new PluginConfig.Builder().build();
        }
        return pluginConfig;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Frees the page and every callback pending on the handler and clears the config;
        // debugCore and the appender are left to releaseCore.
        if (!debugEnabled) {
            return;
        }
        Log.e("debug_plugin","release");
        if (page != null) {
            page.release();
            page = null;
        }
        handler.removeCallbacksAndMessages(null);
        pluginConfig = null;
    }

    public void logMessage(String message) {
        if (debugCore == null || !debugEnabled) {
            return;
        }
        // Null or empty messages are dropped.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        RequestRecord value = new RequestRecord(message);
        // The second argument is the event id listeners subscribe to. This class uses 1 message, 2
        // key/value and network error, 3 web action, 4 entry, 5 console, 6 log line, 7 code.
        ActionEvent event = new ActionEvent(value,1);
        debugCore.submit(event);
    }

    public void logKeyValue(String key,String value) {
        if (debugCore == null || !debugEnabled) {
            return;
        }
        // An empty value is dropped, while an empty key is still sent.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ResponseRecord record = new ResponseRecord(key,value);
        ActionEvent event = new ActionEvent(record,2);
        debugCore.submit(event);
    }

    /** A long-connection signal: its sign number and data go to the signal console. */
    public void onSignal(String data, int signNo) {
        logCode(data, signNo);
    }

    public void logNetworkError(NetError2 error, String message) {
        // error is read before the debug check, so it must be non-null even while debug is off.
        // The record always carries the status 500.
        NetError errorCode = error.getErrorCode();
        if (debugCore == null || !debugEnabled) {
            return;
        }
        ResponseRecord record = new ResponseRecord(errorCode.getCode(),message,500);
        ActionEvent event = new ActionEvent(record,2);
        debugCore.submit(event);
    }

    public void logJson(String action, JSONObject json,String callbackFun) {
        if (debugCore == null || !debugEnabled) {
            return;
        }
        // A null JSON object is sent as "{}".
        String actionStr = json != null ? json.toString() : "{}";
        ActionRequest request = new ActionRequest(action, actionStr, callbackFun);
        ActionEvent event = new ActionEvent(request, 3);
        debugCore.submit(event);
    }

    public void logEntry(String entry, String action, String data) {
        if (debugCore == null || !debugEnabled) {
            return;
        }
        // No empty checks: any entry, action and data, including nulls, are submitted as they are.
        EntryRecord value = new EntryRecord(entry,action,data);
        ActionEvent event = new ActionEvent(value,4);
        debugCore.submit(event);
    }

    public void logConsole(String message, ConsoleMessage.MessageLevel level) {
        if (debugCore == null || !debugEnabled) {
            return;
        }
        // Null or empty console text is dropped, like in logMessage.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ConsoleRecord value = new ConsoleRecord(message,level);
        ActionEvent event = new ActionEvent(value,5);
        debugCore.submit(event);
    }

    public void logCode(String type,int code){
        if (debugCore == null || !debugEnabled) {
            return;
        }
        CodeRecord value = new CodeRecord(code,type);
        ActionEvent event = new ActionEvent(value,7);
        debugCore.submit(event);
    }

}
