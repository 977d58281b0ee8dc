package com.dradenor.course_ai.net

import java.io.Serializable

/**
 * @description: 语音chunk数据包装
 */
data class AudioChunkData(val audioId: String, val chunk: Int, val data: String, val finished: Boolean = false) :
    Serializable
