/*
 * Stores download progress in a temporary file made of a header followed by per-range content.
 * write creates the file and read loads it back.
 */
package com.dradenor.yk.js.download.core.impl

import com.dradenor.yk.js.download.Progress
import okio.buffer
import okio.sink
import okio.source
import java.io.File

/**
 * 用于存储下载进度的临时文件
 */
class RangeTmpFile(
    private val tmpFile: File
) {
    private val fileHeader = FileHeader()
    private val fileContent = FileContent()

    /**
     * 检查文件header是否有效
     */
    fun isValid(rangeStart: Long, rangeEnd: Long): Boolean {
        return fileHeader.check(rangeStart, rangeEnd)
    }

    /**
     * 返回未下载完毕的Range
     */
    fun undoneRanges(): List<Range> {
        // Only ranges not yet complete are still left to download.
        return fileContent.ranges.filter { !it.isComplete() }
    }

    /**
     * 最新的下载进度
     */
    fun lastProgress(): Progress {
        val totalSize = fileHeader.totalSize
        val downloadedSize = fileContent.downloadSize()
        return Progress(downloadedSize, totalSize, false)
    }

    /**
     * 执行文件创建过程
     */
    fun write(rangeStart: Long, rangeEnd: Long, totalSize: Long) {
        tmpFile.sink().buffer().use { sink ->
            fileHeader.write(sink, rangeStart, rangeEnd)
            // Header and content share one buffered sink, so this order fixes the file layout.
            fileContent.write(sink, rangeStart, rangeEnd, totalSize)
        }
    }

    /**
     * 执行文件读取过程
     */
    fun read() {
        tmpFile.source().buffer().use { source ->
            fileHeader.read(source)
            // Content is read after the header because it needs the header's range count.
            fileContent.read(source, fileHeader.totalRanges)
        }
    }
}
