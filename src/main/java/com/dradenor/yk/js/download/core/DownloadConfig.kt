package com.dradenor.yk.js.download.core

import com.baidu.homework.download.zip.control.net.client.HttpClientManager
import okhttp3.Request
import okhttp3.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadConfig(
    val downloadQueue: DownloadQueue = DefaultDownloadQueue.instance,
    val needUnzip: Boolean = true
) {
    /** GET of url with the given headers; the caller closes the response. */
    suspend fun request(url: String, headers: Map<String, String> = emptyMap()): Response = withContext(Dispatchers.IO) {
        val builder = Request.Builder().url(url)
        headers.forEach { (name, value) -> builder.header(name, value) }
        client.newCall(builder.build()).execute()
    }

    companion object {
        /** The download clients' shared pools, with OkHttp's usual 10 s timeouts. */
        private val client by lazy { HttpClientManager.getInstance().createClient(10, 10) }
    }
}
