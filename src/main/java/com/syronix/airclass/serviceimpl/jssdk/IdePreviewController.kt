/*
 * Shows an IDE preview page in a WebView placed over the host activity, and reports back to the
 * WebView that asked for it. openPreview drops any earlier preview, starts a timeout and builds
 * and loads a new view. attachWebView then puts that view into the activity's root container and
 * cancels the timeout. A timeout, a load error or an activity pause ends the preview through
 * stopPreview, which sends ide_onStopPreview to the requesting WebView and then detaches. All
 * paths share the webView, containerLayout and timeoutTimer fields, and a null webView means no
 * preview is active.
 */
package com.syronix.airclass.serviceimpl.jssdk

import android.app.Activity
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity
import com.baidu.homework.activity.live.web.LiveWebViewFactory
import com.baidu.homework.base.JsBridgeUtil
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.config.SwitchConfig
import com.baidu.homework.livecommon.config.key.SwitchKey
import com.baidu.homework.livecommon.helper.KeyboardHeightHelper
import com.syronix.action.HybridActionManager
import com.syronix.airclass.R
import com.syronix.airclass.live.config.LiveCfgManager
import com.syronix.common.web.WebView
import com.syronix.hybrid.util.WebViewPoolUtil
import com.syronix.page.model.HybridParamsInfo
import com.syronix.util.CommonParamUtil
import com.syronix.widget.CacheHybridWebView
import com.dradenor.course_ai.LiveAiProcessActivity
import com.dradenor.device.ble.service.qy.util.Ext
import com.dradenor.yike.mvp.record.RecordProcessActivity
import com.dradenor.yike.mvp.util.CodingConfigUtil
import com.dradenor.yike.mvp.util.FileConstantUtil
import com.dradenor.yk.js.ide.IdeActionDataManager
import com.dradenor.yk.js.ide.IdeEvent
import com.dradenor.yk.js.util.YiKeJSLog
import com.dradenor.yk.js.util.mainThread
import java.util.Timer
import java.util.TimerTask
import org.json.JSONException
import org.json.JSONObject

/**
 * IDE 预览控制器
 * 
 * 内部维护 4 个核心对象（WebView、Activity、LifecycleObserver、KeyboardHeightHelper）
 * 对外提供简洁的 open/attach/detach/destroy 接口
 */
class IdePreviewController(private val activity: Activity) {
    
    /**
     * Null means no preview is active. detachWebView clears it, so a later attachWebView does
     * nothing until openPreview builds a new view.
     */
    private var webView: CacheHybridWebView? = null
    /**
     * Set on each openPreview and never cleared here, so stop events still reach the opener after
     * the preview view has been detached.
     */
    private var currentWebView: com.syronix.common.web.WebView? = null // 用于发送事件的 WebView
    /**
     * Kept so that detachWebView removes the view from the same parent it was added to.
     */
    private var containerLayout: FrameLayout? = null
    private var timeoutTimer: Timer? = null
    /**
     * Replaced each time a preview view is built, with the old one released first. Only
     * destroyPreview releases it without building a new one.
     */
    private var webViewHelper: KeyboardHeightHelper? = null // 负责 WebView 相关（键盘监听）
    
    /**
     * These three flags are fixed and only passed through to LiveWebViewFactory.
     */
    private val useCachePool: Boolean = true
    private val preloadEnabled: Boolean = true
    private val reuseEnabled: Boolean = true
    /**
     * createWebView can set this to false, and nothing here sets it back to true, so a switch
     * match keeps this controller off the system kernel from then on.
     */
    private var useSystemKernel:Boolean = true
    
