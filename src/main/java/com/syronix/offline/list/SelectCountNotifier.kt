/*
 * Counts the selected pages and logs each selected video name. It then posts
 * notifyBottomOfflineLoaded through the builder's KRNotifyModule with the count and an
 * all-selected flag.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.syronix.bridge.pager.AppLog

// Counts the selected items and tells the bottom bar how many are selected.
class SelectCountNotifier(private val navBarBuilder: NavBarBuilder) : () -> Unit {
    override fun invoke() {
        var hasSelectedCount = 0
        navBarBuilder.pages.forEach {
            if (it.isSelected) {
                hasSelectedCount++
                AppLog.Toast2.log("tag5 loaded hasSelected = ${it.videoName}")
            }
        }
        val notifyModule = navBarBuilder.acquireModule<NotifyModule>("KRNotifyModule")
        val params = JSONObject()
        params.put("selectCount", hasSelectedCount)
        // With three pages and three selected this is true; an empty pages list also gives true,
        // since 0 equals 0.
        params.put("hasSelectAll", hasSelectedCount == navBarBuilder.pages.size)
        notifyModule.postNotify("notifyBottomOfflineLoaded", params)
    }
}
