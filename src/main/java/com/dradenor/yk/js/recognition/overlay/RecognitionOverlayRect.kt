/*
 * Immutable value pairing a rectangle's left, top, width and height with a score.
 */
package com.dradenor.yk.js.recognition.overlay

data class RecognitionOverlayRect(
    val left: Float,
    val top: Float,
    val width: Float,
    val height: Float,
    val score: Float,
)
