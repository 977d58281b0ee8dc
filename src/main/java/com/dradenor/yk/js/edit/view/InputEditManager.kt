/*
 * Runs a text-input panel for a hybrid web page and returns its result to the page through
 * returnCallback. Typed text is checked and sent back. Voice input goes through these steps:
 * microphone permission, recording on the shared RecordPlayHelper, upload of the recorded file,
 * then a recognition request whose text goes back to the view. A lifecycle observer stops
 * recording or recognition when the activity stops, and it tracks isBackground so that errors
 * raised in the background are neither toasted nor reported. unRegisterObserver nulls activity,
 * view and returnCallback, so later null-safe view and page calls are skipped.
 */
package com.dradenor.yk.js.edit.view

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.livecommon.request.EnterRoomRequester
import com.syronix.model.FEResponse
import com.dradenor.xlsy.SettingUtil
import com.dradenor.yk.js.edit.entity.ContentInfo
import com.dradenor.yk.js.edit.entity.InputInfo
import com.dradenor.yk.js.edit.view.impl.InputEditView
import com.dradenor.yk.js.edit.view.impl.PermissionDialog
import com.dradenor.yk.js.model.InputRecord
import com.dradenor.yk.js.net.YkNetUtil
import com.dradenor.yk.js.nlog.BizJSEventHelp
import com.dradenor.yk.js.record.impl.RecordPlayHelper
import com.dradenor.yk.js.record.impl.record.RecordAdapter
import com.dradenor.yk.js.record.impl.record.RecordError
import com.dradenor.yk.js.toast.ToastAdapter
import com.dradenor.yk.js.util.CheckMicPermissionUtils
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File

/**
 * activity and returnCallback are nullable vars because teardown clears them. Builder is the
 * companion's way to create an instance; show must still be called on the result.
 */
