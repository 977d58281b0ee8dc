/*
 * Bundles a bounding box with lists of posture points and segments, compared by value.
 */
package com.dradenor.yk.js.recognition.overlay

data class PostureSkeleton(
    val bbox: RecognitionOverlayRect,
    val points: List<PosturePoint>,
    val segments: List<PostureSegment>
)
