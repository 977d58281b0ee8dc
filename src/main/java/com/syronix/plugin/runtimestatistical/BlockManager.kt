package com.syronix.plugin.runtimestatistical

import android.util.Log

/**
 * Keeps the main-thread stalls that were recorded (how long, and what ran), for debug builds to
 * print with [dump] and drop with [clear].
 */
object BlockManager {
    private const val TAG = "BlockManager"
    private val blocks = ArrayList<String>()

    @JvmStatic
    @Synchronized
    fun record(costMs: Long, stack: String) {
        blocks.add("${costMs}ms $stack")
    }

    @JvmStatic
    @Synchronized
    fun dump() {
        blocks.forEach { Log.w(TAG, it) }
    }

    @JvmStatic
    @Synchronized
    fun clear() {
        blocks.clear()
    }
}
