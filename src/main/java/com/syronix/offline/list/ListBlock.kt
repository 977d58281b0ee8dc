package com.syronix.offline.list

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.ListView

class ListBlock(private val navBarBuilder: NavBarBuilder) :
    (ListView<*, *>) -> Unit {
    override fun invoke(scope: ListView<*, *>) {
        scope.attr(ListAttrBlock)
        // Rows come from navBarBuilder.pages, the same list SelectCountNotifier counts for the
        // bottom bar.
        scope.vforIndex(
            ListDataSupplier(navBarBuilder),
            LoopIndexBlock(navBarBuilder)
        )
    }
}
