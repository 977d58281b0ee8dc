/*
 * Holds a segment as a start index and an end index, not as points.
 */
package com.dradenor.yk.js.recognition.overlay

data class PostureSegment(
    val startIndex: Int,
    val endIndex: Int,
)
