package com.dradenor.course_ai.net

import java.io.Serializable
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue

/**
 * @description: 语音合成中间信息
 */
data class AudioInfo(
    var audioId: String = "",
    var text: String = "",
    var zhText: String = "",
    val chunks: MutableList<ChunkInfo> = Collections.synchronizedList(mutableListOf()),
    val chunkQueue: LinkedBlockingQueue<ChunkInfo> = LinkedBlockingQueue(),
    var lastChunkIndex: Int = -1,
) : Serializable
