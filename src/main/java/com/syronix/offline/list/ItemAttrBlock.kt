/*
 * Binds one offline item to an item attribute scope by assigning it as itemModel.
 */
package com.syronix.offline.list

import com.syronix.offline.list.model.OfflineItem
import com.syronix.download.view.item.ItemAttrScope

class ItemAttrBlock(private val item: OfflineItem) : (ItemAttrScope) -> Unit {
    override fun invoke(scope: ItemAttrScope) {
        scope.itemModel = item
    }
}
