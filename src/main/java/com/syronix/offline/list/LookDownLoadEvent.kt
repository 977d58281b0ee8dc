/*
 * Handles the view-downloaded action, and the path depends on the platform. On iOS it only posts a
 * lookDownLoad notification. On other platforms it opens the KmpOfflineCourse page through the
 * router. If the shared PageState says the flow came from the arrow entry, the non-iOS path first
 * closes the current page and broadcasts eventSelectCloseOtherPage before opening the new page.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.syronix.page.state.PageState
import com.syronix.bridge.pager.AppLog.Toast2

/**
 * 查看已缓存
 */
class LookDownLoadEvent(private val page: ChapterSelectPage) : () -> Unit  {

    override fun invoke() {
        // On iOS no routing happens here, and the notification with its empty payload is the only
        // effect.
        if (page.pageData.isIOS()) {
            val notifyModule = page.acquireModule<NotifyModule>("KRNotifyModule")
            val params = JSONObject()
            notifyModule.postNotify("lookDownLoad", params)
        } else {

            val offlineConfig = PageState.Companion.getInstance()
            // isKmpFromArrow is read from the PageState singleton, so its value is shared state
            // rather than per-page.
            if (offlineConfig.isKmpFromArrow) {
                //关闭界面
                val routerModule = page.acquireModule<RouterModule>("KRRouterModule")
                routerModule.closePage()
                val notifyModule = page.acquireModule<NotifyModule>("KRNotifyModule")
                val params = JSONObject()
                Toast2.show("tag5 发送删除其余三个界面通知")
                notifyModule.postNotify("eventSelectCloseOtherPage", params)
            }

            // This runs whether or not the close branch ran, so on non-iOS the offline course page
            // always opens, even after closePage.
            val routerModule = page.acquireModule<RouterModule>("KRRouterModule")
            val params = JSONObject()
            routerModule.openPage("KmpOfflineCourse", params)
        }
    }

}
