package com.dradenor.yike.mvp.aibx

import android.content.Context
import android.media.MediaPlayer

/** Plays a short sound from the app's assets once; a new sound stops the one before. */
object AssetAudioPlayer {
    private var player: MediaPlayer? = null

    fun play(context: Context, assetName: String) {
        player?.release()
        player = null
        try {
            context.assets.openFd(assetName).use { fd ->
                player = MediaPlayer().apply {
                    setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                    setOnCompletionListener { it.release(); if (player === it) player = null }
                    prepare()
                    start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
