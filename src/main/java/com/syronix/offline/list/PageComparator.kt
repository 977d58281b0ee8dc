package com.syronix.offline.list

import com.syronix.offline.list.item.OfflineItem
import kotlin.comparisons.compareValues

class PageComparator<T>: Comparator<OfflineItem> {
    override fun compare(o1: OfflineItem, o2: OfflineItem): Int {
        // Sorts ascending by pageIndex; items with equal indices compare as 0.
        return compareValues(o1.pageIndex,o2.pageIndex)
    }

}
