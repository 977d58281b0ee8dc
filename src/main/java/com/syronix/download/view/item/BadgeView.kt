/*
 * Builds the badge as a div styled by the shared BadgeStyle object, holding one Text with the
 * item's course tag.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

internal class BadgeView(val ctx: OfflineAdapterItem): (DivView) -> Unit {
    override fun invoke(view: DivView) {
        with(view) {
            attr(BadgeStyle)
            Text(BadgeText(ctx))
        }
    }


}
