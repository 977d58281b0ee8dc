/*
 * Styles a white bar, page-wide and 48 high, set below the status bar, with content centered.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import kotlin.jvm.internal.Lambda

object HeaderBarAttr : Lambda<Unit>(1), Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.size(attr.pagerData.pageViewWidth, 48f)
        // On OHOS only 70% of the status-bar height is used, so 40 gives 28.
        if (attr.pagerData.isOhOs) {
            attr.marginTop(attr.pagerData.statusBarHeight * 0.7f)
        } else {
            attr.marginTop(attr.pagerData.statusBarHeight)
        }
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        attr.backgroundColor(Color.WHITE)
    }
}
