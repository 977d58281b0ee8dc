/*
 * Lets a list fill the remaining space with flex 1 and sets its background.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.ListAttr

object ListAttrBlock : (ListAttr) -> Unit {
    override fun invoke(scope: ListAttr) {
        scope.flex(1f)
        scope.backgroundColor(0xFFEDEFF0)
    }
}
