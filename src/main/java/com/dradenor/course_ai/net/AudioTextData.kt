package com.dradenor.course_ai.net

import java.io.Serializable

/**
 * @description: 语音合成文本数据
 */
data class AudioTextData(val audioId: String, val text: String, var zhText: String? = "") : Serializable
