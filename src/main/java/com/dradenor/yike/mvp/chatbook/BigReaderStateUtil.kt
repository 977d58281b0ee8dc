package com.dradenor.yike.mvp.chatbook

import com.baidu.homework.livecommon.baseroom.util.SwitchUtil

/**
 * The state of a big-reading-book lesson, as the lesson's switches name it: whether it plays as a
 * fake live, and whether its fake live has had its second start (from then the teacher teaches).
 */
object BigReaderStateUtil {
    const val BIG_READ_BOOK_FAKE_LIVE = "bigReadBookFakeLive"
    const val FAKE_LIVE_TWO_START = "fakeLiveTwoStart"

    fun isBigReadBookFakeLive(courseId: Long, lessonId: Long): Boolean =
        SwitchUtil.getSwitchValue(courseId, lessonId, BIG_READ_BOOK_FAKE_LIVE) == 1

    fun hasFaveLiveTwoStart(courseId: Long, lessonId: Long): Boolean =
        SwitchUtil.getSwitchValue(courseId, lessonId, FAKE_LIVE_TWO_START) == 1
}
