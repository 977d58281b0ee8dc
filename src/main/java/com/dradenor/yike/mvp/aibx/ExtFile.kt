package com.dradenor.yike.mvp.aibx

import org.libpag.PAGView

/** Plays the view's composition, or shows its last frame where it can't be animated. */
fun PAGView.playOrShowLastFrame() {
    if (composition == null) return
    try {
        setRepeatCount(1)
        play()
    } catch (e: Throwable) {
        progress = 1.0
        flush()
    }
}

@JvmName("playOrShowLastFrameOf")
fun playOrShowLastFrame(view: PAGView) = view.playOrShowLastFrame()

/** Stops the view and lets go of its composition. */
fun PAGView.release() {
    stop()
    composition = null
    freeCache()
}

@JvmName("releaseOf")
fun release(view: PAGView) = view.release()
