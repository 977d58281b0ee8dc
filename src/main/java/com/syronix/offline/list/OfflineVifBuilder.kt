/*
 * Adds a swipe header to a conditional view through ConditionalViewHelper and positions it
 * absolutely. It stretches horizontally and down to the bottom, with its content centered on both
 * axes.
 */
package com.syronix.offline.list

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.directives.ConditionView
import com.syronix.batch.view.bottombar.ConditionalViewHelper

object OfflineVifBuilder : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 32662, arrayOf(ConditionView::class.java), Void.TYPE).isSupported) {
            return
        }
        ConditionalViewHelper.addSwipeHeader(view) {
            it.attr {

                positionAbsolute()
                right(0f)
                left(0f)
                // The header starts 44 units below the status bar, e.g. a status bar height of 24
                // gives a top of 68.
                top(pagerData.statusBarHeight + 44)
                bottom(0f)
                justifyContentCenter()
                alignItemsCenter()
            }
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
