/*
 * Tracks what a drag gesture is moving: nothing, the bitmap, or one chosen corner or edge.
 */
package com.syronix.airclass.croppylib.util.model

internal sealed class DraggingState {
    object DraggingBitmap : DraggingState()
    object Idle : DraggingState()
    data class DraggingCorner(var corner: Corner) : DraggingState()
    data class DraggingEdge(var edge: Edge) : DraggingState()
}
