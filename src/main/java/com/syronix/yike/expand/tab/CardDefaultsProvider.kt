/*
 * Each invocation builds a new, empty CardBannerAdapter for use as a no-argument factory.
 */
package com.syronix.yike.expand.tab

import com.syronix.yike.expand.tab.view.banner.CardBannerAdapter

object CardDefaultsProvider : Function0<CardBannerAdapter> {
    override fun invoke(): CardBannerAdapter = CardBannerAdapter(emptyList())
}
