package com.dradenor.yike.mvp.plugin.onwall

/** One student's answer on the answer wall, turned by the teacher's rotation ("0", "90", ...). */
data class AnswerOnWallItem(
    var studentUid: Long = 0,
    var rotate: String = ""
)
