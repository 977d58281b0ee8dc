/*
 * Runs one voice recognition session for a web page and reports its progress back through the
 * page's webview. `start` fills `paramInfo` from the JSON parameters, checks microphone permission
 * and the current `status`, and sets the online switch. `startInner` then hands the parameters to
 * `VoiceEvaluator` with `evaluateCallback`. That callback answers the pending bridge call, pushes
 * begin, result and error JSON through `loadFEUrl`, and after each sentence result calls `reset`.
 * `reset` stops the evaluator and restarts it 300 ms later on the main-thread handler. The integer
 * `status` is shared by all paths: `startInner` sets 2003, `onBegin` sets 0, and `onEnd`, the stop
 * paths and `cancelInner` set 2004, so `stop` and `restart` choose their branch from it.
 */
package com.dradenor.yk.js.evaluate.impl

import com.dradenor.device.ble.service.qy.util.Ext.loadFEUrl
import com.dradenor.yk.js.model.JSResponse.Companion.result
import com.dradenor.yk.js.model.JSResponse.Companion.responseStatus
import com.dradenor.yk.js.model.JSResponse.Companion.response
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.ClientInfo
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.evaluate2.EvaluateResultListener
import com.baidu.homework.livecommon.evaluate2.EvaluateSwitch
import com.baidu.homework.livecommon.evaluate2.VoiceEvaluator
import com.baidu.homework.livecommon.model.EvaluateInfo
import com.baidu.homework.livecommon.util.GsonUtil
import com.baidu.homework.service.IJSSDKService
import com.syronix.services.provider.ServiceProvider
import com.dradenor.device.ble.service.qy.util.Ext
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import com.dradenor.yk.js.evaluate.IRecognize
import com.dradenor.yk.js.evaluate.config.EvaluateConstants
import com.dradenor.yk.js.evaluate.model.EvaluateResultV2
import com.dradenor.yk.js.evaluate.model.ParamInfo
import com.dradenor.yk.js.model.JSResponse
import com.dradenor.yk.js.nlog.BizJSEventHelp
import com.dradenor.yk.js.util.CheckMicPermissionUtils
import com.dradenor.yk.js.util.JSStore
import com.dradenor.yk.js.util.YiKeJSLog
import java.lang.ref.SoftReference
import org.json.JSONObject

/**
 * All session state lives in fields of one instance, so a second `start` on the same instance
 * replaces the activity, callback and parameters of the first.
 */
class RealRecognizeImpl : IRecognize {

    /**
     * The lookup is nullable, so every use goes through `?.`, and `canOpen` falls back to false
     * when no service is found.
     */
    private val jsService: IJSSDKService? by lazy {
        ServiceProvider.getService(IJSSDKService::class.java)
    }


    // 本次开启评测时间戳记录点  单位毫秒
    private var currentTimeMillis: Long = 0
    /**
     * Time of the last text sent to the page; together with `lastWordString` it drops a repeat of
     * the same text within 500 ms, and `clearLastWord` zeroes it.
     */
    private var lastTimeMills: Long = 0

    // 中英文sdk判断
    private var isEn: Boolean? = null

    // 参数对象json
    private var paramsJObj: JSONObject = JSONObject()
    /**
     * Refilled by `initCommonParam` on each `start`; it supplies the score threshold, the timeout
     * used by `reset` and the data logged by `BizJSEventHelp`.
     */
    private var paramInfo: ParamInfo = ParamInfo()

    // 软引用  去掉多余外围引用
    private var softActivity: SoftReference<Activity>? = null
    // 软引用  去掉多余外围引用
    private var softReturnCallback: SoftReference<HybridWebView.AdInfo>? = null
    // 软引用  去掉多余外围引用
    private var stopReference: SoftReference<HybridWebView.AdInfo>? = null
    // 原生测评中的状态
    private var status = 2004
    // 用于标记是否要返回status 0
    private var testReturnTag = false

    companion object {
        const val TAG = "RecognizeImpl"
        const val MIN_TIME_MILLIS = 50L  // 防抖 50ms
    }

    /**
     * Returns the field when it is set, otherwise reads `languageType` from the current
     * parameters, where only 1 counts as English; a missing key reads as 0 and gives false.
     */
    private fun isEn(): Boolean? {
        if (isEn == null) {
            return try {
                paramsJObj.optInt("languageType") == 1
            } catch (e: Exception) {
                false
            }
        }
        return isEn
    }

    /**
     * `onEnd` calls the same `download2` again when it sees error code 30000.
     */
    override fun initSDk() {
        VoiceEvaluator.getInstance().download2()
    }

