/*
 * Holds one point's x and y coordinates with its score.
 */
package com.dradenor.yk.js.recognition.posture

data class PosturePosePoint(
    val x: Float,
    val y: Float,
    val score: Float,
)
