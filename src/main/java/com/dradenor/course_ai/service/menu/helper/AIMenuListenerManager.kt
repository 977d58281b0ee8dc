package com.dradenor.course_ai.service.menu.helper

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo

/** Holds the one listener that the open menu's entries report their taps to. */
class AIMenuListenerManager private constructor() {
    private var listener: AIMenuListener? = null

    fun register(listener: AIMenuListener) {
        this.listener = listener
    }

    fun release() {
        listener = null
    }

    /** Hands a tapped entry to the registered listener; with none, the tap does nothing. */
    fun onItemClick(item: LiveAiRoomInfo.VideoDirectoryItem) {
        listener?.onItemClick(item)
    }

    companion object {
        private val INSTANCE = AIMenuListenerManager()

        fun getInstance(): AIMenuListenerManager = INSTANCE
    }
}
