/*
 * Pairs a pose string with its integer pose type.
 */
package com.dradenor.yk.js.recognition.posture

data class PosturePoseResult(
    val pose: String,
    val poseType: Int,
)
