package com.dradenor.course_ai.player

import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.dradenor.course_ai.player.definition.AiDefinitionItem

/** The definitions that a lesson's video comes in, from its room info: the first is the default. */
class AiDefinitionManager {
    companion object {
        private fun items(courseId: Long, lessonId: Long): List<LiveAiRoomInfo.VideoInfo.VideoAddressItem> =
            RoomInfoCache.INSTANCE.getRoomInfo(courseId, lessonId).videoInfo.videoAddress

        fun getDefaultDefItem(courseId: Long, lessonId: Long): LiveAiRoomInfo.VideoInfo.VideoAddressItem =
            items(courseId, lessonId).firstOrNull() ?: LiveAiRoomInfo.VideoInfo.VideoAddressItem()

        /** The name shown for a definition: the room info's own. */
        fun getDefinitionName(clarity: String?): String = clarity ?: ""

        /** The video of the definition, or the default's when the lesson has none of that type. */
        fun getDefUrls(courseId: Long, lessonId: Long, definitionType: String?): Array<String> {
            val item = items(courseId, lessonId).firstOrNull { it.clarity == definitionType }
                ?: getDefaultDefItem(courseId, lessonId)
            return item.urls.toTypedArray()
        }

        /** Each definition of the lesson, the one playing marked. */
        fun getDefDataList(courseId: Long, lessonId: Long, currentType: String?): List<AiDefinitionItem> =
            items(courseId, lessonId).map {
                AiDefinitionItem(it.clarity, getDefinitionName(it.clarity), it.clarity == currentType)
            }
    }
}
