/*
 * Returns the page's bottomSpaceViewShow value, read fresh on every call, as Any.
 */
package com.syronix.offline.list

internal class ItemCountSupplier(private val ctx: OfflineListPage): ()-> Any {
    override fun invoke(): Any {
        return ctx.bottomSpaceViewShow
    }
}
