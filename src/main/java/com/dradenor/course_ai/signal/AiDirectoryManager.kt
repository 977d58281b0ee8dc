package com.dradenor.course_ai.signal

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo.VideoDirectoryItem

/**
 * The lesson's catalogue as the room runs: which entry is lit (where the video is), which
 * interaction is being done and which interactions the student has unlocked. Entries of a
 * second-level catalogue are walked after their parent.
 */
object AiDirectoryManager {
    private var catalogue: List<VideoDirectoryItem> = emptyList()

    @JvmStatic
    fun init(directory: List<VideoDirectoryItem>) {
        catalogue = directory
    }

    /** The catalogue as it stands now, for the room's menu. */
    @JvmStatic
    fun catalogue(): List<VideoDirectoryItem> = catalogue

    private fun entries(): List<VideoDirectoryItem> =
        catalogue.flatMap { listOf(it) + it.subDir }

    /**
     * Lights the entry of the interaction when one is named, else the last entry that starts at or
     * before the position; every other entry goes dark. Nothing changes when no entry fits.
     */
    @JvmStatic
    fun lightCatalogueList(position: Long, interactId: Long, from: String) {
        val all = entries()
        val lit = if (interactId != 0L) {
            all.firstOrNull { it.interactId == interactId }
        } else {
            all.lastOrNull { it.startTime <= position }
        } ?: return
        all.forEach {
            it.isLight = if (it === lit) VideoDirectoryItem.LIGHT_YES else VideoDirectoryItem.LIGHT_NO
        }
    }

    /** Marks the interaction that is being done now; the others are not being done. */
    @JvmStatic
    fun updateExecuteInteract(interactId: Long) {
        entries().forEach { it.isExecute = it.interactId == interactId }
    }

    /** Unlocks the interaction's entry and gives the catalogue back to be shown. */
    @JvmStatic
    fun unLockCatalogueList(interactId: Long): List<VideoDirectoryItem> {
        entries().filter { it.interactId == interactId }
            .forEach { it.isUnlock = VideoDirectoryItem.UNLOCK_TYPE }
        return catalogue
    }
}
