/*
 * Pairs two overlay points as the start and end of one segment.
 */
package com.dradenor.yk.js.recognition.overlay

data class OverlayPostureSegment(
    val start: OverlayPosturePoint,
    val end: OverlayPosturePoint,
)
