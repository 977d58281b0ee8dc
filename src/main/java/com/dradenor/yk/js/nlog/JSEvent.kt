/*
 * Keeps the current trd id for each key in a shared map and sends each named event to two sinks: a
 * key/value error-level log line and EventLogger.
 */
package com.dradenor.yk.js.nlog

import android.text.TextUtils
import com.baidu.homework.common.statistics.EventLogger
import com.baidu.homework.livecommon.log.LogBuilder
import com.dradenor.yk.js.util.YiKeJSLog
import java.util.UUID

object JSEvent {

    var trdMap = mutableMapOf<String, String>()

    /**
     * Each call overwrites the previous id for that key.
     */
    fun generateTrd(key: String = "cmd"): String {
        val trd = UUID.randomUUID().toString()
        trdMap[key] = trd
        return trd
    }

    fun getTrd(key: String = "cmd"): String {
        // Returns an empty string instead of null when no id was generated or the id was removed.
        return trdMap[key] ?: ""
    }

    fun removeTrd(key: String = "cmd") {
        trdMap.remove(key)
    }


    fun state(name: String?, vararg inputParam: String) {
        // Null or empty names return here, before either sink receives anything.
        if (TextUtils.isEmpty(name)) return
        logStat(name, *inputParam)
        EventLogger.log(name, *inputParam)
    }

    private fun logStat(name: String?, vararg args: String) {
        val event: LogBuilder = LogBuilder()
        event.put("name", name)

        // args are key/value pairs; a trailing key without a value is skipped
        for (i in args.indices step 2) {
            // For example, with args ("a","1","b"), index 0 puts a=1, and index 2 fails 3 < 3, so
            // "b" is dropped.
            if (i + 1 < args.size) {
                event.put(args[i], args[i + 1])
            }
        }
        YiKeJSLog.l.e("JSEvent", event.build())
    }
}
