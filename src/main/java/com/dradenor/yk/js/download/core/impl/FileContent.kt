package com.dradenor.yk.js.download.core.impl

import com.dradenor.yk.js.download.constant.DownloadConstant
import okio.BufferedSink
import okio.BufferedSource

/** Body of a range temp file: each slice with how far it got. */
class FileContent {
    val ranges = mutableListOf<Range>()

    fun downloadSize() = ranges.sumOf { it.completeSize() }

    /** Cuts start..end into slices the first time, then writes the slices as they stand. */
    fun write(sink: BufferedSink, start: Long, end: Long, totalSize: Long) {
        if (ranges.isEmpty()) {
            var from = start
            while (from <= end && from - start < totalSize) {
                val to = minOf(from + DownloadConstant.RANGE_SIZE - 1, end)
                ranges.add(Range(from, from, to))
                from = to + 1
            }
        }
        ranges.forEach { sink.writeLong(it.start).writeLong(it.current).writeLong(it.end) }
    }

    fun read(source: BufferedSource, totalRanges: Long) {
        ranges.clear()
        for (i in 0 until totalRanges) {
            ranges.add(Range(source.readLong(), source.readLong(), source.readLong()))
        }
    }
}
