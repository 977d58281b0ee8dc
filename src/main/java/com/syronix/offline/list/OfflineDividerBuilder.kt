/*
 * Styles a DivView as a list divider with a fixed 4f height and the same background color the list
 * attributes use.
 */
package com.syronix.offline.list

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.views.DivView

object OfflineDividerBuilder : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // A supported proxy result ends the call before any styling is applied.
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 32670, arrayOf(DivView::class.java), Void.TYPE).isSupported) {
            return
        }
        view.attr {
            height(4f)
            backgroundColor(0xffedeff0)
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
