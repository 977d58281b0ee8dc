/*
 * Shows a reactive list of offline downloads that are still in progress and keeps it in step with
 * notifications. On creation the page parses a JSON array from its page data into OfflineItem
 * entries. It then subscribes to three events: progress updates for one item or the whole list,
 * deletion of the selected items, and a request to close the page. Every change goes through
 * observable fields, so the body switches between the empty view and the loading block without
 * explicit refresh calls. The listener references saved in created are used by pageWillDestroy to
 * unsubscribe, so created must run first.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.syronix.bridge.pager.AppLog
import com.syronix.bridge.pager.BaseKuiklyPage
import com.syronix.offline.list.model.OfflineItem

class OfflineListPage : BaseKuiklyPage() {
    /**
     * Starts as "管理". The progress listener applies updates only while the text equals this value,
     * and onManagerClick sets it back to it.
     */
    var managerButtonText by observable("管理")
    var managerButtonEnable by observable(true)
    var bottomSpaceViewShow by observable(true)
    /**
     * Observable, so the body's vif/velse is evaluated again when items are added or removed.
     * managerButtonEnable is recomputed after each such change.
     */
    val offlineDownloadingList by observableList<OfflineItem>()
    private var lastLoadTime = 0L
    lateinit var eventCallbackRef: String
    lateinit var eventCallbackRef2: String
    lateinit var eventCallbackRef3: String

    override fun created() {
        super.created()
        val loadingAll = PageDataReader.read(pageData)
        loadDownloadingList(loadingAll)
        // Both payload keys may arrive in one event. The single-item update is applied before the
        // full reload, so when both are present the reload decides the final list.
        eventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify("offlineLoadingData") { params: JSONObject? ->
            if (params != null && managerButtonText == "管理") {
                val loadingData = params.optString("offlineLoadingDataParams")
                val loadingAll2 = params.optString("offlineLoadingDataParamsAll")
                if (loadingData.isNotEmpty()) {
                    updateDownloadingItem(loadingData)
                }
                if (loadingAll2.isNotEmpty()) {
                    loadDownloadingList(loadingAll2)
                }
            }
        }
        this.eventCallbackRef2 = acquireModule<NotifyModule>("KRNotifyModule").addNotify("offlineLoadingDelete") { params: JSONObject? ->
            AppLog.Toast2.log("tag5 loading界面收到删除")
            // Selected items are gathered into a separate list and removed with one removeAll
            // call, so the list is not changed while it is being iterated.
            val deleteList = ArrayList<OfflineItem>()
            for (data in offlineDownloadingList) {
                if (data.isSelected) {
                    deleteList.add(data)
                }
            }
            offlineDownloadingList.removeAll(deleteList)
            managerButtonEnable = offlineDownloadingList.size > 0
            // Returns the page to the "管理" state after a deletion, even if nothing was selected.
            onManagerClick()
        }
        this.eventCallbackRef3 = acquireModule<NotifyModule>("KRNotifyModule")
                .addNotify("eventSelectCloseOtherPage") { params: JSONObject? -> acquireModule<RouterModule>("KRRouterModule").closePage() }
    }

    /**
     * Replaces the whole list. The manage button stays disabled unless at least one object is
     * parsed, and entries that are not JSON objects are skipped.
     */
    private fun loadDownloadingList(loadingData: String) {
        AppLog.Toast2.log("tag5 loadingData= $loadingData")
        offlineDownloadingList.clear()
        lastLoadTime = 0L
        managerButtonEnable = false
        // An empty payload or any two-character payload, such as [], leaves the list cleared and
        // the button disabled.
        if (loadingData.isEmpty() || loadingData.length == 2) {
            return
        }
        val list = JSONArray(loadingData)
        for (i in 0 until list.length()) {
            val data = list.optJSONObject(i)
            if (data != null) {
                val resourceInfo = OfflineItem()
                resourceInfo.videoName = data.optString("videoName")
                resourceInfo.subTitle = data.optString("subTitle")
                resourceInfo.resourceId = data.optString("resourceId")
                resourceInfo.state = data.optInt("state")
                val kmpPercent = data.optString("kmpPercent")
                if (kmpPercent.isNotEmpty()) {
                    // The string is scaled by 0.01, so "45" becomes 0.45f. A non-numeric value
                    // makes toFloat throw, and an empty one leaves the item's own percent
                    // unchanged.
                    resourceInfo.percent = kmpPercent.toFloat() * 0.01f
                }
                offlineDownloadingList.add(resourceInfo)
            }
        }
        managerButtonEnable = offlineDownloadingList.size > 0
    }

    /**
     * Only a one-element array is handled. Longer arrays and unknown resourceIds are ignored, so
     * an update never adds an item.
     */
    private fun updateDownloadingItem(loadingData: String) {
        if (loadingData.isEmpty() || loadingData.length == 2) {
            return
        }
        val list = JSONArray(loadingData)
        if (list.length() == 1) {
            val data = list.optJSONObject(0)
            if (data != null) {
                val targetIndex = indexOfResource(data.optString("resourceId"))
                if (targetIndex != -1) {
                    val newDownloadingItem = OfflineItem()
                    newDownloadingItem.videoName = data.optString("videoName")
                    newDownloadingItem.subTitle = data.optString("subTitle")
                    newDownloadingItem.resourceId = data.optString("resourceId")
                    newDownloadingItem.state = data.optInt("state")
                    val kmpPercent = data.optString("kmpPercent")
                    if (kmpPercent.isNotEmpty()) {
                        newDownloadingItem.percent = kmpPercent.toFloat() * 0.01f
                    }
                    // The item is replaced first and then removed if its percent is exactly 1f.
                    // For example, kmpPercent "100" gives 1f and drops that download from the
                    // list.
                    if (offlineDownloadingList.size > targetIndex) {
                        offlineDownloadingList.set(targetIndex, newDownloadingItem)
                        if (newDownloadingItem.percent == 1f) {
                            offlineDownloadingList.removeAt(targetIndex)
                            managerButtonEnable = offlineDownloadingList.size > 0
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans in order and returns the index of the first match, or -1 if there is none. If
     * resourceIds repeat, only the first matching entry is ever updated.
     */
    private fun indexOfResource(resourceId: String): Int {
        var targetIndex = -1
        for (i in 0 until offlineDownloadingList.size) {
            val data = offlineDownloadingList[i]
            if (data.resourceId == resourceId) {
                targetIndex = i
                break
            }
        }
        return targetIndex
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("offlineLoadingData", eventCallbackRef)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("offlineLoadingDelete", eventCallbackRef2)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("eventSelectCloseOtherPage", eventCallbackRef3)
    }

    /**
     * Sets the label and the bottom space back to their initial state, then posts
     * managerLoadingClick with isShowButton set to 2.
     */
    fun onManagerClick() {
        this.managerButtonText = "管理"
        this.bottomSpaceViewShow = true
        JSONObject().also {
            it.put("isShowButton", 2)
            acquireModule<NotifyModule>("KRNotifyModule").postNotify("managerLoadingClick", it)
        }
    }

    /**
     * Lays out the manager panel at the top, followed by the empty view when the list has no
     * items, or the loading block when it has any.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            attr {
                RootContainerAttr()
            }
            View(ManagerPanelView(this@OfflineListPage))
            vif({ !offlineDownloadingList.isNotEmpty() }) {
                OfflineEmptyCondition(this)
            }
            velse {
                OfflineLoadingBlock(this@OfflineListPage)(this)
            }
        }
    }
}
