package com.dradenor.course_ai.net

import java.io.Serializable

/**
 * @description: 每个chunkId的数据对象
 */
data class ChunkInfo(val index: Int, val data: String) : Serializable
