package com.dradenor.yk.js.util

import android.app.ActivityManager
import android.content.Context

/** The device's memory, for the checks that refuse heavy features on small devices. */
object MemoryUtil {
    /** Total memory in MB; 0 when it cannot be read. */
    fun getTotalMem(context: Context?): Long {
        val am = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0
        val info = ActivityManager.MemoryInfo()
        am.getMemoryInfo(info)
        return info.totalMem / (1024 * 1024)
    }
}
