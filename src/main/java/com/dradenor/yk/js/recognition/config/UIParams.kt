package com.dradenor.yk.js.recognition.config

/**
 * 识别界面UI参数
 */
data class UIParams(
    val title: String,
    val primaryBtn: String = "",
    val confirmBtn: String = "",
    val retryBtn: String = "",
    val hasFace: Boolean = false
)
