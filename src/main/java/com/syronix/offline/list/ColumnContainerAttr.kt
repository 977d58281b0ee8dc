/*
 * Sets column flex direction on whatever container attributes it is invoked with.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.ContainerAttr

internal object ColumnContainerAttr : Function1<ContainerAttr, Unit> {
    override fun invoke(attr: ContainerAttr) {
        attr.flexDirectionColumn()
    }
}
