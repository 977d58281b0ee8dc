package com.syronix.offline.list

import com.syronix.download.view.item.OfflineAdapterItem
import com.tencent.kuikly.core.base.ViewContainer

/** Adds the card of one downloaded course (see [OfflineAdapterItem]). */
fun ViewContainer<*, *>.CourseItemView(init: OfflineAdapterItem.() -> Unit) {
    addChild(OfflineAdapterItem(), init)
}
