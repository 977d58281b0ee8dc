package com.syronix.offline.list

/**
 * 列表是否为空的条件函数。
 */
class HasNoItemsCondition(private val ctx: OfflineListPage) : Function0<Boolean> {

    override fun invoke(): Boolean {
        // True only when ctx.offlineDownloadingList has no elements; any item makes it false.
        return ctx.offlineDownloadingList.isEmpty()
    }
}
