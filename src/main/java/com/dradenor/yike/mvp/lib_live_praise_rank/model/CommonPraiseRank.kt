/*
 * Holds the praise rank answer for one student. Input sends six string ids to the rank endpoint.
 * In the answer, praise 1 puts the student on the rank, and tts 1 with a url list lets the panel
 * play the spoken praise in list order.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.model

import com.baidu.homework.common.net.model.v1.common.InputBase
import java.io.Serializable

/** Whether the student is on the lesson's praise rank (praise 1), with the rank's spoken praise. */
class CommonPraiseRank : Serializable {
    var praise: Int = 0
    var tts: Int = 0
    var ttsUrlList: Array<TtlUrlListBean>? = null

    class Input private constructor(
        val courseId: String, val lessonId: String, val liveRoomId: String,
        val bizType: String, val studentUid: String, val rankId: String
    ) : InputBase() {
        init {
            __aClass = CommonPraiseRank::class.java
            __url = "/liveui/api/commonpraiserank"
            __method = 1
        }

        /**
         * The parameter names match the fields, and every value is sent as a string.
         */
        override fun getParams(): Map<String, Any> = hashMapOf(
            "courseId" to courseId, "lessonId" to lessonId, "liveRoomId" to liveRoomId,
            "bizType" to bizType, "studentUid" to studentUid, "rankId" to rankId
        )

        companion object {
            // The constructor is private, so this is the only way to build an Input, and it always
            // returns one despite the nullable type.
            fun buildInput(courseId: String, lessonId: String, liveRoomId: String,
                           bizType: String, studentUid: String, rankId: String): Input? =
                Input(courseId, lessonId, liveRoomId, bizType, studentUid, rankId)
        }
    }
}