    /**
     * Posted when a stop arrives while status is 2003. After the delay it goes through
     * `stopOuter`, which checks the status again, and it does nothing once `stopReference` has
     * been cleared.
     */
    private var stopRunnable: Runnable = Runnable {
        stopReference?.get()?.let {
            stopOuter(it)
        }
    }

    /**
     * Restarts and deferred stops are posted here, so `runnable` and `stopRunnable` run on the
     * main thread.
     */
    private val handler = Handler(Looper.getMainLooper())


    /**
     * 处理识别结果【可异常】
     */
    private fun handleResult(resultDTO: EvaluateInfo.ResultDTO, info: EvaluateInfo?): Boolean {
        // Keeps only sentences in which every word scores above -1, then joins each sentence's
        // words until one falls below the online or offline threshold or has no text. A sentence
        // is sent only when the joined length equals its word count. For example, three
        // one-character words all above 60 give length 3 == 3 and are sent; a break after two
        // gives 2 != 3, and the next sentence is tried. With no match, the result is true if any
        // sentence survived the filter and false if none did or `senList` is null.
        val sendResultFlag = resultDTO.senList?.filter {
            it.all { item -> item.score > -1 }
        }?.let {
            val score = paramInfo.getScore(EvaluateSwitch.INSTANCE.isEnabled())
            for (senList in it) {
                val builder = StringBuilder()
                for (item in senList) {
                    if (item.score < score || item.word == null){
                        break
                    }
                    YiKeJSLog.logF.d(TAG, "识别结果 score:${item.score} word:${item.word}  id值:${info?.id}")
                    builder.append(item.word)
                }
                val content = builder.toString()
                if (content.length == senList.size) {
                    YiKeJSLog.logF
                        .d(TAG, "识别结果： curIndex = ${resultDTO.curIndex} 内容：$content id:${info?.id}")
                    // `let` is inline, so this returns from `handleResult` itself with
                    // `sendResult`'s outcome.
                    return sendResult(senList, content)
                }
            }
            return@let it.isNotEmpty()
        } ?: false
        return sendResultFlag
    }

    private fun sendResult(
        senList: List<EvaluateInfo.SenListDTO>, content: String
    ): Boolean {
        // The same text within 500 ms of the last send returns false, which sends the caller down
        // `reset(false)`.
        if (TextUtils.equals(lastWordString, content) && (System.currentTimeMillis() - lastTimeMills < 500)) {
            YiKeJSLog.logF.e(TAG, "通知fe之前 时间小于500ms过滤 $content")
            return false
        }
        lastWordString = content
        lastTimeMills = System.currentTimeMillis()
        val score = paramInfo.getScore(EvaluateSwitch.INSTANCE.isEnabled())
        YiKeJSLog.logF.e(TAG, "通知fe 识别结果 online:${EvaluateSwitch.INSTANCE.isEnabled()} score:$score content:$content ")
        // In debug mode the raw sentence and its text also go to the bridge callback, in addition
        // to the page event below.
        if (EvaluateConstants.isDebugMode()) {
            softReturnCallback?.get()?.apply {
                this.result(EvaluateResultV2(
                        senList, content
                    ))
            }
        }
        // Status 1 carries recognized text; it is always sent on the Chinese event name.
        val json = generateCallbackJson(
            status = 1, content = content
        )
        softReturnCallback?.get()?.webview?.apply {
            this.loadFEUrl("icmd_onRecognizeEvent", json)
        }
        return true
    }


    /**
     * Builds the status/content pair that every page event here uses: 0 on begin, 1 with text, 2
     * after an error that follows a begin.
     */
    private fun generateCallbackJson(status: Int, content: String = ""): String {
        return Ext.processJson(
            "status" to status, "content" to content
        )
    }


