/*
 * Reusable attribute block that lays a container's children out top to bottom.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.ContainerAttr

internal object ContainerColumnAttr : Function1<ContainerAttr, Unit> {
    override fun invoke(screen: ContainerAttr) {
        screen.flexDirectionColumn()
    }
}
