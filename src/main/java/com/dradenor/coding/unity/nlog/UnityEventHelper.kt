/*
 * Holds the ids of the current flow and reports stage and module events through UnityEvent. init
 * stores the course, lesson and interact ids in the properties read by state() and also in
 * COMMON_PARAMS, which bizState merges into every report. close clears both and removes the
 * default trd. state() times each stage against the previous one through UnityEvent.startMillis,
 * and stage 0 starts a new trd, so stage 0 is expected before later stages.
 */
package com.dradenor.coding.unity.nlog

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.HashMap

object UnityEventHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 公共字段，存储固定传输字段
     */
    private val COMMON_PARAMS = hashMapOf<String, String>()

    var courseId: String = ""
        set(courseId) {
            if (PatchProxy.proxy(arrayOf<Any>(courseId), this, changeQuickRedirect, false, 34360, arrayOf<Class<*>>(java.lang.String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = courseId
        }

    var lessonId: String = ""
        set(lessonId) {
            if (PatchProxy.proxy(arrayOf<Any>(lessonId), this, changeQuickRedirect, false, 34361, arrayOf<Class<*>>(java.lang.String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = lessonId
        }

    var interactId: String = ""
        set(interactId) {
            if (PatchProxy.proxy(arrayOf<Any>(interactId), this, changeQuickRedirect, false, 34362, arrayOf<Class<*>>(java.lang.String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = interactId
        }

    /**
     * 置空
     */
    fun close() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 34363, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }

        courseId = ""
        lessonId = ""
        interactId = ""

        // Removes the trd under the default key, which is the same key state() generates at stage
        // 0.
        UnityEvent.removeTrd()

        // 清除公共字段
        COMMON_PARAMS.clear()
    }


    /**
     * 上报流程阶段状态
     */
    fun state(stage: Int, errorCode: String = "0") {
        if (PatchProxy.proxy(arrayOf<Any>(stage, errorCode), this, changeQuickRedirect, false, 34364, arrayOf<Class<*>>(Integer.TYPE, java.lang.String::class.java), Void.TYPE).isSupported) {
            return
        }

        val currentTs = System.currentTimeMillis()
        val duration: Long
        // Stage 0 starts a new flow: it generates a fresh trd and reports a duration of 0.
        if (stage == 0) {
            UnityEvent.generateTrd()
            duration = 0L
            UnityEvent.startMillis = currentTs
        } else {
            // Later stages report the time since the previous stage report, not since stage 0. For
            // example, stages at 1000, 1500 and 2300 ms give durations 0, 500 and 800. If no stage
            // 0 has run, startMillis may still be 0, and the duration is then the whole current
            // time.
            duration = currentTs - UnityEvent.startMillis
            UnityEvent.startMillis = currentTs
        }
        // The pairs are passed directly, so COMMON_PARAMS is not merged here, unlike bizState. The
        // trd is empty if no stage 0 has run since close.
        UnityEvent.state(
            "PD3D_Process_Stage",
            "courseId", courseId,
            "lessonId", lessonId,
            "interactId", interactId,
            "trd", UnityEvent.getTrd(),
            "stage", stage.toString(),
            "duration", duration.toString(),
            "errorCode", errorCode)
    }

    /**
     * 启动初始化
     */
    fun init(courseId: String, lessonId: String, interactId: String) {
        if (PatchProxy.proxy(arrayOf<Any>(courseId, lessonId, interactId), this, changeQuickRedirect, false, 34366, arrayOf<Class<*>>(java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java), Void.TYPE).isSupported) {
            return
        }

        this.courseId = courseId
        this.lessonId = lessonId
        this.interactId = interactId
        // The same ids are copied into COMMON_PARAMS under bc_ keys, so every bizState report
        // carries them.
        setCommonParams("bc_courseid", courseId)
        setCommonParams("bc_lessonid", lessonId)
        setCommonParams("bc_interactid", interactId)
    }

    /**
     * 模块公共状态日志
     */
    fun bizState(stateName: String, vararg inputParam: String) {
        if (PatchProxy.proxy(arrayOf<Any>(stateName, inputParam), this, changeQuickRedirect, false, 34367, arrayOf<Class<*>>(String::class.java, Array<String>::class.java), Void.TYPE).isSupported) {
            return
        }

        // Exceptions while building or sending the report are swallowed, so a failing report does
        // not propagate to the caller.
        try {
            // 组装参数
            val params = processParams(*inputParam)
            UnityEvent.state(stateName, *params)
        } catch (t: Exception) {
        }
    }

    /**
     * 增加公共参数
     */
    private fun processParams(vararg inputParam: String?): Array<String?> {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(inputParam), this, changeQuickRedirect, false, 34368, arrayOf<Class<*>>(Array<String>::class.java), Array<String>::class.java)
        if (patchProxyResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return patchProxyResult.result as Array<String?>
        }

        // 将静态带入参数进行组装
        val fields = hashMapOf<String, String>()
        // An empty or odd-sized argument list drops all of the caller's pairs. For ("a","1","b"),
        // only the common bc_ fields are sent.
        val paramEmpty = inputParam.isEmpty() or (inputParam.size % 2 != 0)
        if (!paramEmpty) {
            val size = inputParam.size
            var index = 0
            while (index < size) {
                val key = inputParam[index]!!
                val value = inputParam[index + 1]!!
                fields[key] = value
                index += 2
            }
        }
        // Common fields are added last, so a caller key equal to a bc_ key is overwritten by the
        // common value.
        fields.putAll(COMMON_PARAMS)
        return generateParamsFromMap(fields)
    }

    /**
     * 初始化公共字段
     */
    private fun setCommonParams(key: String, value: String) {
        if (PatchProxy.proxy(arrayOf<Any>(key, value), this, changeQuickRedirect, false, 34369, arrayOf<Class<*>>(java.lang.String::class.java, java.lang.String::class.java), Void.TYPE).isSupported) {
            return
        }

        COMMON_PARAMS[key] = value
    }

    private fun generateParamsFromMap(fields: HashMap<String, String>): Array<String?> {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(fields), this, changeQuickRedirect, false, 34370, arrayOf<Class<*>>(HashMap::class.java), Array<String>::class.java)
        if (patchProxyResult.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return patchProxyResult.result as Array<String?>
        }

        var index = 0
        // The array holds two slots per map entry, filled as key then value in HashMap iteration
        // order. The pair order in the report therefore need not match the caller's order.
        val params = arrayOfNulls<String>(fields.size * 2)

        val iterator = fields.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = fields[key]
            params[index] = key
            params[index + 1] = value
            index += 2
        }
        return params
    }

}
