package com.dradenor.yike.ai.teaching.data

/**
 * @description 视觉题目信息
 */
data class QuestionPicInfo(
        val url: String = "",
        val tid: String = "",
        val path: String = "",
        var isAnswered: Boolean = false,  //题目是否已回答
        var isVisible: Boolean = true  //视觉题是否可见
)
