/*
 * Holds a start index and an end index, the same shape as PostureSegment but a separate type.
 */
package com.dradenor.yk.js.recognition.overlay

data class PostureSegmentTemplate(
    val startIndex: Int,
    val endIndex: Int,
)
