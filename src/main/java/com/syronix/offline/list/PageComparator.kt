package com.syronix.offline.list

import com.syronix.offline.list.model.OfflineItem
import kotlin.comparisons.compareValues

class PageComparator: Comparator<OfflineItem> {
    override fun compare(o1: OfflineItem, o2: OfflineItem): Int {
        // Sorts ascending by lessonIndex; items with equal indices compare as 0.
        return compareValues(o1.lessonIndex,o2.lessonIndex)
    }

}
