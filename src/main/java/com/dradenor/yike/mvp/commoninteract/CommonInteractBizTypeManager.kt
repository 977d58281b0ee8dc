package com.dradenor.yike.mvp.commoninteract

/** The business type a card's answer is filed under: the interaction's own type (pid). */
object CommonInteractBizTypeManager {
    @JvmStatic
    fun getBizType(courseId: Long, lessonId: Long, pid: Int): Int = pid
}
