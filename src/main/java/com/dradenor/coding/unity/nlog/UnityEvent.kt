/*
 * Wraps event logging in one process-wide object. state() ignores a null or empty name; otherwise
 * it writes the name and its key/value pairs to the local Logger and passes the same arguments to
 * EventLogger.send. trdMap holds one random UUID string per key: generateTrd creates or replaces
 * it, getTrd reads it and removeTrd deletes it. Each method first asks the Robust PatchProxy
 * whether a patch handles the call, and if so returns at once without running its own body.
 */
package com.dradenor.coding.unity.nlog

import android.text.TextUtils
import com.baidu.homework.common.statistics.EventLogger
import com.baidu.homework.livecommon.log.LogBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.common.logger.Logger
import java.util.UUID

/**
 *  对事件日志的封装
 *
 */
object UnityEvent {

    /**
     * This single field is passed to every PatchProxy.proxy call in this object.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 上一次阶段上报的时间戳
    var startMillis: Long = 0L

    var log: Logger = Logger("UnityEvent", true)
        set(log) {
            if (PatchProxy.proxy(arrayOf<Any>(log), this, changeQuickRedirect, false, 34350, arrayOf<Class<*>>(Logger::class.java), Void.TYPE).isSupported) {
                return
            }
            field = log
        }

    /*
     * 记录全局唯一性ID trd
     */
    var trdMap: MutableMap<String, String> = mutableMapOf()
        set(trdMap) {
            if (PatchProxy.proxy(arrayOf<Any>(trdMap), this, changeQuickRedirect, false, 34351, arrayOf<Class<*>>(MutableMap::class.java), Void.TYPE).isSupported) {
                return
            }
            field = trdMap
        }

    /**
     * 生成 key 的 trd 标识
     */
    fun generateTrd(key: String = "unity"): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 34352, arrayOf<Class<*>>(java.lang.String::class.java), java.lang.String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        // Each call makes a fresh UUID and overwrites any earlier trd stored under the same key.
        val trd = UUID.randomUUID().toString()

        trdMap[key] = trd

        return trd
    }

    /**
     * 获取 key 的 trd 标识
     */
    fun getTrd(key: String = "unity"): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 34354, arrayOf<Class<*>>(java.lang.String::class.java), java.lang.String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }

        // A key that was never generated, or was removed, yields an empty string rather than null.
        return trdMap[key] ?: ""
    }

    /**
     * 移除 key 的 trd 标识
     */
    fun removeTrd(key: String = "unity") {
        if (PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 34356, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }

        trdMap.remove(key)
    }

    /***
     * 公共状态日志入口
     * @param stateName 事件名
     * @param inputParam 事件参数，使用kv键值方式
     */
    fun state(stateName: String?, vararg inputParam: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(stateName, inputParam), this, changeQuickRedirect, false, 34358, arrayOf<Class<*>>(String::class.java, Array<String>::class.java), Void.TYPE).isSupported) {
            return
        }

        // With a null or empty name, nothing is logged locally or sent.
        if (TextUtils.isEmpty(stateName)) {
            return
        }

        logStat(stateName, *inputParam)
        EventLogger.send(stateName, *inputParam)
    }

    /**
     * 打印状态日志
     */
    private fun logStat(name: String?, vararg list: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(name, list), this, changeQuickRedirect, false, 34359, arrayOf<Class<*>>(java.lang.String::class.java, Array<String>::class.java), Void.TYPE).isSupported) {
            return
        }

        val logItem = LogBuilder()
        logItem.put("name", name)
        // Arguments are read as key/value pairs. For ("a","1","b"), i=0 stores a=1, and at i=2 the
        // check 3<3 fails, so the unpaired trailing "b" is dropped.
        var i = 0
        while (i < list.size) {
            if (i + 1 < list.size) {
                logItem.put(list[i], list[i + 1])
            }
            i += 2
        }
        log.e("UnityEvent", logItem.build())
    }

}
