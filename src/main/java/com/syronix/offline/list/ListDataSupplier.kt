/*
 * Returns the builder's observable pages list itself, so the loop sees later changes to those
 * items.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.syronix.offline.list.model.OfflineItem

class ListDataSupplier(private val navBarBuilder: NavBarBuilder) : () -> ObservableList<OfflineItem> {
    override fun invoke(): ObservableList<OfflineItem> {
        return navBarBuilder.pages
    }
}
