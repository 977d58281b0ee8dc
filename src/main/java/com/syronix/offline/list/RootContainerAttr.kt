package com.syronix.offline.list

import com.tencent.kuikly.core.base.ContainerAttr

/**
 * 页面根容器：纵向排列。
 */
internal val RootContainerAttr: ContainerAttr.() -> Unit = {
    flexDirectionColumn()
}
