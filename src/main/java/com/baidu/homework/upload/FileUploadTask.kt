/*
 * Uploads an image file and then a video file, each in two steps: a request for upload parameters,
 * then a multipart POST to the address those parameters give. The stored URL is taken from the
 * response's Location header. uploadFileVideo runs both uploads in order inside the activity's
 * lifecycle coroutine and reports FAIL, FINISH or, for the video only, UPLOADING progress through
 * the callback. The running Job, the current OkHttp Call and the cancelled flag are shared with
 * cancelTask and isUploadDone, which may run on another thread. Statistics events record the
 * start, a cancellation and each failure.
 */
package com.baidu.homework.upload

import android.app.Activity
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.bean.DistributeInfo
import com.baidu.homework.bean.StatEvents
import com.baidu.homework.bean.UploadResult
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.SslHelper
import com.baidu.homework.utils.LogUtil
import com.syronix.airclass.okhttp.HttpClientFactory
import com.dradenor.nlog.statistics.Statistics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import java.io.File
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

/**
 * 文件上传的具体实现
 */

class FileUploadTask {
    /**
     * Replaced by each uploadFileVideo call, so isUploadDone and cancelTask only see the latest
     * upload.
     */
    private  var uploadJob: Job? = null
    /**
     * Written on an IO thread in uploadFile2Server and read by cancelTask, hence volatile; it
     * holds only the most recent request.
     */
    @Volatile
    private var call: Call? = null
    /**
     * Reset to false when uploadFileVideo starts and set by cancelTask; uploadFile2Server reads it
     * after creating each call, so a cancel that lands before the call exists still stops it.
     */
    @Volatile
    private var cancelled = false
    private val speechAuth = "speech_auth"
    private val writeType = "write"
    private val tag = "FileUploadTask"
    /**
     * Hold the result of the last upload; uploadFileVideo treats an empty or null value as
     * failure.
     */
    private var imageUrl: String? = ""
    private var videoUrl: String? = ""

    fun getImageUrl() = imageUrl
    fun setImageUrl(url: String?) {
        imageUrl = url
    }

    fun getVideoUrl() = videoUrl
    fun setVideoUrl(url: String?) {
        videoUrl = url
    }

