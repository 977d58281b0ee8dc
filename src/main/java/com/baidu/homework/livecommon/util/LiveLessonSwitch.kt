package com.baidu.homework.livecommon.util

import com.baidu.homework.livecommon.config.SwitchConfig

/**
 * The remote switch that holds live lessons back in the course table: while it is on, a live
 * lesson card only shows its toast.
 */
object LiveLessonSwitch {
    private const val KEY = "liveLessonSwitch"

    fun isEnabled(): Boolean = SwitchConfig.getSwitch(KEY).match == 1L
}
