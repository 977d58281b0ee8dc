/*
 * Downloads a file over HTTP to a local path inside a coroutine and reports the outcome through a
 * DownloadCallback, and ModelFile uses it to fetch the OCR guide video. initClient must run before
 * downloadFile, because the shared client stays null until then and every download would fall into
 * the failure branch. The request and the file write run on the IO dispatcher. A non-success
 * response reports its status code, a thrown error reports its text, and a complete write calls
 * onComplete.
 */
package com.baidu.homework.ocrdownload

import android.app.Activity
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.coroutine.ScopeHolder
import com.baidu.homework.ocrdownload.callback.DownloadCallback
import com.baidu.homework.utils.FileUtils
import com.baidu.homework.utils.LogUtil
import com.syronix.airclass.okhttp.HttpClientFactory
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * comment：ocr文件下载管理类
 */
object OCRDownloadManager {

    private val TAG = "OCRDownloadManager"

    /**
     * Shared by every download; initClient sets it once and later calls reuse it.
     */
    private var client: OkHttpClient? = null

    fun initClient() {

        if (client == null) {
            client = HttpClientFactory.getInstance().okHttpClient
        }

    }

    /**
     * 下载文件
     */
    fun downloadFile(url: String, filePath: String, callback: DownloadCallback) {

        ScopeHolder.scope.launch {

            flow {
                LogUtil.i(TAG, "thread:${Thread.currentThread().name},开始下载")
                val request = Request.Builder().url(url).build()
                // This is a blocking call, and flowOn below moves it off the launching thread.
                // With a null client the response is null, so the else branch reports the text
                // null.
                val response = client?.newCall(request)?.execute()
                if (response?.isSuccessful == true) {
                    //保存到本地
                    val inputStream = response?.body?.byteStream()
                    val file = File(filePath)
                    if (!FileUtils.isFileExist(filePath)) {
                        FileUtils.createFile(filePath)
                    }
                    // FileOutputStream truncates any existing file, so a repeated download
                    // overwrites the earlier bytes instead of appending to them.
                    val outputStream = FileOutputStream(file)
                    try {
                        val buff = ByteArray(1024 * 4)
                        var len = inputStream?.read(buff) ?: -1
                        while (len != -1) {
                            outputStream.write(buff, 0, len)
                            len = inputStream?.read(buff) ?: -1
                        }
                    } finally {
                        outputStream.close()
                        inputStream?.close()
                        response?.close()
                    }
                    // Only this emit reaches collect, so onComplete fires only after the finally
                    // block has closed both streams and the response.
                    emit(200)
                } else {
                    // This runs on the IO dispatcher, unlike the catch and collect callbacks,
                    // which run in the scope's own context.
                    callback.onResult(response?.code.toString())
                    response?.close()
                }
            }
                .flowOn(Dispatchers.IO)
                .catch {
                    //下载异常
                    LogUtil.e(TAG, "异常:$it")
                    callback.onResult(it.toString())
                }
                .collect {
                    LogUtil.i(TAG, "thread:${Thread.currentThread().name},下载完成～")
                    callback.onComplete()
                }
        }
    }

    /**
     * The guide video that the OCR camera plays. Its address comes from the guide config
     * (guideResourceUrl); without a config, the config is fetched first. The video is written
     * beside its final name and renamed when whole, so a broken download is never played.
     */
    object ModelFile {
        @JvmStatic
        fun getPath(): String =
            File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), "ocr_guide.mp4").absolutePath

        @JvmStatic
        fun download(activity: Activity) {
            val url = GuideConfigStore.getGuideConfig()?.guideResourceUrl
            if (url.isNullOrEmpty()) {
                OcrDownloadHelper.start(activity)
                return
            }
            // Writing to the .part name keeps the final path absent until onComplete renames the
            // finished file.
            val part = getPath() + ".part"
            initClient()
            downloadFile(url, part, object : DownloadCallback {
                override fun onResult(result: String) {
                    LogUtil.e(TAG, "guide video: $result")
                }

                override fun onComplete() {
                    File(part).renameTo(File(getPath()))
                }
            })
        }
    }
}
