package com.dradenor.yike.mvp.chatbook

import com.baidu.homework.livecommon.baseroom.util.SwitchUtil

/**
 * The state of a big-reading-book lesson, as the lesson's switches name it: whether it plays as a
 * fake live, and whether its fake live has had its second start (from then the teacher teaches).
 */
object BigReaderStateUtil {
    const val BIG_READ_BOOK_FAKE_LIVE = "bigReadBookFakeLive"
    const val FAKE_LIVE_TWO_START = "fakeLiveTwoStart"
    const val STYLE_VOD_USES_LIVE_TIMER = "styleVodUsesLiveTimer"
    const val XIN_CONTROLLER_BAR = "xinControllerBar"

    fun isBigReadBookFakeLive(courseId: Long, lessonId: Long): Boolean =
        SwitchUtil.getSwitchValue(courseId, lessonId, BIG_READ_BOOK_FAKE_LIVE) == 1

    fun hasFaveLiveTwoStart(courseId: Long, lessonId: Long): Boolean =
        SwitchUtil.getSwitchValue(courseId, lessonId, FAKE_LIVE_TWO_START) == 1

    /** A recorded lesson whose style runs the live clock on the bar. */
    fun isStyleVodUsesLiveTimer(courseId: Long, lessonId: Long): Boolean =
        SwitchUtil.getSwitchValue(courseId, lessonId, STYLE_VOD_USES_LIVE_TIMER) == 1

    /** The big reading book's own control bar. */
    fun isXinControllerBar(courseId: Long, lessonId: Long): Boolean =
        SwitchUtil.getSwitchValue(courseId, lessonId, XIN_CONTROLLER_BAR) == 1

    /** A fake live can't be paused until its second start. */
    fun isShowBottomPauseButton(courseId: Long, lessonId: Long): Boolean =
        !isBigReadBookFakeLive(courseId, lessonId) || hasFaveLiveTwoStart(courseId, lessonId)
}
