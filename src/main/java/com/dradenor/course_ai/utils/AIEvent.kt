package com.dradenor.course_ai.utils

import com.baidu.homework.livecommon.event.EventBus
import com.baidu.homework.livecommon.event.LiveEvent

/** The AI speech lesson's statistics events, each sent with its course and lesson. */
class AIEvent {
    companion object {
        /** The finish screen goes on to the speech report. */
        val K30_006 = LiveEvent("口语课结课跳转报告", "K30_006")

        /** The student leaves the room, with how much of the video was played. */
        val K30_008 = LiveEvent("口语课退出教室", "K30_008")

        @JvmStatic
        fun sendSpeechEvent(event: LiveEvent, courseId: Long, lessonId: Long, vararg params: String) {
            EventBus.sendEvent(event, "courseId", courseId.toString(), "lessonId", lessonId.toString(), *params)
        }
    }
}
