package com.dradenor.yk.js.util

import java.util.Locale

object DownloadUtils {
    /** Bytes as B, KB, MB or GB with one decimal. */
    fun formatSize(size: Long): String {
        if (size < 1024) return "${size}B"
        val units = arrayOf("KB", "MB", "GB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit])
    }

    /** Percent of total that done is, 0 when the total is unknown. */
    fun ratio(done: Long, total: Long): Double = if (total <= 0) 0.0 else done * 100.0 / total
}
