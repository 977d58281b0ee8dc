package com.dradenor.yk.js.util.keyboard

/** Stops a registered keyboard listener. */
interface UnregisterListener {
    fun unregister()
}
