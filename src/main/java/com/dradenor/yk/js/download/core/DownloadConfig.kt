package com.dradenor.yk.js.download.core

import okhttp3.OkHttpClient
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
        private val client by lazy { OkHttpClient() }
    }
}
