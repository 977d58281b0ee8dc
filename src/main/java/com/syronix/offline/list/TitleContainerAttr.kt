/*
 * Lets a box take all spare space along its parent's main axis and center its content both ways.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.views.DivAttr
import kotlin.jvm.internal.Lambda

object TitleContainerAttr : Lambda<Unit>(1), Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
