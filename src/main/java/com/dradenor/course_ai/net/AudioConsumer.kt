package com.dradenor.course_ai.net

/** Plays the voice-chat audio as it is taken from the stream, one text and its chunks at a time. */
interface AudioConsumer {
    fun consumeText(audioId: String, text: String, zhText: String)

    fun consumeChunk(audioId: String, index: Int, data: String, isLastChunk: Boolean)

    fun onConsumptionComplete()
}
