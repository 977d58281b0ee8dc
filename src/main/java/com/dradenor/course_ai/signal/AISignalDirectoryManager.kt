package com.dradenor.course_ai.signal

import com.dradenor.course_ai.signal.util.SignalCookUtilKt
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.video.message.MediaMessage

/**
 * The lesson's interaction signals by their place on the video (the signal's t, in
 * milliseconds). Signals at the same place form one question group, kept in their given order.
 */
object AISignalDirectoryManager {
    private var signals: List<MediaMessage> = emptyList()

    /** Takes the lesson's signal list, a JSON array of signals. */
    @JvmStatic
    fun init(lessonId: Long, courseId: Long, liveRoomId: Long, signalJson: String) {
        signals = SignalCookUtilKt.jsonArray2MediaMessage(lessonId, courseId, liveRoomId, signalJson)
    }

    /** The places on the video where a question group starts, in order. */
    @JvmStatic
    fun interactTimes(): LongArray = signals.map { it.time }.distinct().sorted().toLongArray()

    /** The question group that starts at the position; empty where none does. */
    @JvmStatic
    fun aiInteractFind(position: Long): List<MediaMessage> = signals.filter { it.time == position }

    /**
     * The group at startTime from the named interaction on: the questions before it in the group
     * are left out. Empty when the interaction isn't in that group.
     */
    @JvmStatic
    fun findOutInteractList(startTime: Long, interactId: Long): List<MediaMessage> {
        val group = aiInteractFind(startTime)
        val first = group.indexOfFirst { SignalUtil.getInteractId(it) == interactId }
        return if (first < 0) emptyList() else group.subList(first, group.size)
    }

    /** The interaction's signals carry it as unlocked from now on. */
    @JvmStatic
    fun unLockInteract(interactId: Long) {
        signals.filter { SignalUtil.getInteractId(it) == interactId }
            .forEach { SignalUtil.replenishLockField(it, 1) }
    }
}
