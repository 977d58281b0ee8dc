package com.baidu.homework.livecommon.audio

import android.media.MediaPlayer
import java.io.File

/** Plays one prompt sound file at a time; a new sound stops the one playing. */
class AudioPlayer private constructor() {
    private var player: MediaPlayer? = null

    /** Plays the file of that name in the folder; nothing plays when the file is missing or unreadable. */
    fun play(dir: String, fileName: String) {
        stop()
        val file = File(dir, fileName)
        if (!file.isFile) {
            return
        }
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(file.absolutePath)
            mediaPlayer.setOnCompletionListener { done -> if (player === done) stop() }
            mediaPlayer.prepare()
            mediaPlayer.start()
            player = mediaPlayer
        } catch (e: Exception) {
            mediaPlayer.release()
        }
    }

    fun stop() {
        val current = player ?: return
        player = null
        try {
            if (current.isPlaying) {
                current.stop()
            }
        } catch (e: IllegalStateException) {
            // already stopped
        }
        current.release()
    }

    companion object {
        private val shared: AudioPlayer by lazy { AudioPlayer() }

        fun getInstance(): AudioPlayer = shared
    }
}
