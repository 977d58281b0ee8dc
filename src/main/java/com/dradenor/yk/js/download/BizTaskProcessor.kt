package com.dradenor.yk.js.download

import com.dradenor.yk.js.download.model.CallbackInfo
import com.dradenor.yk.js.download.model.DownloadModel

/** Turns a download config from the server into download tasks and answers for them. */
interface BizTaskProcessor {
    fun getResponse(): DownloadModel?

    fun startDownload(response: DownloadModel?)

    fun restart()

    fun stopAll()

    fun cancelAi()

    fun getMd5ByType(type: String): String

    fun isTaskDownloaded(type: String, digest: String): CallbackInfo?
}
