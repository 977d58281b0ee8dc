/*
 * Applies BadgeTextStyle, built for the same item, to the badge label's text view.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.views.TextView

internal class BadgeText(private val ctx: OfflineAdapterItem) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        with(view) {
            attr(BadgeTextStyle(ctx))
        }
    }
}
