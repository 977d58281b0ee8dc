package com.dradenor.course_ai.net

/** Hears how a voice-chat stream ends: its submitted answer, or the error that stopped it. */
interface SseCallback {
    fun onResponse(data: String)

    fun onError(e: Exception)
}
