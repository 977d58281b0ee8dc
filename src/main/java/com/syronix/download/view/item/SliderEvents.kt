/*
 * Fills a slider's event block by registering the progress-change, drag-start and drag-end
 * handlers shown, none of which do anything.
 */
package com.syronix.download.view.item

import kotlin.jvm.internal.Lambda

internal object SliderEvents : Lambda<Unit>(1), Function1<com.tencent.kuikly.core.views.SliderEvent, Unit> {
    override fun invoke(it: com.tencent.kuikly.core.views.SliderEvent) {
        it.progressDidChanged(ProgressChangedHandler)

        it.beginDragSlider(DragStartHandler)

        it.endDragSlider(DragEndHandler)
    }
}