class InputEditManager(
    var inputInfo: InputInfo, var activity: FragmentActivity?,var returnCallback: HybridWebView.AdInfo?): ICallback {
    @Volatile
    private var isBackground: Boolean = false

    private val observer: DefaultLifecycleObserver = object : DefaultLifecycleObserver{
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            isBackground = true
            view?.let {
                // In mode 2 the recorder is also stopped, not cancelled, with endType 0 and
                // endCode 3 and with reporting on. In mode 3 only recognition is stopped. Any
                // other mode is left running.
                when(it.getMode()) {
                    2-> {
                        onStopRecord(false, 0, 3, true)
                        view?.stopRecognize(true)
                    }
                    3 -> {
                        view?.stopRecognize(true)
                    }
                }
            }
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            isBackground = false
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Tearing down on destroy stops this manager from holding the finished activity, its
            // view or its dialog.
            unRegisterObserver()
        }
    }

    var view: IEditView? = null

    init {
        // The observer is registered before the view is built, so every stop event after
        // construction reaches it.
        activity?.lifecycle?.addObserver(observer)
        this.view = InputEditView(activity, this)
    }

    fun show(): InputEditManager {
        view?.show(inputInfo)
        return this
    }

    fun release(){
        unRegisterObserver()
    }

    private fun unRegisterObserver(){
        // A second call finds activity and view already null, so it only dismisses the dialog
        // again.
        activity?.lifecycle?.removeObserver(observer)
        activity = null
        view?.release()
        permissionDialog?.dismiss()
        view = null
        returnCallback = null
    }

    override fun onComplete(text: String) {
        // The limit is min(200, maxLen). With maxLen 500 the limit is 200. With maxLen 50, a
        // 60-character text is rejected, the toast shows 50, nothing is returned and the panel
        // stays open.
        if(text.length > 200 || text.length > inputInfo.maxLen){
            ToastAdapter.showToast("文字长度超出限制(${Math.min(200,inputInfo.maxLen)})")
            return
        }
        //上报点击完成
        BizJSEventHelp.clickComplete()
        // The text is sent to the page wrapped in a ContentInfo JSON payload, and then the panel
        // is torn down.
        returnCallback?.call(FEResponse.toJsonData(ContentInfo(text)))
        view?.hideInputWindow()
        unRegisterObserver()
    }

    override fun onClose() {
        //上报点击关闭
        BizJSEventHelp.clickClose()
        // Closing sends status 0 to the page instead of any text.
        returnCallback?.call(FEResponse.toJsonStatus(0))
        view?.hideInputWindow()
        unRegisterObserver()
    }

    /**
     * The dialog is kept so a later permission request can dismiss the earlier one, and so
     * teardown can dismiss it too.
     */
    private var permissionDialog: PermissionDialog? = null
    override fun onStartRecord() {
        // 开始录音
        BizJSEventHelp.recordStart()
        if (CheckMicPermissionUtils.isGranted()) {
            startRecord()
        } else {
            permissionDialog?.dismiss()
            permissionDialog = PermissionDialog().also {
                // If activity is already null, the dialog is created but never shown, and no
                // result or report follows.
                activity?.let { activity->
                    it.show(activity, object : CheckMicPermissionUtils.PermissionCallback {
                        override fun onResult(state: Int) {
                            // State 0 starts recording. State 1102 shows a toast, opens the
                            // settings page and reports recordEnd(1, 1). Any other state only
                            // sends that report.
                            when (state) {
                                0 -> // 授权成功
                                    startRecord()
                                1102 -> {  // 授权失败
                                    ToastAdapter.showToast("请在设置中开启录音权限");
                                    SettingUtil.INSTANCE.gotoSettingPage(this@InputEditManager.activity)
                                    //上报开始录音失败
                                    BizJSEventHelp.recordEnd(
                                        1,
                                        1
                                    )
                                }
                                else -> //上报开始录音失败
                                    BizJSEventHelp.recordEnd(
                                        1,
                                        1
                                    )
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * This stops the shared recorder; isCancel is passed through unchanged. shouldReport lets
     * background or error paths skip the end report.
     */
    override fun onStopRecord(isCancel: Boolean, endType: Int, endCode: Int, shouldReport: Boolean) {
        RecordPlayHelper.getInstance().stopRecord(isCancel)
        //上报结束录音
        if (shouldReport) {
            BizJSEventHelp.recordEnd(endType, endCode)
        }
    }

    private fun startRecord(){
        try {
            // The callback is installed before the recorder starts, so events raised during start
            // reach this manager. A thrown exception is only logged, and the view is not moved
            // into recording.
            addListener()
            val recordPlayHelper = RecordPlayHelper.getInstance()
            recordPlayHelper.startRecord(activity)
            view?.startRecord()
        } catch (e: Exception) {
            YiKeJSLog.l.e(TAG, "录音异常：${Log.getStackTraceString(e)}")
        }
    }

    private fun addListener() {
        // The timeout is written to the singleton's config on every start, so it overrides any
        // value set elsewhere.
        RecordPlayHelper.getInstance().recordConfig.recordTimeOut =
            20
        // setRecordCallback replaces whatever callback the shared helper held before, so only the
        // latest manager receives events.
        RecordPlayHelper.getInstance().setRecordCallback(object : RecordAdapter(){
            override fun onRecordInnerStart(
                audioType: String?,
                mode: String?
            ) {
            }

            override fun onRecordError(recordError: RecordError?) {
                YiKeJSLog.l.e("StartRecordAction", " onRecordError error :$recordError")
                // While the activity is backgrounded, both the toast and the end report are
                // suppressed. The recorder and the recognition view are still stopped.
                if(!isBackground){
                    showToastErrorRecord()
                }
                try {
                    onStopRecord(
                        isCancel = false,
                        endType = 1,
                        endCode = 0,
                        shouldReport = !isBackground
                    )
                    view?.stopRecognize(true)
                } catch (ex: Exception) {
                    YiKeJSLog.l.e(
                        "StartRecordAction",
                        " onRecordError 异常 :" + Log.getStackTraceString(ex)
                    )
                }
            }

            override fun onRecordStart(
                fromModule: String?,
                audioType: String?
            ) {
            }

            override fun onRecordStop(
                fromModule: String?,
                path: String?,
                rate: Int,
                duration: Long,
                interval: Boolean,
                event: String
            ) {
                try {
                    YiKeJSLog.l.d(
                        "StartRecordAction",
                        "录音完成，录音文件上传到服务器 path:$path"
                    )
                    if (AppVersion.isDebug()) {
                        YiKeJSLog.l.d("StartRecordAction", "时间到了自动返回结果")
                    }
                    // A null path returns without stopping recognition in the view.
                    if (path == null) {
                        return
                    }
                    val wav = File(path)
                    // A missing file shows the record error and ends recognition without
                    // uploading.
                    if (!wav.exists()) {
                        YiKeJSLog.l.d("StartRecordAction", "录音文件不存在 path：$path")
                        showToastErrorRecord()
                        view?.stopRecognize(true)
                        return
                    }
                    //上报开始上传
                    BizJSEventHelp.startUpload()

                    activity?.let {
                        // The file is uploaded as audio/mpeg with an .mp3 suffix. The first lambda
                        // handles failure and the second receives the uploaded URL.
                        YkNetUtil.uploadBucket(it,"scratch",wav,{msg,code ->
                            YiKeJSLog.l.d(TAG, "失败 msg:$msg code:$code")
                            // Code 3 gets a login toast; every other code gets the network toast.
                            // Both paths report the code.
                            if(code == 3) {
                                ToastAdapter.showToast("登录失效，请登录后重试~")
                            } else {
                                showToastErrorNet()
                            }
                            //上报上传失败信息
                            BizJSEventHelp.uploadEnd(code)
                            // The view update is posted to the main looper because this failure
                            // lambda may not run on it.
                            Handler(Looper.getMainLooper()).post {
                                view?.stopRecognize(true)
                            }
                        },{rec_url->
                            YiKeJSLog.l.d(TAG, "上传完成：$rec_url")
                            //上报上传成功
                            BizJSEventHelp.uploadEnd(0)
                            // A successful upload chains straight into recognition with the
                            // returned URL.
                            startNetRecognize(rec_url)
                        }, true, ".mp3", "audio/mpeg")
                    }

                } catch (e: Exception) {
                    view?.stopRecognize(true)
                    YiKeJSLog.l.e("StartRecordAction", Log.getStackTraceString(e))
                }
            }
        })
    }

    /**
     * This posts a recognition request for the uploaded file and passes either the text or a
     * failure to the view. Nothing is sent when activity is null.
     */
    internal fun startNetRecognize(rec_url: String) {
        //上报开始识别
        BizJSEventHelp.startRecognition()
        activity?.let {
            val input: InputRecord.Input =
                InputRecord.Input.buildInput(rec_url)
            //发起识别
            EnterRoomRequester.post(
                it, input, object : NetRequest.ResponseListener<InputRecord>() { override fun onResponse(t: InputRecord?) {
                    //上报识别成功
                    BizJSEventHelp.recognitionEnd(0)
                    // recognitionEnd(0) has already been reported even when the result turns out
                    // empty. An empty result shows a toast and ends recognition as failed.
                    if (!TextUtils.isEmpty(t?.result)) {
                        view?.stopRecognize(false, t?.result ?: "")
                    } else {
                        YiKeJSLog.l.e(TAG, "识别失败,返回空")
                        ToastAdapter.showToast("没有识别到内容，请重新尝试下吧~")
                        view?.stopRecognize(true)
                    }
                } }, object : NetRequest.ErrorListener() { override fun onErrorResponse(it: NetError2?) {
                    //上报识别失败
                    val errCode = it?.errorCode?.errorNo ?: 1

                    // When the error or its errorCode is absent, the reported code falls back to
                    // 1.
                    BizJSEventHelp.recognitionEnd(errCode)
                    YiKeJSLog.l.e(
                        TAG,
                        "识别失败," + it?.message + " " + it?.errorCode?.errorNo)
                    showToastErrorNet()
                    view?.stopRecognize(true)
                } })
        }

    }

    fun showToastErrorNet(){
        // This toast is shared by the upload failure and the recognition failure paths.
        ToastAdapter.showToast("网络貌似出了点问题，请重新尝试下吧~")
    }
    fun showToastErrorRecord(){
        // This toast is shared by recorder errors and a missing recorded file.
        ToastAdapter.showToast("录音出了点小问题，请重新尝试下吧~")
    }

    companion object {
        const val TAG: String = "InputEditManager"

        /**
         * Holds inputInfo and an optional callback. build needs a non-null activity and does not
         * call show.
         */
        class Builder constructor(inputInfo: InputInfo) {
            var inputInfo = inputInfo
            var returnCallback: HybridWebView.AdInfo? = null

            fun returnCallback(returnCallback: HybridWebView.AdInfo?) = apply { this.returnCallback = returnCallback }
            fun build(activity: FragmentActivity):InputEditManager {
                return InputEditManager(inputInfo, activity, returnCallback)
            }
        }
    }
}
