/*
 * Supplies the list's items by returning the page's offlineCourseModelDataList, which is the same
 * observable list the loop builder counts selections in.
 */
package com.syronix.offline.list

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.syronix.offline.list.model.CourseItem

class OfflineListDataProvider(private val ctx : ManagerPage) : () -> ObservableList<CourseItem> {
    override fun invoke(): ObservableList<CourseItem> {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 32678, arrayOf(), ObservableList::class.java)
        if (result.isSupported) {
            // The proxy result is cast without a check; the page's list is returned only when no
            // supported result comes back.
            return result.result as ObservableList<CourseItem>
        }
        return ctx.offlineCourseModelDataList
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
