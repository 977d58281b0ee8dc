package com.dradenor.yk.js.download.core.impl

import com.dradenor.yk.js.download.constant.DownloadConstant
import okio.BufferedSink
import okio.BufferedSource

/** Head of a range temp file: the byte span of the whole download and into how many slices it is cut. */
class FileHeader {
    var rangeStart = 0L
    var rangeEnd = -1L
    var totalRanges = 0L

    val totalSize: Long
        get() = rangeEnd - rangeStart + 1

    fun check(start: Long, end: Long) = totalRanges > 0 && rangeStart == start && rangeEnd == end

    fun write(sink: BufferedSink, start: Long, end: Long) {
        rangeStart = start
        rangeEnd = end
        totalRanges = (totalSize + DownloadConstant.RANGE_SIZE - 1) / DownloadConstant.RANGE_SIZE
        sink.writeLong(rangeStart).writeLong(rangeEnd).writeLong(totalRanges)
    }

    fun read(source: BufferedSource) {
        rangeStart = source.readLong()
        rangeEnd = source.readLong()
        totalRanges = source.readLong()
    }
}
