package com.dradenor.nlog.statistics

import com.baidu.homework.common.statistics.EventLogger

/** The app's statistics events: an event name and its key-value pairs, handed to the event log. */
object Statistics {
    @JvmStatic
    fun onNlogStatEvent(eventName: String, vararg params: String) {
        EventLogger.log(eventName, *params)
    }
}
