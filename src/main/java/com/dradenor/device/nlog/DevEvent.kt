/*
 * Keeps trace ids in a string-keyed map and forwards each named event to two places: EventLogger,
 * and a LogBuilder record written through the Logger. Callers pass parameters as alternating
 * key/value strings. Both objects share trdMap as plain mutable state.
 */
package com.dradenor.device.nlog

import android.text.TextUtils
import com.baidu.homework.common.statistics.EventLogger
import com.baidu.homework.livecommon.log.LogBuilder
import com.syronix.common.logger.Logger
import java.util.UUID

object DevEvent {

    var log: Logger = Logger("DevEvent", true)

    var trdMap: MutableMap<String, String> = mutableMapOf()

    /**
     * Each call stores a new random UUID for the key, overwriting the old one.
     */
    fun generateTrd(key: String = "devBle"): String {
        val uuid = UUID.randomUUID().toString()
        trdMap[key] = uuid
        return uuid
    }

    fun getTrd(key: String = "devBle"): String{
        // A missing key yields "", not null, which is why callers test with isEmpty.
        return trdMap[key]?: ""
    }

    fun removeTrd(key: String = "devBle"){
        trdMap.remove(key)
    }

    /**
     * Its default key is "devBle2", unlike the "devBle" default of the other accessors.
     */
    fun updateTrd(trd: String, key: String = "devBle2"){
        trdMap[key] = trd
    }

    fun state(eventName: String?, vararg inputParam: String?) {
        // A null or empty name drops the event for both outputs.
        if (TextUtils.isEmpty(eventName)) return
        logStat(eventName, *inputParam)

        EventLogger.logEvent(eventName, *inputParam)
    }

    // keyValue holds alternating key/value pairs; a trailing key without a value is skipped
    private fun logStat(modName: String?, vararg keyValue: String?) {
        val extra = LogBuilder()
        extra.put("name", modName)

        var i = 0
        while (i < keyValue.size) {
            // For ("a","1","b"), a=1 is stored. At i=2 there is no i+1, so "b" is skipped.
            if (i + 1 < keyValue.size) {
                extra.put(keyValue[i], keyValue[i + 1])
            }
            i += 2
        }

        log.e("DevEvent", extra.build())
    }
}
