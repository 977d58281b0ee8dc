/*
 * Configures one offline page row: its attributes carry the item, and its events report selection
 * counts through the shared NavBarBuilder.
 */
package com.syronix.offline.list

import com.syronix.offline.list.model.OfflineItem
import com.syronix.download.view.item.OfflinePage

class ListItemBlock(
    private val item: OfflineItem,
    private val navBarBuilder: NavBarBuilder,
) : (OfflinePage) -> Unit {
    override fun invoke(scope: OfflinePage) {
        scope.attr(ItemAttrBlock(item))
        scope.event(ItemEventBlock(navBarBuilder))
    }
}
