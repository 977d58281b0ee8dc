/*
 * Builds the row content: it applies layout attributes, adds two images and two texts, then binds
 * a click handler to the same div.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text

internal class RowContentView(private val ctx: ManagerPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(RowLayoutAttr)

        view.Image(ImageViewConfigurer)
        view.Text(DownloadTitleText(ctx))
        view.Image(ArrowIconView)
        view.Text(SubtitleTextView(ctx))
        // The click is bound on the container div, so it covers the whole row rather than a single
        // child.
        view.event(RowClickBinder(ctx))
    }
}
