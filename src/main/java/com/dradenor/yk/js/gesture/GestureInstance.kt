/*
 * Runs a camera gesture feature for a hybrid web page through one lazily created singleton.
 * `start` checks camera permission, memory and free space. On the first run it decrypts the
 * downloaded "gesture" model file on an IO thread, initialises the AI SDK and shows a
 * `GestureView`. `aiInitState` moves from 0 to 1 when setup begins and to 2 on the main thread
 * once the SDK reports success; `release` resets it to 0 and drops the scope, view and activity.
 * The observer attached to the current activity forwards stop and resume to the view and releases
 * everything on destroy.
 */
package com.dradenor.yk.js.gesture

import com.dradenor.yk.js.model.JSResponse.Companion.result
import com.dradenor.yk.js.model.JSResponse.Companion.responseStatus
import com.dradenor.yk.js.model.JSResponse.Companion.response
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.FileUtil2
import com.baidu.homework.service.IJSDownloadService
import com.syronix.ai.AISDKStrategeManager
import com.syronix.services.provider.ServiceProvider
import com.dradenor.ai.download.ModelManager
import com.dradenor.yk.js.download.HttpFetch
import com.dradenor.yk.js.gesture.ai.AiHandler
import com.dradenor.yk.js.gesture.model.RectInfo
import com.dradenor.yk.js.gesture.view.GestureView
import com.dradenor.yk.js.model.JSResponse
import com.dradenor.yk.js.nlog.BizJSEventHelp
import com.dradenor.yk.js.util.CheckPermissionUtils
import com.dradenor.yk.js.util.MemoryUtil
import com.dradenor.yk.js.util.YiKeJSLog
import com.dradenor.yk.js.util.mainThread
import com.dradenor.yk.js.util.mainThreadHandler
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so the single instance comes only from `getInstance`, and all
 * callers share its state.
 */
