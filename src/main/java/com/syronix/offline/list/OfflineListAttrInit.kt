/*
 * Sets up list attributes so the list grows to fill free space through flex(1f) and gets the
 * divider's background color.
 */
package com.syronix.offline.list

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.views.ListAttr

object OfflineListAttrInit : (ListAttr) -> Unit {
    override fun invoke(attr: ListAttr) {
        // A supported proxy result skips both attribute calls.
        if (PatchProxy.proxy(arrayOf(attr), this, changeQuickRedirect, false, 32676, arrayOf(ListAttr::class.java), Void.TYPE).isSupported) {
            return
        }
        attr.flex(1f)
        attr.backgroundColor(0xffedeff0)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