    // 生命周期观察者
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // Pausing the activity ends the preview with the "inactive" event.
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            YiKeJSLog.l.d(TAG_IDE, "app onPause")
            pausePreview()
        }
        
        // Destroying the activity detaches the view and also frees the keyboard helper.
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            YiKeJSLog.l.d(TAG_IDE, "app onDestroy")
            destroyPreview()
        }
    }
    
    /**
     * Only a FragmentActivity exposes a lifecycle, so other activities get no automatic pause or
     * destroy handling.
     */
    init {
        // 监听 Activity 生命周期
        if (activity is FragmentActivity) {
            activity.lifecycle.addObserver(lifecycleObserver)
        }
    }
    
    /**
     * 创建 WebView
     */
    private fun createWebView() {
        val deerSwitch = SwitchConfig.getSwitch(SwitchKey.deerKernelSwitch)
        YiKeJSLog.l.d(TAG_IDE, "deerKernelSwitch: match =" + deerSwitch.match)
        // Only a match value of exactly 1 turns off the system kernel.
        if (deerSwitch.match == 1L) {
            useSystemKernel = false
        }
        webView = LiveWebViewFactory.createWebViewWithInitialScale(
            activity,
            useSystemKernel,
            useCachePool,
            preloadEnabled,
            reuseEnabled,
            actionListener
        )
        // A load error reports state 0 and stops the preview with the "failed" event.
        webView?.setiReceivedErrorListener { webView, request, error ->
            onPreviewLoadError(webView, request, error)
        }
        // 初始化 KeyboardHeightHelper
        webViewHelper?.release()
        // Releasing before replacing keeps one helper bound to the current view.
        webViewHelper = KeyboardHeightHelper(activity, webView)
        // 注册域名到白名单
        registerWhitelistDomains()
    }
    
    /**
     * 注册域名到白名单
     */
    private fun registerWhitelistDomains() {
        // Adds the host of AppVersion.getHost() and each non-empty configured domain to the JS
        // bridge whitelist. This repeats on every createWebView call.
        val whitelistUrl = AppVersion.getHost()
        val whitelistHost = Uri.parse(whitelistUrl).host
        JsBridgeUtil.addWhiteListHost(whitelistHost)
        val clientUrls = LiveCfgManager.getCfgItems()
        clientUrls?.forEach { urlData ->
            if (!TextUtils.isEmpty(urlData.domain)) {
                JsBridgeUtil.addWhiteListHost(urlData.domain)
            }
        }
    }
    
    /**
     * 打开预览页面（核心方法之一）
     * @param webView 发送事件的 WebView
     * @param url 预览页面的 URL
     * @param timeout 超时时间（秒），0 表示使用默认超时时间（15秒）
     */
    fun openPreview(activity: Activity, webView: com.syronix.common.web.WebView, url: String, timeout: Int) {
        // An empty URL returns before any state changes, so the current preview stays as it is.
        if (TextUtils.isEmpty(url)) {
            return
        }
        
        // 移除当前预览
        currentWebView = webView
        // detachWebView removes the lifecycle observer, so the next line has to add it again for
        // this preview.
        detachWebView()
        if (this.activity is FragmentActivity) {
            this.activity.lifecycle.addObserver(lifecycleObserver)
        }
        // 开始新预览
        scheduleTimeout(timeout)
        
        // The branch is chosen on the activity parameter, but the views are built with the
        // activity given to the constructor.
        if (activity is com.baidu.homework.activity.live.web.LiveCacheHybridActivity) {
            val hybridParamsInfo = activity.getHybridParamsInfo()
            createWebViewWithParams(hybridParamsInfo)
            this.webView?.loadUrl(url)
        } else {
            createWebView()
            val finalUrl =  if (url.startsWith("file://")) {
                // 允许本地
                this.webView?.setAllowFileSchema(true)
                // H5加载本地目录
                // 直接加载文件目录 例如 file:///sdcard/DCStudio/iadetest/index.html
                CommonParamUtil.addCommonParam(url)
            }else {
                // 追加公共参数
                FileConstantUtil.addFileCommonParam(url)
            }
            
            this.webView?.loadUrl(finalUrl)
        }
        // Runs after loadUrl and applies to whichever view was just built.
        disableHardwareAcceleration()
    }
    
    private fun disableHardwareAcceleration() {
        if (CodingConfigUtil.useSoftwareControl()) {
            YiKeJSLog.l.d(TAG_IDE, "webview硬解关闭")
            // 设置为软件渲染
            webView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }
    
    /**
     * 添加 WebView 到界面（核心方法之一）
     */
    fun attachWebView(activity: Activity) {

        // Does nothing if the preview has already ended, for example after the timeout fired
        // first.
        val web = webView ?: return
        
        // State 1 marks a successful end. Load errors report 0 and timeouts report 2.
        IdeEvent.state("ide_previewEnd", "state", "1")
        // 取消timeout
        cancelTimeout()
        
        // 添加到布局
        if (activity is com.baidu.homework.activity.live.web.LiveCacheHybridActivity) {
            activity.getRootView()?.let {
                containerLayout = it as FrameLayout
                containerLayout?.addView(web)
            }
        } else if (activity is LiveAiProcessActivity) {
            // The view fills the root FrameLayout and the notch view is hidden. detachWebView
            // makes the notch visible again.
            containerLayout = activity.findViewById(R.id.fl_root)
            containerLayout?.addView(web, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))

            // 隐藏目标 View（ai_notch）
            activity.findViewById<FrameLayout>(com.syronix.airclass.R.id.ai_notch)?.visibility = android.view.View.GONE
        } else if (activity is RecordProcessActivity) {
            containerLayout = activity.findViewById(R.id.fl_mvp_activity_root)
            containerLayout?.addView(web, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ))

            // 隐藏目标 View（mvp_notch）
            activity.findViewById<FrameLayout>(R.id.mvp_notch)?.visibility =
                android.view.View.GONE
        }
    }
    
    /**
     * 移除 WebView（核心方法之一，不销毁资源）
     */
    fun detachWebView() {
        // Without a preview this returns at once, leaving the timer, observer and orientation
        // untouched.
        val web = webView ?: return
        
        // 取消 timeout
        cancelTimeout()
        
        // 从布局中移除
        containerLayout?.let {
            it.removeView(web)
            containerLayout = null
        }
        // Clears the page listener and action listeners so the detached view no longer calls back
        // into this controller.
        web.setPageStatusListener(null)
        if (web.listeners != null){
            web.listeners.clear()
        }
        web.listeners = null
        webView = null;

        // Runs on every detach that had a view.
        IdeActionDataManager.removeAllWebView();

        // 当前退出的时候需要获取打开notch
        if (activity is RecordProcessActivity) {

            // 显示目标 View（mvp_notch）
            activity.findViewById<FrameLayout>(R.id.mvp_notch)?.visibility =
                android.view.View.VISIBLE
        } else if (activity is LiveAiProcessActivity) {
            // 显示目标 View（ai_notch）
            activity.findViewById<FrameLayout>(R.id.ai_notch)?.visibility = android.view.View.VISIBLE
        }
        
        if (activity is FragmentActivity) {
            // The observer is added in init and again by openPreview. Once it is removed here,
            // onPause and onDestroy no longer reach this controller until the next preview opens.
            activity.lifecycle.removeObserver(lifecycleObserver)
        }
        // Each detach that had a view forces landscape orientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 创建 WebView（支持自定义参数）
     */
    private fun createWebViewWithParams(params: HybridParamsInfo) {
        // Takes a pooled view first and creates a new one only when the pool returns null. Both
        // use params.isX5Kit.
        var web = WebViewPoolUtil.getInstance().getWebView(activity, params.isX5Kit)
        if (web == null) {
            web = CacheHybridWebView(activity, params.isX5Kit)
        }
        web?.let {
            it.setiReceivedErrorListener { webView, request, error ->
                onParamsLoadError(webView, request, error)
            }

            // 禁止所有JSB拦截控制总开关
            it.setBanAllHybridActionSwitch(
                params.isBanAllHybridActionFlag,
                params.whiteListBanAllAction
            )
            // Tags the view with this controller's class name and the current time.
            it.setContainerName(javaClass.name)
            it.setContainerCreateTime(System.currentTimeMillis())
        }
        webView = web
        webViewHelper?.release()
        webViewHelper = KeyboardHeightHelper(activity, webView)
        webView?.isInActivity = true
    }
    
    /**
     * 暂停预览（用于 onPause）
     * 发送 inactive 事件并移除 WebView
     */
    fun pausePreview() {
        // Sends "inactive" and then detaches.
        stopPreview("inactive")
    }
    
    /**
     * 销毁预览资源（用于 onDestroy）
     * 移除 WebView 并释放 KeyboardHeightHelper
     */
    fun destroyPreview() {
        // The keyboard helper outlives detachWebView and is freed only here.
        detachWebView()
        // 释放 KeyboardHeightHelper
        webViewHelper?.let {
            it.release()
            webViewHelper = null
        }
    }
    
    /**
     * 调度超时
     */
    private fun scheduleTimeout(seconds: Int) {
        // 0 becomes 15, so the delay is 15000 ms, and 30 gives 30000 ms. Timer.schedule rejects a
        // negative delay with IllegalArgumentException.
        val timeoutSeconds = if (seconds == 0) 15 else seconds
        // A new Timer is made for each schedule, because a cancelled Timer cannot be reused.
        timeoutTimer = Timer()
        timeoutTimer?.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask runs on the timer's own thread. The stop touches views, so it is
                // posted to the main thread, and the stop event is sent before state 2 is
                // reported.
                mainThread {
                    stopPreview("timeout")
                    IdeEvent.state("ide_previewEnd", "state", "2")
                }
            }
        }, timeoutSeconds * 1000L)
    }
    
    /**
     * 取消超时
     */
    private fun cancelTimeout() {
        timeoutTimer?.let {
            it.cancel()
            timeoutTimer = null
        }
    }
    
    /**
     * 停止预览（内部方法）
     */
    private fun stopPreview(event: String) {
        // 发送事件
        sendStopPreviewEvent(event)
        // The event goes out before the detach, and currentWebView survives the detach, so the
        // opener always gets notified.
        detachWebView()
    }
    
    /**
     * 发送停止预览事件
     */
    private fun sendStopPreviewEvent(event: String) {
        YiKeJSLog.l.d(TAG_IDE, "ide_onStopPreview:$event")
        // 通过 Ext.loadFEUrl 向发起预览的 WebView 发送事件
        currentWebView?.let {
            // For example, a timeout sends the payload {"event":"timeout"}.
            Ext.loadFEUrl(it, "ide_onStopPreview", "{\"event\":\"$event\"}")
        }
    }
    
    /**
     * WebView 动作监听器
     */
    private val actionListener = HybridWebView.ActionListener { actionName, argsJson, adInfo ->
        val action = HybridActionManager.getInstance().getWebAction(webView, actionName!!)
        // A missing argument object becomes an empty JSONObject, so the action always receives a
        // non-null object.
        val json = argsJson ?: JSONObject()
        try {
            action?.onAction(activity, json, adInfo)
        } catch (e: JSONException) {

        }
    }
    
    /**
     * 预览加载错误回调
     */
    private fun onPreviewLoadError(
        webView: WebView?,
        request: com.syronix.common.web.WebResourceRequest?,
        error: com.syronix.common.web.WebResourceError?
    ) {
        // 发送事件：加载错误（state=0）
        IdeEvent.state("ide_previewEnd", "state", "0")
        // 停止预览
        stopPreview("failed")
    }
    
    /**
     * WebView 加载错误回调
     */
    private fun onParamsLoadError(
        webView: WebView?,
        request: com.syronix.common.web.WebResourceRequest?,
        error: com.syronix.common.web.WebResourceError?
    ) {
        // 发送事件：加载错误（state=0）
        IdeEvent.state("ide_previewEnd", "state", "0")
        // 停止预览
        stopPreview("failed")
    }

    companion object {
        /**
         * Log tag used by every log line in this controller.
         */
        private const val TAG_IDE = "ide_action"
    }
}
