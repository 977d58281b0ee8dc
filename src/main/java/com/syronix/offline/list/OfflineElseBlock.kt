/*
 * Fills the velse branch of OfflineListBlock by adding a swipe footer built by
 * OfflineBottomSelectBlock around the same builder.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.OfflineBottomSelectKt

class OfflineElseBlock(private val ctx: NavBarBuilder) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        OfflineBottomSelectKt.addSwipeFooter(p1, OfflineBottomSelectBlock(ctx))
    }
}
