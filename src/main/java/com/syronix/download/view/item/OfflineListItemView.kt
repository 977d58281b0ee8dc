/*
 * Builds one offline course card: the outer div takes ContainerStyle, then a content block, the
 * title, the teacher block and the downloaded-count label are added in that order, all from the
 * same adapter item.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

internal class OfflineListItemView(private val ctx:  OfflineAdapterItem) : Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(ContainerStyle)
        p1.View(DivContentBuilder(ctx))
        p1.Text(TitleTextBuilder(ctx))
        p1.View(AssistListBlockView(ctx ))
        p1.Text(DownloadedCountTextView(ctx))
    }
}
