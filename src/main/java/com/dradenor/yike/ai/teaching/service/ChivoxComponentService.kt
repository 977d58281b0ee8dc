/*
 * Wraps the speech-evaluation engine for one lesson room. The init block starts the engine, then
 * either marks the init task done in the process-control service or shows an error on the room
 * activity. Callers must call prepareParam before start and operateResult, because the seek value,
 * uploader choice and result keys all read startConfig, and results go to resultCallback.
 * operateResult rewrites the result's audioUrl, downloads the audio into the data directory,
 * uploads it with the course and lesson ids, adds a key or URL to the result JSON and passes it
 * on. Every failure on that path ends in resultCallback.onError.
 */
package com.dradenor.yike.ai.teaching.service

import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.chivox.listener.EvalResultListener
import com.example.chivox.util.ChivoxCallback
import com.example.chivox.util.ChivoxEngine
import com.example.chivox.util.ChivoxStartConfig
import com.example.chivox.util.ChivoxUtil
import com.dradenor.yike.ai.teaching.AITeachingRoomActivity
import com.dradenor.yike.chivox.util.ChivoxResultCallback
import com.dradenor.yike.chivox.util.CosFileUploader
import com.dradenor.yike.chivox.util.CourierFileUploader
import com.dradenor.yike.chivox.util.IFileUploader
import org.json.JSONObject
import java.io.File

/**
 * 驰声组件
 */
