package com.dradenor.yk.js.download.core.impl

/** One slice of a ranged download: bytes start..end, of which start until current are on disk. */
class Range(val start: Long, var current: Long, val end: Long) {
    fun isComplete() = current > end

    fun completeSize() = current - start
}
