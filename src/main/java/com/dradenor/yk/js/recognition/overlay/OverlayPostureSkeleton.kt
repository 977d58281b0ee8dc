/*
 * Bundles a list of overlay points with a list of overlay segments.
 */
package com.dradenor.yk.js.recognition.overlay

data class OverlayPostureSkeleton(
    val points: List<OverlayPosturePoint>,
    val segments: List<OverlayPostureSegment>,
)
