package com.dradenor.yike.mvp.event

import com.baidu.homework.livecommon.event.LiveEvent

/** The statistics events of the recorded lessons' tutor: its avatar and its private chat. */
object RecordEvent {
    val E8A_001 = LiveEvent("辅导老师头像展示", "E8A_001")
    val E8A_002 = LiveEvent("辅导老师头像点击", "E8A_002")
    val E8A_003 = LiveEvent("私聊列表打开", "E8A_003")
    val E8A_004 = LiveEvent("私聊列表收起", "E8A_004")
    val E8A_005 = LiveEvent("私聊气泡展示", "E8A_005")
    val E8A_006 = LiveEvent("私聊气泡回复", "E8A_006")
    val E8A_007 = LiveEvent("私聊气泡关闭", "E8A_007")
}
