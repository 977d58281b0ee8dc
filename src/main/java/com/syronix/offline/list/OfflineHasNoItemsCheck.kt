/*
 * Returns true when NavBarBuilder.items(ctx) is empty, checking again on every call.
 */
package com.syronix.offline.list

class OfflineHasNoItemsCheck(private val ctx: NavBarBuilder) : () -> Boolean {

    override fun invoke(): Boolean {
        return NavBarBuilder.items(ctx).isEmpty()
    }
}
