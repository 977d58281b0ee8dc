package com.dradenor.yk.js.util.keyboard

/** Hears the soft keyboard show (with the height it takes) or hide. */
interface KeyboardVisibilityEventListener {
    fun onVisibilityChanged(isOpen: Boolean, heightDiff: Int)
}
