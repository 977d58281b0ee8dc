/*
 * Carries the activity, lesson and course ids and the hot chat word models handed to the chat
 * button plugin. It also converts hot word items from the room info into those models.
 */
package com.dradenor.yike.mvp.plugin.chat2.func

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel

data class MixChatInputData(
    var context: LiveBaseActivity,
    var lessonId: Long,
    var courseId: Long, val chatModel: ArrayList<HotChatModel>
) : BaseInfo(context, lessonId, courseId) {
    companion object {
        /**
         * Builds a new list on every call, copying each item's word, color and inner color into a
         * fresh HotChatModel in input order.
         */
        fun getHotChatData(hotWord: List<TeachingInitroom.RoomInfoItem.HotWordItem>?): ArrayList<HotChatModel> {
            val result: ArrayList<HotChatModel> = ArrayList<HotChatModel>()
            // A null input yields an empty list rather than null.
            if (hotWord == null) return result
            for (word in hotWord) {
                val model = HotChatModel()
                model.hotText = word.word
                model.hotColor = word.color
                model.hotInnerColor = word.inner
                result.add(model)
            }
            return result
        }
    }
}
