/*
 * Serializable record of a time value and its chat messages, defaulting to empty.
 */
package com.dradenor.yike.mvp.plugin.chat2.playback.data

import com.baidu.homework.common.net.model.v1.ChatMsgInfo

import java.io.Serializable

data class MsgListInfo(var time: Int = 0, var msgList: List<ChatMsgInfo> = ArrayList()) : Serializable
