/*
 * Turns each loop element into an item row bound to the shared NavBarBuilder; index and count are
 * ignored.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.syronix.offline.list.model.OfflineItem
import com.syronix.download.view.item.ItemBuilderKt

class LoopIndexBlock(private val navBarBuilder: NavBarBuilder) : (LoopDirectivesView, Any?, Int, Int) -> Unit {
    override fun invoke(scope: LoopDirectivesView, it: Any?, index: Int, count: Int) {
        // The cast throws if the loop ever yields something other than an OfflineItem.
        val item = it as OfflineItem
        ItemBuilderKt.addItem(scope, ListItemBlock(item, navBarBuilder))
    }
}
