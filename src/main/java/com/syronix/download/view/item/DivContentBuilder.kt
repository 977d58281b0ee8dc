/*
 * Fills a DivView for one adapter item: it applies ColumnStyle to the div's attributes, then adds
 * two children.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.Text

class DivContentBuilder(val offlineAdapterItem : OfflineAdapterItem) : ((DivView) -> Unit) {

    override fun invoke(view: DivView) {
        view.attr {
            ColumnStyle(this)
        }

        // Children are added in call order, so the badge view comes before the text.
        view.View {
            BadgeView(offlineAdapterItem)(this)
        }

        view.Text {
            ViewTextBuilder(offlineAdapterItem)(this)
        }
    }
}
