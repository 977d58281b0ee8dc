package com.syronix.offline.list

import com.syronix.offline.list.view.OfflineEmptyView

object OfflineEmptyBuilder : (OfflineEmptyView) -> Unit {
    override fun invoke(emptyView: OfflineEmptyView) {
        emptyView.attr {
            positionAbsolute()
            right(0f)
            left(0f)
            // Top is statusBarHeight + 44, for example 24 + 44 = 68.
            top(pagerData.statusBarHeight + 44)
            bottom(0f)
            justifyContentCenter()
            alignItemsCenter()
        }
    }
}
