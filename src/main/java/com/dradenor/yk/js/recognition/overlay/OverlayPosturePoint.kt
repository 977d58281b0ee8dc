/*
 * Holds one indexed point with x, y, a score and an inside-overlay flag.
 */
package com.dradenor.yk.js.recognition.overlay

data class OverlayPosturePoint(
    val index: Int,
    val x: Float,
    val y: Float,
    val score: Float,
    val isInsideOverlay: Boolean,
)