@ServiceName(name = "驰声")
class ChivoxComponentService(provider: ControllerProvider, val courseId: String, val lessonId: String
) : AbsComponentService(provider) {

    /**
     * Null until prepareParam runs. Without it, start uses the default lowSeek, the courier
     * uploader is chosen and the upload sends the unit as the string "null".
     */
    private var startConfig: ChivoxStartConfig? = null
    private val TAG = "ChivoxComponentService"
    private var resultCallback: ChivoxResultCallback? = null
    /**
     * Holds the raw result so the upload callback, which runs after the asynchronous download and
     * upload, can parse it again and extend it.
     */
    private var resText: String = ""

    init {
        prepareHandler<ChivoxComponentService>()

        ChivoxEngine.initialize(controllerProvider.context, object : ChivoxCallback {
            override fun onSuccess() {
                // If the process-control service is not registered, the safe call skips this and
                // the init task is never marked done.
                ComponentServiceManager.getInstance().getService(ProcessControlComponentService::class.java)
                    ?.run { taskComplete(ProcessControlComponentService.TaskType.CHIVOX_INIT_TASK) }
            }

            override fun onFail(code: Int, msg: String) {
                // The error is shown only when the context is the room activity; otherwise the
                // failure goes unreported.
                if (provider.context is AITeachingRoomActivity) {
                    (provider.context as AITeachingRoomActivity).showError("chivox init fail: $code / $msg")
                }
            }

        })
    }

    fun prepareParam(config: ChivoxStartConfig, adInfo: HybridWebView.AdInfo?) {
        this.startConfig = config

        // Replaced on every call, so results go to the callback from the most recent prepareParam;
        // callbackType 1 turns its boolean flag on.
        this.resultCallback = ChivoxResultCallback(
            handler,
            config.callbackType == 1,
            adInfo
        )
    }

    fun start(param: JSONObject, listener: EvalResultListener?) {
        ChivoxEngine.start(param, startConfig?.lowSeek ?: ChivoxUtil.getDefaultLowSeek() , controllerProvider.context, listener)
    }

    fun stop() {
        ChivoxEngine.stop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        ChivoxEngine.release()
    }

    fun cancel() {
        ChivoxEngine.cancel()
    }

    /**
     * Entry point for a finished evaluation result; every outcome, success or failure, reaches
     * resultCallback later.
     */
    fun operateResult(res: String) {
        this.resText = res

        var url = ""
        try {
            val jsonResult = JSONObject(this.resText)
            url = jsonResult.optString("audioUrl", "")
            if (url.isNotEmpty()) {
                // 去掉端口号，并补全为 https 的 mp3 地址
                url = url.replace(Regex(":(\\d+)"), "")
                url = "https://$url.mp3"
            }
        } catch (e: Exception) {
            // Invalid JSON leaves url empty, so the else branch below reports the error.
            ChivoxUtil.getLogger().e(TAG, "parse result error: ${e.message}")
        }

        if (url.isNotEmpty()) {
            // Takes the last path segment as the local name, e.g. "x.mp3" for the URL above.
            val fileName = url.substringAfterLast("/").ifEmpty { "audio-${System.currentTimeMillis()}.mp3" }

            val localPath = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA).absolutePath + "/" + fileName

            NetRequest.download(
                controllerProvider.context,
                url,
                localPath,
                object : NetRequest.ResponseListener<File>() {
                    override fun onResponse(response: File?) {
                        if (response == null) {
                            resultCallback?.onError("Downloaded file is null")
                            return
                        }
                        // Only a non-null downloaded file goes on to the upload step.
                        uploadLocalFile(response)
                    }

                },
                object : NetRequest.ErrorListener() {
                    override fun onErrorResponse(error: NetError2?) {
                        ChivoxUtil.getLogger().e(TAG, "operateResult download error: ${error?.message}")
                        resultCallback?.onError("operateResult download error: ${error?.message}")
                    }

                }
            )
        } else {
            ChivoxUtil.getLogger().e(TAG, "operateResult url is null")
            resultCallback?.onError("operateResult url is null")
        }
    }

    private fun uploadLocalFile(localFile: File) {
        // Reports a missing file at once instead of handing it to the uploader.
        if (!localFile.exists()) {
            val error = "上传失败：文件不存在，路径：${localFile.absolutePath}"
            ChivoxUtil.getLogger().e(TAG, error)
            resultCallback?.onError(error)
            return
        }

        val uploader = createFileUploader()
        uploader.upload(
            localFile,
            mapOf("courseId" to courseId, "lessonId" to lessonId, "unit" to startConfig?.unit.toString())
        ) { success: Boolean, resultMsg: String, cosUrl: String? ->
            if (success) {
                try {
                    // Parses the stored raw result again, not the rewritten URL, so the original
                    // fields are kept.
                    val json = JSONObject(resText)

                    // uploadType 0 adds the local file name as zybAudioKey. Any other value,
                    // including a missing config, adds the uploader's cosUrl as zybAudioUrl.
                    if (startConfig?.uploadType == 0) {
                        json.put("zybAudioKey", localFile.name)
                        ChivoxUtil.getLogger().e(TAG, "生成新的结果：$json")
                    } else {
                        json.put("zybAudioUrl", cosUrl)
                        ChivoxUtil.getLogger().e(TAG, "生成新的结果(COS)：$json")
                    }


                    resultCallback?.onSuccess(json)
                } catch (e: Exception) {
                    ChivoxUtil.getLogger().e(TAG, "结果处理异常：${e.message}")
                    resultCallback?.onError("结果处理异常：${e.message}")
                }
            } else {
                resultCallback?.onError(resultMsg)
            }
        }
    }

    fun callStop() {
        // Posting to the handler runs the engine stop and the onStop notice together, in that
        // order, on the handler's thread.
        handler.post {
            stop()
            resultCallback?.onStop()
        }
    }

    fun callError(msg: String) {
        resultCallback?.onError(msg)
    }

    private fun createFileUploader(): IFileUploader {
        // Only uploadType 1 selects the COS uploader, and that path needs the context to be a
        // LiveBaseActivity for the cast. Any other value, or no config, uses the courier uploader.
        return if (startConfig?.uploadType == 1) {
            CosFileUploader(controllerProvider.context as LiveBaseActivity)
        } else {
            CourierFileUploader()
        }
    }
}
