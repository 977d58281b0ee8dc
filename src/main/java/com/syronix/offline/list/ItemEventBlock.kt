/*
 * Installs a SelectCountNotifier for the shared NavBarBuilder as the item's event handler.
 */
package com.syronix.offline.list

import com.syronix.download.view.item.ItemEventScope

class ItemEventBlock(private val navBarBuilder: NavBarBuilder) : (ItemEventScope) -> Unit {
    override fun invoke(scope: ItemEventScope) {
        scope.handler = SelectCountNotifier(navBarBuilder)
    }
}
