/*
 * Builds an item's content view. It applies ContentSpacingAttrBuilder and adds the
 * TitleTextViewBuilder text, a second text and a slider. It then adds three vif blocks whose
 * children exist only while their page-based conditions hold. Children are laid out in this call
 * order.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Slider
import com.tencent.kuikly.core.views.Text

internal class ContentBuilder(private val page: DownloadPage) : (DivView) -> Unit {
    override fun invoke(contentView: DivView) {
        contentView.attr(ContentSpacingAttrBuilder)

        contentView.Text(TitleTextViewBuilder(page))

        contentView.Text(PageSizeTextView(page))

        contentView.Slider(SliderBlock(page))

        contentView.vif(
            IsFirstPageType(page),
            RetryHintCondition
        )

        contentView.vif(
            IsSecondPageType(page),
            VisibleTextBuilder
        )

        contentView.vif(
            IsCurrentUserCondition(page),
            QueueTextConditionBuilder
        )
    }
}