    /**
     * Passed to `startEvaluate` on every start and restart; all page notifications come from these
     * overrides.
     */
    private val evaluateCallback: EvaluateResultListener = object : EvaluateResultListener {

        override fun onResult(
            result: Double,
            f: String?,
            audioPath: String?,
            xmlPath: String?,
            packetPath: String?,
            evaluatePath: String?,
            evaluateResponse: EvaluateResponse?
        ) {

        }

        // Setting status to 0 is what lets `onEResultV2` accept results. The bridge call and the
        // success event are answered only on the first begin after `start`, because
        // `testReturnTag` stays true across restarts posted by `runnable`.
        override fun onBegin() {
            // 首次回调  status 0
            status = 0
            YiKeJSLog.logF.d(TAG, "开始录音")
            if(!testReturnTag){
                BizJSEventHelp.cmdEnd(true, paramInfo, 0)
                softReturnCallback?.get()?.apply {
                    this.responseStatus()
                }
                testReturnTag = true
            }
            // 正常逻辑回调
            val jsCallback = if (isEn() == true) "icmd_onEnRecognizeResult" else "icmd_onRecognizeEvent"
            softReturnCallback?.get()?.webview?.apply {
                this.loadFEUrl(jsCallback, generateCallbackJson(0))
            }

        }


        // Results are dropped unless status is 0, that is, after `onBegin` and before any stop or
        // end path resets it to 2004.
        override fun onEResultV2(info: EvaluateInfo) {
            if (AppVersion.isDebug()) {
                YiKeJSLog.logF.d(TAG, "onResult ${info.result?.curIndex} status=${status}")
            }
            if (status != 0) {
                return
            }
            info.result?.let {
                YiKeJSLog.logF
                    .d(TAG, "识别结果00 id值:${info.id}")
                // A sent result asks for a debounced restart, while `reset(false)` restarts only
                // once the timeout has passed since the last start.
                if (handleResult(it, info)) {
                    this@RealRecognizeImpl.reset(true)
                } else {
                    this@RealRecognizeImpl.reset(false)
                }
            }

        }

        // The wrapped object is passed through Gson as a string, so the page receives a
        // JSON-encoded string literal. An `s` that is not valid JSON makes `JSONObject(s)` throw.
        override fun onEnResultV2(s: String) {
            val json = JSONObject(s)
            val jObj = JSONObject()
            jObj.put("status", 1)
            jObj.put("content", json)
            val content = GsonUtil.getGson().toJson(jObj.toString())
            softReturnCallback?.get()?.webview?.apply {
                this.loadFEUrl("icmd_onEnRecognizeResult", content)
            }
        }

        fun onPlayCompeleted() {

        }

        override fun onUpdateVolume(volume: Int) {

        }

        // Code 10015 returns before status is touched; every other code sets status to 2004, so
        // late results are ignored.
        override fun onEnd(errorCode: Int) {
            YiKeJSLog.logF.e(TAG, "结束录音 errorcode:${errorCode}  testReturnTag=$testReturnTag")
            if(errorCode == 10015){
                return
            }
            status = 2004
            when (errorCode) {
                0 -> {

                }

                // Retries the resource download and fails the pending bridge call with 2004.
                30000 -> {
                    YiKeJSLog.logF.e(TAG, "离线资源没下载成功，已尝试重新获取")
                    VoiceEvaluator.getInstance().download2()
                    softReturnCallback?.get()?.apply {
                        this.responseStatus(2004)
                    }
                }

                else -> {
                    // 开启评测后遇到异常，主动发一个状态2
                    if(testReturnTag) {
                        val jsCallback =
                            if (isEn() == true) "icmd_onEnRecognizeResult" else "icmd_onRecognizeEvent"
                        softReturnCallback?.get()?.webview?.let {
                            it.loadFEUrl(jsCallback,
                                generateCallbackJson(2))
                        }
                    }else{
                        YiKeJSLog.logF.e(TAG, "初始化阶段就异常了 错误码：$errorCode")
                        // 测试阶段 返回失败
                        softReturnCallback?.get()?.apply {
                            this.responseStatus(2004)
                        }
                        BizJSEventHelp.cmdEnd(false, paramInfo, 2004)
                    }
                }
            }
        }

        override fun onStop3Stream() {
        }
    }

    /**
     * Last text sent to the page, compared in `sendResult` and reset by `clearLastWord`.
     */
    private var lastWordString: String = ""

