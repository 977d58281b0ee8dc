/*
 * writeTo wraps the real sink in a counting ForwardingSink and buffers it, then lets the wrapped
 * body write through it. Each chunk that reaches the real sink adds to a running count, which is
 * reported to ProgressListener.
 */
package com.baidu.homework.upload

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * A request body that tells a listener how many of its bytes were written, as an upload goes.
 */
class LoadMoreEvent(private val body: RequestBody, private val listener: ProgressListener) : RequestBody() {

    interface ProgressListener {
        fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean)
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val counting = object : ForwardingSink(sink) {
            private var written = 0L
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // done is true only when the count equals contentLength, so a body of unknown
                // length (-1) never reports done.
                listener.onProgress(written, total, written == total)
            }
        }.buffer()
        body.writeTo(counting)
        counting.flush()
    }
}
