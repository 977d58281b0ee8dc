package com.dradenor.yike.mvp.plugin.aibanxue

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker

/**
 * The AI companion's service in the room. Its views ask it whether the full-screen area (box
 * popups) and the course area (progress, added score) are free, and play a box's audio through it.
 */
interface IAiBxService : ServiceMarker {
    var boxAreaReady: Boolean
    var courseAreaReady: Boolean

    /** Plays the audio at url; the listener hears (duration, position) when it starts and when it ends. */
    fun playAudioByUrl(url: String, listener: AudioProgress)

    /** The box's reward has been shown: the lesson goes on to its summary. */
    fun intoCourseSummary()

    fun interface AudioProgress {
        fun onProgress(duration: Int, position: Int)
    }
}
