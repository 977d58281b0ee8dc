/*
 * Drag-start callback for a slider; its invoke receives the pan gesture parameters and does
 * nothing with them.
 */
package com.syronix.download.view.item

import kotlin.jvm.internal.Lambda

internal object DragStartHandler : Lambda<Unit>(1), Function1<com.tencent.kuikly.core.base.event.PanGestureParams, Unit> {
    // Dragging the slider has no effect.
    override fun invoke(p1: com.tencent.kuikly.core.base.event.PanGestureParams): Unit {
    }
}
