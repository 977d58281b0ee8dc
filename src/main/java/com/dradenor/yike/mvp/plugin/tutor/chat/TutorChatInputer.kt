package com.dradenor.yike.mvp.plugin.tutor.chat

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo

/**
 * 导师课模式： 聊天
 */
data class TutorChatInputer(
    var context: LiveBaseActivity,
    var lessonId: Long,
    var courseId: Long,
    var canTalk: Int
): BaseInfo(context, lessonId, courseId)
