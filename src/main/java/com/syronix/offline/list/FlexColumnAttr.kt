/*
 * Makes a container lay out its children top to bottom in a column.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.ContainerAttr
import kotlin.jvm.internal.Lambda

object FlexColumnAttr : Lambda<Unit>(1), Function1<ContainerAttr, Unit> {
    override fun invoke(attr: ContainerAttr) {
        attr.flexDirectionColumn()
    }
}
