/*
 * Holds one indexed point with x, y and a score, but no overlay flag.
 */
package com.dradenor.yk.js.recognition.overlay

data class PosturePoint(
    val index: Int,
    val x: Float,
    val y: Float,
    val score: Float,
)
