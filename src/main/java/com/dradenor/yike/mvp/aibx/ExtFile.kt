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

/** Stops the view and lets go of its composition. */
fun PAGView.release() {
    stop()
    composition = null
    freeCache()
}