class GestureInstance private constructor() {
    // 初始化状态 0-未初始化 1-初始化中 2-初始化完成
    var aiInitState = 0
    /**
     * This is the activity whose lifecycle currently carries `observer`; `start` replaces it and
     * `release` clears it.
     */
    private var mContext: FragmentActivity? = null
    /**
     * The scope is created only on the state-0 path of `start`; cancelling it in `release`
     * abandons a decrypt step that has not finished.
     */
    private var coroutineScope: CoroutineScope? = null
    /**
     * The same observer object is added and removed on every start, so `removeObserver` always
     * finds the instance that was registered.
     */
    private val observer = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            gestureView?.onStop()
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            gestureView?.onResume()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            AISDKStrategeManager.releaseSdk()
            release()
        }
    }

    companion object {
        const val TAG = "GestureInstance"
        /**
         * `lazy` without a mode is synchronized, so concurrent first calls still build a single
         * instance.
         */
        private val instanceDelegate = lazy { GestureInstance() }
        fun getInstance() = instanceDelegate.value
    }

    var gestureView: GestureView? = null

    fun start(
        context: FragmentActivity,
        rectInfo: RectInfo,
        adInfo: HybridWebView.AdInfo?
    ) {
        // The camera permission is tested before `preCheck`, so a missing permission is reported
        // as 3101 even on a device that would also fail the memory or space check.
        BizJSEventHelp.startGesture()
        if (!CheckPermissionUtils.INSTANCE.isGranted("android.permission.CAMERA")) {
            adInfo?.apply {
                this.responseStatus(3101)
            }
            BizJSEventHelp.gestureEnd(false, 3101)
            return
        }
        if (!preCheck(context, adInfo)) return
        // This detaches the observer from a previous activity, so that activity's destroy cannot
        // release the new session. Re-adding to the same activity is ignored by the lifecycle
        // registry.
        if (mContext !== context) mContext?.lifecycle?.removeObserver(observer)
        mContext = context
        context.lifecycle.addObserver(observer)
        when (aiInitState) {
            0 -> {
                val service = ServiceProvider.getService(IJSDownloadService::class.java)
                val md5 = HttpFetch.getInstance().getMd5ByType("gesture")
                val filePath = service.getFilePath(md5)
                YiKeJSLog.logG.d(TAG, "初始化操作 md5=$md5 path:$filePath ")
                // On an empty md5 or a missing file, the state stays 0, so a later `start` retries
                // the whole check.
                if (TextUtils.isEmpty(md5) || !File(filePath).exists()) {
                    adInfo?.apply {
                        this.response(500,
                            "手势相关资源不完整")
                    }
                    BizJSEventHelp.gestureEnd(false, 2004)
                    return
                }
                // Success is reported to the page before the SDK is ready; readiness reaches the
                // view later through `notifyInitSuccess`.
                adInfo?.apply {
                    this.responseStatus()
                }
                // The state is set to 1 before the async work starts, so a `start` that arrives
                // while setup is running falls into the 2003 branch instead of starting a second
                // setup.
                aiInitState = 1
                // Any view from an earlier session is released before it is replaced.
                gestureView?.release()
                gestureView = GestureView(context, rectInfo, adInfo)
                gestureView?.show()
                coroutineScope =
                    CoroutineScope(SupervisorJob() + Dispatchers.Main)
                coroutineScope?.launch {
                    YiKeJSLog.logG.e(TAG, "开始解压任务")
                    withContext(Dispatchers.IO) {
                        YiKeJSLog.logG.e(TAG, "异步解压文件")
                        ModelManager.deDcryptFile(
                            filePath,
                            md5
                        )
                    }
                    YiKeJSLog.logG.e(
                        TAG,
                        "解压文件完成，初始化aiSDK"
                    )
                    val startTime = System.currentTimeMillis()
                    // State and view changes inside this callback are wrapped in `mainThread`. On
                    // failure, `release` returns the state to 0 so that `start` can try again.
                    AISDKStrategeManager.initSdk(false) {
                            isSuccess, errorCode ->
                        if (!isSuccess) {
                            YiKeJSLog.logG.e(TAG, "初始化ai失败：$errorCode 初始化时间：${System.currentTimeMillis() - startTime}")
                            BizJSEventHelp.gestureEnd(false)
                            mainThread {
                                release()
                            }
                            return@initSdk
                        }
                        AiHandler.INSTANCE.initAi()
                        YiKeJSLog.logG.d(TAG, "初始化ai结果：$isSuccess $errorCode 初始化时间：${System.currentTimeMillis() - startTime}")
                        BizJSEventHelp.gestureEnd(true)
                        mainThread {
                            aiInitState = 2
                            gestureView?.notifyInitSuccess()
                        }
                    }
                }
            }
            1 -> {
                adInfo?.apply {
                    this.responseStatus(2003)
                }
                BizJSEventHelp.gestureEnd(false, 2003)
            }
            else -> {
                // 已经初始化完了
                gestureView?.release()
                // The view is built with a fourth argument of true here, while the state-0 path
                // uses three arguments and signals readiness later.
                gestureView = GestureView(context, rectInfo, adInfo, true)
                gestureView?.show()
                adInfo?.apply {
                    this.responseStatus()
                }
                BizJSEventHelp.gestureEnd(true)
            }
        }
    }

    /**
     * 释放所有资源
     */
    fun release() {
        // Cancelling and nulling the scope, then zeroing the state, lets the next `start` run the
        // full setup again.
        coroutineScope?.cancel()
        coroutineScope = null
        aiInitState = 0
        AISDKStrategeManager.managerRelease()
        // The observer is removed before `mContext` is cleared, because removing it afterwards
        // would leave it registered.
        mContext?.lifecycle?.removeObserver(observer)
        mContext = null
        gestureView?.release()
        gestureView = null
    }

    /**
     * `stop` replies with success in states 1 and 2 and with 2004 when nothing was started.
     */
    fun stop(adInfo: HybridWebView.AdInfo?) {
        YiKeJSLog.logG.e(TAG, "停止初始化 当前状态:$aiInitState")
        when (aiInitState) {
            1 -> {
                // While setup is still running, the view goes away at once, but the full release
                // and the reply wait 500 ms on the main handler.
                gestureView?.release()
                gestureView = null
                mainThreadHandler.postDelayed({
                    release()
                    adInfo?.apply {
                        this.responseStatus()
                    }
                }, 500)
            }
            2 -> {
                release()
                adInfo?.apply {
                    this.responseStatus()
                }
            }
            else -> {
                adInfo?.apply {
                    this.responseStatus(2004)
                }
            }
        }
    }

    /**
     * `check` reports download status to the page without starting anything; it replies only after
     * `preCheck` passes.
     */
    fun check(fragmentActivity: FragmentActivity, adInfo: HybridWebView.AdInfo?) {
        if (!preCheck(fragmentActivity, adInfo)) return
        val downloadTask = HttpFetch.getInstance().isTaskDownloaded("gesture")
        // A null task means the "gesture" resource is not yet downloaded, so the page gets a 500
        // reply; otherwise the task itself is returned through `result`.
        if (downloadTask == null) {
            adInfo?.let {
                adInfo.response(500,
                    "手势相关资源没下载完,稍后重试")
            }
            return
        }
        YiKeJSLog.logG.d(TAG, "返回结果：${downloadTask.status} progress:${downloadTask.progress}")
        adInfo?.run {
            this.result(downloadTask)
        }
    }

    /**
     * `preCheck` replies to the page itself and returns false on the first failed check: memory
     * gives 1000, then space gives 1001. Callers just return on false.
     */
    private fun preCheck(context: FragmentActivity, adInfo: HybridWebView.AdInfo?): Boolean {
        val memory = MemoryUtil.getTotalMem(context)
        if (memory < 3072) {
            adInfo?.apply {
                this.responseStatus(1000)
            }
            return false
        }
        // Free space on the volume of the app's external files directory; 500 * 1024 * 1024 =
        // 524,288,000 bytes or less gives 1001.
        if (FileUtil2.availableSpace(AppContextHolder.getApplication().getExternalFilesDir(null)) <= 500 * 1024 * 1024) {
            adInfo?.apply {
                this.responseStatus(1001)
            }
            return false
        }
        return true
    }

    fun updatePosition(rect: RectInfo, adInfo: HybridWebView.AdInfo?) {
        // With no view shown, there is nothing to move, so the reply is 2004.
        if (gestureView == null) {
            adInfo?.apply {
                adInfo.responseStatus(2004)
            }
            return
        }
        gestureView?.onPositionChange(rect)
        adInfo?.apply {
            this.responseStatus()
        }
    }
}
