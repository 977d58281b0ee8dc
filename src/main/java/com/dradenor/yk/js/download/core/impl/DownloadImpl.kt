/*
 * With a positive length, download loads or creates the slice record in a temp file beside the
 * target, then fetches each unfinished slice with a Range header. After each fetch it saves the
 * record, even on failure, and deletes the temp file once every slice completes. With no length,
 * one request rewrites the file whole, with no resume. fetch does the I/O for both paths and keeps
 * the inherited downloadSize current as bytes arrive.
 */
package com.dradenor.yk.js.download.core.impl

import com.dradenor.yk.js.download.core.BaseDownloader
import com.dradenor.yk.js.download.core.DownloadTask
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * Downloads a task's file in slices (HTTP ranges), keeping the slices' progress in a temp file
 * beside it, so a stopped download goes on where it was. Without a length, the body is read whole.
 */
class DownloadImpl(coroutineScope: CoroutineScope) : BaseDownloader(coroutineScope) {

    /**
     * isChunked and totalSize are set before any bytes move, so progress reports match the path
     * taken.
     */
    override suspend fun download(task: DownloadTask, contentLength: Long) {
        val file = task.taskItem.downFile
        // A length of zero or less is treated as unknown, so the body is read whole from offset 0.
        if (contentLength <= 0) {
            isChunked = true
            fetch(task, emptyMap(), file, 0, true)
            return
        }
        isChunked = false
        totalSize = contentLength
        val tmpFile = File(file.path + ".tmp")
        var rangeFile = RangeTmpFile(tmpFile)
        // Old progress is read only when both the file and the temp file exist; an unreadable temp
        // file is replaced by a fresh record.
        if (tmpFile.exists() && file.exists()) {
            try {
                rangeFile.read()
            } catch (e: IOException) {
                rangeFile = RangeTmpFile(tmpFile)
            }
        }
        // The download starts over when the file is gone or the saved slices fail isValid for 0 to
        // contentLength - 1; the file is deleted and a new record is written.
        if (!file.exists() || !rangeFile.isValid(0, contentLength - 1)) {
            file.delete()
            rangeFile = RangeTmpFile(tmpFile)
            rangeFile.write(0, contentLength - 1, contentLength)
        }
        downloadSize = rangeFile.lastProgress().downloadSize
        for (range in rangeFile.undoneRanges()) {
            try {
                // The range starts at the slice's current position, so a resumed slice asks only
                // for what is left; for example, current 1000 and end 5242879 give
                // bytes=1000-5242879.
                val header = mapOf("Range" to "bytes=${range.current}-${range.end}")
                range.current += fetch(task, header, file, range.current, false)
            } finally {
                // Progress is saved in finally, so a failed or cancelled fetch still records the
                // bytes written, and the next run resumes from there.
                rangeFile.write(0, contentLength - 1, contentLength)
                downloadSize = rangeFile.lastProgress().downloadSize
            }
            // A slice whose body ended short stops the download with an IOException, and later
            // slices are not fetched.
            if (!range.isComplete()) throw IOException("range ended early: ${range.current}/${range.end}")
        }
        // The temp file is removed only after every slice completed.
        tmpFile.delete()
    }

    /** Writes the response body into file from offset on; returns the bytes written. */
    private suspend fun fetch(task: DownloadTask, header: Map<String, String>, file: File, offset: Long, whole: Boolean): Long {
        val response = task.config.request(task.taskItem.url, header)
        response.use {
            val body = it.body
            // A ranged request must get 206; a 200 carrying the full body would be written at the
            // slice's offset, so it is refused along with failed or bodiless replies.
            if (!it.isSuccessful || body == null || (!whole && it.code != 206)) {
                throw IOException("download failed: ${it.code} ${task.taskItem.url}")
            }
            var written = 0L
            RandomAccessFile(file, "rw").use { out ->
                if (whole) out.setLength(0)
                out.seek(offset)
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        // Checked before each read, so cancelling the coroutine stops the transfer
                        // between buffers.
                        coroutineContext.ensureActive()
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        written += n
                        // Counted per buffer, so progress moves during a slice and not only at its
                        // end.
                        downloadSize += n
                    }
                }
            }
            return written
        }
    }
}
