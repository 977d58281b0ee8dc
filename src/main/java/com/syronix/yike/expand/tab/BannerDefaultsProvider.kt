/*
 * Each invocation builds a new, empty ExpandBannerAdapter for use as a no-argument factory.
 */
package com.syronix.yike.expand.tab

import com.syronix.yike.expand.tab.view.banner.ExpandBannerAdapter

object BannerDefaultsProvider : Function0<ExpandBannerAdapter> {
    override fun invoke(): ExpandBannerAdapter = ExpandBannerAdapter(emptyList())
}