    /**
     * 重新识别
     */
    private fun reset(isSendResult: Boolean) {
        // Two ways to proceed. With `startInner` at t=1000 and timeout 10, `reset(true)` at 1030
        // fails 1030 > 1050 and then fails 1030 > 11000, so it returns; `reset(true)` at 1100
        // restarts. `reset(false)` proceeds only when a start time exists and more than timeout
        // seconds have passed, e.g. at 11001.
        val currentTimeMillis = System.currentTimeMillis()
        if (isSendResult && currentTimeMillis > this.currentTimeMillis + MIN_TIME_MILLIS) {
            this.currentTimeMillis = currentTimeMillis
        } else {
            if (this.currentTimeMillis != 0L && currentTimeMillis > this.currentTimeMillis + paramInfo.timeOut * 1000) {
                this.currentTimeMillis = currentTimeMillis
            } else {
                return
            }
        }
        YiKeJSLog.logF.e(TAG, "reset重置sdk $isSendResult")
        // Removing the pending `runnable` first collapses several resets inside 300 ms into one
        // restart.
        stopInner(softActivity?.get())
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 300)
    }

    /**
     * Restarts with the stored parameters and a null `adInfo`, so `softReturnCallback` from the
     * original `start` is kept. It returns quietly if the activity is gone or is not a
     * `FragmentActivity`.
     */
    private val runnable = Runnable {
        val activity: FragmentActivity =
            softActivity?.get() as? FragmentActivity ?: return@Runnable
        startInner(activity, paramsJObj, isEn() == true, null)
    }


    /**
     * 开始识别
     */
    override fun start(
        activity: FragmentActivity, paramsJObj: JSONObject, isEnglish: Boolean, adInfo: HybridWebView.AdInfo?
    ) {
        // 请求cmd 再用jsbridge返回  如果出错直接返回异常
        initCommonParam(paramsJObj)
        // `initCommonParam` runs first, so the `ak` and `st` it writes are in the parameters
        // stored and passed on below. A missing permission answers 2101 while `JSStore.hasShown()`
        // is false and 2103 after that, but it is logged as 2101 either way.
        BizJSEventHelp.startCMD(paramInfo)
        if (!CheckMicPermissionUtils.isGranted()) {
            val firstShow = JSStore.hasShown()
            adInfo?.apply {
                this.responseStatus(if (!firstShow) 2101 else 2103)
            }
            BizJSEventHelp.cmdEnd(false, paramInfo, 2101)
            return
        }
        // Per-session flags reset here so that `onBegin` answers this call and `isEn()` reads the
        // new parameters.
        testReturnTag = false
        isEn = null
        this.paramsJObj = paramsJObj
        // Status stays 2003 from `startInner` until `onBegin` or an end path changes it, and a
        // start inside that window is refused.
        if (status == 2003) {
            adInfo?.let {
                it.responseStatus(2003)
            }
            BizJSEventHelp.cmdEnd(false, paramInfo, 2003)
            return
        }
        val netOpen = ClientInfo.isNetworkConnected()
        val offlineSwitch = !isEnglish
        // Online evaluation needs both a network connection and English; Chinese always runs
        // offline.
        EvaluateSwitch.INSTANCE.setEnabled(netOpen && !offlineSwitch)
        YiKeJSLog.logF
            .d(TAG, "net:$netOpen offlineSwitch:$offlineSwitch 传入参数:${EvaluateSwitch.INSTANCE.isEnabled()}")
        status = 2004
        startInner(activity, paramsJObj, isEnglish, adInfo)
    }

    /**
     * 英文测评 重新识别
     */
    override fun restart(
        activity: Activity, params: JSONObject?, adInfo: HybridWebView.AdInfo?
    ) {
        // Status 2004 means no session is active, so there is nothing to restart.
        if (status == 2004) {
            YiKeJSLog.logF.d(TAG, "英文测评：重新识别 but 未调用start")
            adInfo?.let {
                it.responseStatus(2004)
            }
            return
        }
        if (params != null) {
            try {
                // Only `rt` is merged into the stored parameters; a missing array passes null,
                // which removes the key.
                paramsJObj.put("rt", params.optJSONArray("rt"))
            } catch (_: Exception) {
            }
        }
        YiKeJSLog.logF.d(TAG, "重新识别 restart")
        // Same stop and delayed restart as `reset`, but without the debounce or timeout check.
        stopInner(softActivity?.get())
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 300)
    }

    private fun startInner(
        activity: FragmentActivity,
        params: JSONObject,
        isEnglish: Boolean,
        adInfo: HybridWebView.AdInfo?
    ) {
        // Records the start time that `reset` measures against and holds the activity and callback
        // softly. The callback is only replaced when one is given.
        YiKeJSLog.logF.d(TAG, "开启真正识别 startInner")
        this.currentTimeMillis = System.currentTimeMillis()
        softActivity = SoftReference(activity)
        adInfo?.let {
            softReturnCallback = SoftReference(it)
        }
        try {
            // `rt` takes the int stored under "st", and `rh` takes the string stored under "rt".
            val rt = params.optInt("st")
            val rh = params.optString("rt")
            val ak = params.optString("ak")
            // Set before `startEvaluate`, so that `stop` calls made before `onBegin` are deferred
            // and `start` calls are refused.
            status = 2003
            var openSuccess = jsService?.canOpen(activity) ?: false
            if (openSuccess) {
                jsService?.openPage(activity, params.toString())
            }
            VoiceEvaluator.getInstance()
                .startEvaluate(
                    isEnglish, openSuccess, rh, rt, params.toString(), ak, evaluateCallback
                )
        } catch (e: Exception) {
            // Any failure while opening or starting answers the bridge with 500 and returns status
            // to 2004.
            YiKeJSLog.logF.e(TAG, "开始识别异常：" + Log.getStackTraceString(e))
            softReturnCallback?.get()?.apply {
                this.response(500)
            }
            status = 2004
            BizJSEventHelp.cmdEnd(false, paramInfo, 2004)
        }
    }

    // 补充一些通用业务参数
    private fun initCommonParam(params: JSONObject) {
        // Defaults: scene "0", both score thresholds 60, a timeout of 10 seconds and language 0.
        // The writes below change the caller's JSON object in place.
        paramInfo.scene = params.optString("scene", "0")
        paramInfo.onlineScore = params.optInt("onlineScore", 60)
        paramInfo.offlineScore = params.optInt("offlineScore", 60)
        paramInfo.timeOut = params.optInt("timeout", 10)
        paramInfo.languageType = params.optInt("languageType")

        // 接入点token
        params.put("ak", "YOUR_ACCESS_KEY")
        params.put("st", 2)
    }

    /**
     * 停止识别
     */
    override fun stop(adInfo: HybridWebView.AdInfo?) {
        // The English path tears down inline and does not clear `lastWordString`, unlike
        // `cancelInner`.
        if (isEn() == true) {
            stopOuterEnglish(adInfo)
        } else {
            stopOuter(adInfo)
        }
    }

    /**
     * 英文模式
     */
    private fun stopOuterEnglish(adInfo: HybridWebView.AdInfo?) {
        YiKeJSLog.logF.d(TAG, "英文测评：停止识别，当前状态：$status")
        // While status is 2003 the stop is deferred 300 ms and later handled by `stopOuter`; at
        // 2004 the call is answered with 2004 directly. Any other status tears the session down
        // and answers success.
        when (status) {
            2003 -> {
                adInfo?.run {
                    stopReference = SoftReference(this)
                }
                // 延时停止
                handler.removeCallbacks(stopRunnable)
                handler.postDelayed(stopRunnable, 300)
            }

            2004 -> {
                // The reference is emptied but the wrapper object is kept.
                stopReference?.clear()
                adInfo?.run {
                    this.responseStatus(2004)
                }
            }

            else -> {
                jsService?.preload(softActivity?.get())
                stopReference?.clear()
                stopReference = null
                status = 2004
                VoiceEvaluator.getInstance().stopEvaluate(null)
                VoiceEvaluator.getInstance().release()
                softReturnCallback?.clear()
                softReturnCallback = null
                softActivity?.clear()
                softActivity = null
                handler.removeCallbacks(stopRunnable)
                handler.removeCallbacks(runnable)
                adInfo?.run {
                    this.responseStatus()
                }
            }
        }
    }

    private fun stopOuter(adInfo: HybridWebView.AdInfo?) {
        YiKeJSLog.logF.d(TAG, "停止识别 当前状态：$status")
        // Same branching as the English variant, with the teardown delegated to `cancelInner`.
        when (status) {
            2003 -> {
                // 执行延时停止的逻辑
                adInfo?.run {
                    stopReference = SoftReference(this)
                }
                // 延时停止
                handler.removeCallbacks(stopRunnable)
                handler.postDelayed(stopRunnable, 300)
            }

            2004 -> {
                stopReference?.clear()
                adInfo?.run {
                    this.responseStatus(2004)
                }
            }

            else -> {
                cancelInner()
                adInfo?.run {
                    this.responseStatus()
                }
            }
        }
    }


    /**
     * Status 2004 makes any late `onEResultV2` a no-op, and removing both runnables keeps a
     * pending restart or deferred stop from reviving the session after release.
     */
    private fun cancelInner() {
        clearLastWord()
        jsService?.preload(softActivity?.get())
        stopReference?.clear()
        stopReference = null
        status = 2004
        handler.removeCallbacks(stopRunnable)
        handler.removeCallbacks(runnable)
        VoiceEvaluator.getInstance().stopEvaluate(null)
        VoiceEvaluator.getInstance().release()
        softReturnCallback?.clear()
        softReturnCallback = null
        softActivity?.clear()
        softActivity = null
    }

    private fun clearLastWord() {
        lastWordString = ""
        lastTimeMills = 0
    }

    /**
     * Stops without release and leaves status and references in place, so a posted `runnable` can
     * start again with them.
     */
    private fun stopInner(activity: Activity?) {
        VoiceEvaluator.getInstance().stopEvaluate(null)
        jsService?.preload(activity)
    }
}
