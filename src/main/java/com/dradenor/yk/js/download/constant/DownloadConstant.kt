package com.dradenor.yk.js.download.constant

object DownloadConstant {
    /** Asks for the whole file as a range, so the answer tells the length and whether ranges work. */
    val RANGE_CHECK_HEADER = mapOf("Range" to "bytes=0-")

    /** Size of one slice of a ranged download. */
    const val RANGE_SIZE = 5L * 1024 * 1024
}