    fun uploadFileVideo(
        activity: Activity,
        imageFile: File,
        videoFile: File,
        callback: Function1<UploadResult, Unit>
    ) {
        try {
            cancelled = false
            // The cast throws ClassCastException for an activity that is not a FragmentActivity;
            // the catch below only logs it, so no callback fires. Exceptions thrown later inside
            // the coroutine are outside this try.
            uploadJob = (activity as FragmentActivity).lifecycleScope.launch {
                Statistics.onNlogStatEvent(StatEvents.getEventIdLangguengAiUploadFileCourseware())
                LogUtil.d(tag, "uploadFileVideo 开始上传操作")
                // The image upload passes no callback, so progress is reported only for the video.
                imageUrl = uploadFile(imageFile, speechAuth)
                if (imageUrl.isNullOrEmpty()) {
                    callback(UploadResult(UploadResult.Status.FAIL, "上传失败"))
                    return@launch
                }
                videoUrl = uploadFile(videoFile, speechAuth, callback)
                if (videoUrl.isNullOrEmpty()) {
                    // State 0 is reported only when the video fails after the image succeeded.
                    reportState(0, 0, "")
                    callback(UploadResult(UploadResult.Status.FAIL, "上传失败"))
                } else {
                    callback(UploadResult(UploadResult.Status.FINISH, "上传成功"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.e(tag, "uploadFileVideo Exception " + e.message)
        }
    }

    fun isUploadDone(): Boolean {
        val job = uploadJob
        LogUtil.d(tag, "isUploadDone  = ${!(job?.isActive ?: false)} ")
        // True when no upload was started or the last job has completed or been cancelled.
        return !(uploadJob?.isActive ?: false)
    }

    /**
     * This cancels the in-flight HTTP call and any call the running upload starts later. The
     * upload then fails in uploadFile2Server's catch branch and returns "", so the caller still
     * receives a FAIL result.
     */
    fun cancelTask() {
        try {
            val isActive = uploadJob?.isActive ?: false
            LogUtil.d(tag, "cancelTask 用户取消了  isActivie = $isActive ")
            // The cancel event (state 1) is recorded only while a job is still running.
            if (isActive) {
                reportState(1, 0, "")
            }
            // Setting the flag before reading call pairs with uploadFile2Server, which assigns
            // call before reading the flag; with both volatile, at least one side sees the other
            // and the request is cancelled.
            cancelled = true
            call?.let {
                if (!it.isCanceled()) {
                    call?.cancel()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * States 0 and 1 send only the state; state 2 adds err_no and err_msg, and a null errNo is
     * sent as the text "null". Any other state sends nothing.
     */
    private fun reportState(state: Int, errNo: Int?, errMsg: String?) {
        when (state) {
            0 -> {
                Statistics.onNlogStatEvent(
                    StatEvents.getEventIdLangguengAiUploadFile(),
                    *arrayOf("state", state.toString())
                )
            }
            1 -> {
                Statistics.onNlogStatEvent(
                    StatEvents.getEventIdLangguengAiUploadFile(),
                    *arrayOf("state", state.toString())
                )
            }
            2 -> {
                Statistics.onNlogStatEvent(
                    StatEvents.getEventIdLangguengAiUploadFile(),
                    *arrayOf(
                        "state",
                        state.toString(),
                        "err_no",
                        errNo.toString(),
                        "err_msg",
                        errMsg.orEmpty()
                    )
                )
            }
        }
    }

    suspend fun uploadFile(
        file: File?,
        ask: String,
        callback: ((UploadResult) -> Unit)? = null
    ): String? {
        // Returns null for a missing or zero-length file and for a failed parameter request, while
        // the server step returns an empty string on failure; callers treat both as failure.
        if (null == file || !file.exists() || file.length() <= 0) {
            return null
        }
        // 1.获取请求参数
        val params = getUploadParams(ask)
        if (params == null || params.isEmpty()) {
            reportState(2, UploadResult.Status.FAIL.id, "request error")
            LogUtil.e(tag, "请求下发参数接口失败")
            return null
        }
        LogUtil.d(tag, "uploadFile logistics/distribute/api ： response data = $params")
        // 2.调用接口上传至服务器
        var uploadUrl = uploadFile2Server(file, params, callback)
        LogUtil.d(tag, "uploadFile 文件上传服务返回的URL = $uploadUrl")
        return uploadUrl
    }

    private suspend fun getUploadParams(ask: String): Map<String, String>? {
        // Runs the blocking request on the IO dispatcher; any exception becomes null, which
        // uploadFile reports as state 2.
        val data = withContext(Dispatchers.IO) {
            try {
                NetRequest.requestSync(
                    DistributeInfo.DistributeRequest.create(ask),
                    HashMap<String, String>().javaClass,
                    false,
                    true
                )
            } catch (e: Exception) {
                LogUtil.e(tag, "getUploadParam Exception : ${e.message}")
                null
            }
        }
        return data
    }

    private suspend fun uploadFile2Server(
        file: File,
        uploadParamMap: Map<String, String>,
        progressBack: ((UploadResult) -> Unit)?
    ): String? {
        return withContext(Dispatchers.IO) {
            try {
                LogUtil.d(tag, "uploadFile2Server 开始上传文件：$file")
                // A missing addr gives an empty string, which URL rejects with
                // MalformedURLException; the catch below turns that into an empty result.
                val uploadUrl = URL(uploadParamMap["addr"] ?: "")
                val uploadRequest = Request.Builder().url(uploadUrl)
                    .post(LoadMoreEvent(
                        buildMultipartBody(file, uploadParamMap),
                        object : LoadMoreEvent.ProgressListener {
                            private var lastTime = 0L
                            override fun onProgress(
                                currentBytes: Long,
                                contentLength: Long,
                                done: Boolean
                            ) {
                                LogUtil.d(
                                    tag,
                                    "上传文件，currentBytes = $currentBytes contentLength: $contentLength done : $done"
                                )
                                // 限制进度回调频率，完成时总是回调
                                if (SystemClock.elapsedRealtime() - lastTime >= 10 || done) {
                                    lastTime = SystemClock.elapsedRealtime()
                                    // Launched as a child of the withContext scope, so withContext
                                    // does not return until every queued progress callback has run
                                    // on Main, keeping them ahead of the final FINISH or FAIL.
                                    this@withContext.launch(Dispatchers.Main) {
                                        progressBack?.invoke(
                                            UploadResult(
                                                UploadResult.Status.UPLOADING,
                                                currentBytes,
                                                contentLength
                                            )
                                        )
                                    }

                                }
                            }
                        }
                    ))
                    .build()
                // A new client is built for each upload, with 30-second connect and write
                // timeouts.
                val cronetClient = HttpClientFactory.getInstance().createClientBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .sslSocketFactory(SslHelper.sslSocketFactory(), SslHelper.trustManager())
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                    .build()
                zyb.okhttp3.cronet.CronetHosts.addHost(uploadUrl.host)
                call = cronetClient.newCall(uploadRequest)
                if (cancelled) {
                    call?.cancel()
                }
                // execute blocks the IO thread; a cancelled call throws an IOException, which the
                // catch reports as NET_ERROR.
                var response = call?.execute()
                LogUtil.d(tag, "uploadFile2Server 上传腾讯服务器返回 response = $response")
                // Headers stay readable after close, so Location is read after releasing the body;
                // a success without Location yields null.
                return@withContext if (response != null && response.isSuccessful) {
                    //上传成功
                    response.close()
                    //腾讯云返回的URL
                    val uploadFileURL = response.header("Location")
                    LogUtil.d(tag, "uploadFile2Server 上传腾讯服务器返回的URL： = $uploadFileURL")
                    uploadFileURL
                } else {
                    // A non-successful response reports its HTTP code and message as state 2.
                    response?.close()
                    //上传失败
                    reportState(2, response?.code, response?.message)
                    ""
                }
            } catch (e: Exception) {
                LogUtil.e(tag, " uploadFile2Server error messge = ${e.message}")
                //NET_ERROR  上传时
                reportState(2, UploadResult.Status.NET_ERROR.id, e.message)
                ""
            }
        }
    }

    private fun buildMultipartBody(file: File, map: Map<String, String>): RequestBody {
        val fileName = file.name
        // The suffix keeps the dot: photo.jpg with fileID abc gives key abc.jpg. A name without a
        // dot makes lastIndexOf return -1 and substring throw, and the catch in uploadFile2Server
        // turns that into an empty result.
        val suffix = fileName.substring(fileName.lastIndexOf("."))
        val key = map["fileID"] + suffix
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        val mimeType = getMimeType(file.name)
        // Each !! throws if the parameter map lacks that key, and the exception reaches the same
        // catch in uploadFile2Server.
        builder.addFormDataPart("x-cos-security-token", map["x-cos-security-token"]!!)
            .addFormDataPart("key", key)
            .addFormDataPart("policy", map["policy"]!!).addFormDataPart(
                "q-sign-algorithm",
                map["q-sign-algorithm"]!!
            )
            .addFormDataPart("q-ak", map["q-ak"]!!)
            .addFormDataPart("q-key-time", map["q-key-time"]!!)
            .addFormDataPart("q-signature", map["q-signature"]!!)
            .addFormDataPart("file", file.name, RequestBody.create(mimeType.toMediaTypeOrNull(), file))
        return builder.build()
    }

    private fun getMimeType(fileName: String): String {
        // Looks the type up from the file name's extension; an unknown extension falls back to
        // application/octet-stream.
        val contentType = URLConnection.getFileNameMap().getContentTypeFor(fileName)
        return contentType ?: "application/octet-stream"
    }
}
