/*
 * Holds what the mixed chat input needs: the activity, lesson and course ids, a talk flag,
 * hot-word and emoji models, and an optional personal title. The first three are passed to
 * BaseInfo. The companion converts the room's init-data word lists into the model lists that this
 * class's constructor takes.
 */
package com.dradenor.yike.mvp.plugin.chat2

import com.baidu.homework.common.net.model.v1.PersonalTitleInfo
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.EmojiChatModel
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel

data class MixChatInputData(
        var context: LiveBaseActivity,
        var lessonId: Long,
        var courseId: Long,
        var canTalk: Int,
        val chatModel: ArrayList<HotChatModel>,
        val emojiModel: ArrayList<EmojiChatModel>,
        val personalTitleUrl: String? = null,
        val personalTitleInfo: PersonalTitleInfo? = null
) : BaseInfo(context, lessonId, courseId) {

    companion object {
        // Maps the room's hot words to chat models; a null list gives an empty result.
        fun getHotChatData(hotWords: List<TeachingInitroom.RoomInfoItem.HotWordItem>?): ArrayList<HotChatModel> {
            val chatData = ArrayList<HotChatModel>()
            if (hotWords == null) {
                return chatData
            }
            // Input order is kept and duplicates are not merged, so each hot word becomes one
            // model in the same position.
            for (item in hotWords) {
                val mode = HotChatModel()
                mode.setHotText(item.word)
                mode.setHotColor(item.color)
                mode.setHotInnerColor(item.inner)
                chatData.add(mode)
            }
            return chatData
        }

        // Maps the room's emoji words to emoji models; a null list gives an empty result.
        fun getEmojiChatData(emojiWords: List<TeachingInitroom.RoomInfoItem.EmotWordItem>?): ArrayList<EmojiChatModel> {
            val chatData = ArrayList<EmojiChatModel>()
            if (emojiWords == null) {
                return chatData
            }
            // Each emoji word becomes one model, in input order, with no de-duplication.
            for (item in emojiWords) {
                val model = EmojiChatModel()
                model.word = item.word
                model.iconId = item.iconId
                model.packId = item.packId
                // The content fields and the model's nested url holders are read without null
                // checks, so a null along those paths throws and stops the whole conversion.
                model.emojiUrls.animation = item.content.animation
                model.emojiUrls.urls.png = item.content.urls.png
                model.emojiUrls.urls.json = item.content.urls.json
                chatData.add(model)
            }
            return chatData
        }
    }
}
