/*
 * Shows a page listing downloaded offline lessons, holding them in an observable list that the
 * body redraws through vif and vfor. On creation the list is filled in one of two ways. If
 * pagerData.isOhOs() is false, it takes the page model's items from OfflineDownloadConfig, keeping
 * only TYPE_2 items and sorting them with PageComparator. If it is true, it parses a JSON array
 * from the page data instead. Three notifications registered in created() keep the page in sync: a
 * resume event reloads the list or patches single items, a delete event drops selected items, and
 * a close event pops the page. pageWillDestroy removes the same three listeners using the stored
 * handles.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.syronix.offline.list.model.OfflineItem
import com.syronix.page.state.PageState
import com.syronix.page.state.PagerEnums
import com.syronix.download.view.item.ItemBodyKt
import com.syronix.bridge.pager.AppLog
import com.syronix.bridge.pager.BaseKuiklyPage

class NavBarBuilder : BaseKuiklyPage() {

    /**
     * Observable, so the title-bar Text shows the new value whenever showManagerEntry resets it.
     */
    var managerButtonText: String by observable("管理")
    var managerButtonEnable: Boolean by observable(true)
    /**
     * Bound to the visibility of the addItemBody view; showManagerEntry sets it back to true.
     */
    var bottomSpaceViewShow: Boolean by observable(true)
    /**
     * Read by both the vif empty check and the vfor, so any add, set, remove or clear redraws the
     * page.
     */
    val offlineDownloadedList: ObservableList<OfflineItem> by observableList()
    val pages get() = offlineDownloadedList

    companion object {
        fun items(page: NavBarBuilder) = page.offlineDownloadedList

        /** The course whose downloaded lessons the page shows, as its opener passed it. */
        fun courseId(page: NavBarBuilder) = page.pagerData.params.optLong("courseId")
    }
    /**
     * These three handles come from addNotify in registerNotifies and are needed by
     * pageWillDestroy to remove each listener; created() always assigns them.
     */
    lateinit var eventCallbackRef2: String
    lateinit var eventCallbackRef: String
    lateinit var eventCallbackRef3: String
    private var loadTimestamp: Long = 0
    /**
     * Holds the last JSON params loaded on OhOs, so the resume handler can skip a full reload when
     * the same payload arrives again.
     */
    private var resumeParams = ""

    override fun created() {
        super.created()
        val pageModel = PageState.Companion.getInstance().getPageModel()
        if (pageModel != null) {
            // On OhOs the list is built from the page data below instead, so the page model's
            // items are not added as well.
            if (!pagerData.isOhOs()) {
                offlineDownloadedList.addAll(filterAndSortDownloaded(pageModel.items))
            }
        }
        if (pagerData.isOhOs()) {
            // Saved before loading so that a first resume notification carrying the same string is
            // not treated as a change.
            resumeParams = pageData.params.optString("offlineListParams")
            loadOfflineList(pageData.params.optString("offlineListParams"))
        }
        registerNotifies()
    }

    /**
     * Replaces the whole list with items parsed from a JSON array string, skipping entries that
     * are not objects; missing fields take the optString and optInt defaults. For example, an
     * array holding an object, a number and another object yields two items.
     */
    private fun loadOfflineList(params: String) {
        val jsonArray = JSONArray(params)
        offlineDownloadedList.clear()
        val length = jsonArray.length()
        for (i in 0..<length) {
            val jsonObject = jsonArray.optJSONObject(i)
            if (jsonObject != null) {
                val offlineItem = OfflineItem()
                offlineItem.videoName = jsonObject.optString("videoName")
                offlineItem.subTitle = jsonObject.optString("subTitle")
                offlineItem.playProgress = jsonObject.optInt("playProgress")
                offlineItem.resourceId = jsonObject.optString("resourceId")
                offlineDownloadedList.add(offlineItem)
            }
        }
    }

    // Keeps only the downloaded items, sorted for display.
    private fun filterAndSortDownloaded(originalList: List<OfflineItem>): ArrayList<OfflineItem> {
        // Items are kept only when getType() equals PageType.TYPE_2, and the filtered copy is then
        // sorted into a new ArrayList; originalList itself is never modified.
        val filteredList = ArrayList<OfflineItem>()
        val it = originalList.iterator()
        while (it.hasNext()) {
            val item = it.next()
            if (item.state == PagerEnums.getType2()) {
                filteredList.add(item)
            }
        }
        return ArrayList(filteredList.sortedWith(PageComparator()))
    }

    private fun registerNotifies() {
        val notfiy = acquireModule<NotifyModule>("KRNotifyModule")
        // On OhOs, a changed params string with no detail id pending triggers a full reload and
        // then returns. Otherwise, if a detail resourceId is pending and params is longer than two
        // characters (a bare "[]" is ignored), only the entries whose resourceId matches are
        // rebuilt. Each rebuilt entry replaces the list items that share its id.
        this.eventCallbackRef = notfiy.addNotify("offlineLoadedResume") { data ->
            if (data != null) {
                val params = data.optString("offlineLoadedResumeParams")
                if (pagerData.isOhOs() && resumeParams != params) {
                    resumeParams = params
                    if (PageState.Companion.getInstance().getDetail().isEmpty()) {
                        loadOfflineList(params)
                        PageState.Companion.getInstance().setDetail("")
                        return@addNotify
                    }
                }
                val paramLength = params.length
                if (paramLength > 2) {
                    if (PageState.Companion.getInstance().getDetail().length > 0) {
                        val dataArray = JSONArray(params)
                        val length = dataArray.length()
                        for (index in 0..<length) {
                            val dataObject = dataArray.optJSONObject(index)
                            if (dataObject != null) {
                                if (PageState.Companion.getInstance().getDetail() == dataObject.optString("resourceId")) {
                                    val offlineItem = OfflineItem()
                                    offlineItem.videoName = dataObject.optString("videoName")
                                    offlineItem.subTitle = dataObject.optString("subTitle")
                                    offlineItem.playProgress = dataObject.optInt("playProgress")
                                    offlineItem.resourceId = dataObject.optString("resourceId")
                                    val size = offlineDownloadedList.size
                                    for (i in 0..<size) {
                                        if (offlineDownloadedList.get(i).resourceId == offlineItem.resourceId) {
                                            // Every matching position is replaced, not only the
                                            // first, and set keeps each item at its place in the
                                            // list.
                                            offlineDownloadedList.set(i, offlineItem)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Clears the pending detail id after every resume event, whether or not any item
            // matched, so a later resume does not patch with a stale id.
            PageState.Companion.getInstance().setDetail("")
        }
        this.eventCallbackRef2 = notfiy.addNotify("offlineLoadedDelete") { data ->
            offlineDownloadedList.removeAll(offlineDownloadedList.filter({ item -> item.isSelected }))
            showManagerEntry()
            if (data != null) {
                // Space values are forwarded only when data is present, and postSpaceUpdate posts
                // nothing if either string is empty.
                postSpaceUpdate(data.optString("availableSpace"), data.optString("alreadyUseSpace"))
            }
        }
        this.eventCallbackRef3 = notfiy.addNotify("eventSelectCloseOtherPage") { data ->
            val module = acquireModule<RouterModule>("KRRouterModule")
            module.closePage()
        }
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        // Removing each listener with its stored handle stops callbacks from running against a
        // destroyed page.
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("offlineLoadedResume", eventCallbackRef)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("offlineLoadedDelete", eventCallbackRef2)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("eventSelectCloseOtherPage", eventCallbackRef3)
    }

    override fun pageDidAppear() {
        super.pageDidAppear()
        AppLog.log("tag5 OfflineDownloadedLessonListPage 在屏幕可见")
        // Works as a one-shot flag: it is cleared before closePage, so each time it is set leads
        // to a single close.
        if (PageState.Companion.getInstance().isReady()) {
            PageState.Companion.getInstance().setReady(false)
            val module = acquireModule<RouterModule>("KRRouterModule")
            module.closePage()
        }
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        AppLog.log("tag5 OfflineDownloadedLessonListPage 不可见")
    }

    /**
     * Restores the default title-bar text and shows the bottom view again, then posts
     * "managerLoadedClick" with isShowButton 2 to other listeners.
     */
    fun showManagerEntry() {
        managerButtonText = "管理"
        bottomSpaceViewShow = true
        val module = acquireModule<NotifyModule>("KRNotifyModule")
        val dataMap = JSONObject()
        dataMap.put("isShowButton", 2)
        module.postNotify("managerLoadedClick", dataMap)
    }

    private fun postSpaceUpdate(available: String, alreadyUse: String) {
        // Posts "offlineUpdateSpace" only when both values are non-empty.
        if (available.isNotEmpty() && alreadyUse.isNotEmpty()) {
            val module = acquireModule<NotifyModule>("KRNotifyModule")
            val dataMap = JSONObject()
            dataMap.put("availableSpace", available)
            dataMap.put("alreadyUseSpace", alreadyUse)
            module.postNotify("offlineUpdateSpace", dataMap)
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // ctx captures the page, so the returned builder lambda reads its observable fields and
        // the bound attributes update whenever those fields change.
        val ctx = this
        return {
            attr {
                backgroundColor(Color.WHITE)
            }
            // title bar with the manager button
            View {
                attr {
                    flexDirectionRow()
                }
                Text {
                    attr {
                        text(ctx.managerButtonText)
                    }
                }
            }
            ItemBodyKt.addItemBody(this) {
                it.attr {
                    visibility(ctx.bottomSpaceViewShow)
                }
            }
            // vif and velse choose between the empty-state view and the list from the observable
            // list's emptiness, so only one of them is shown at a time.
            vif({ ctx.offlineDownloadedList.isEmpty() }) {
                // empty state
                View {
                    attr {
                        flex(1f)
                        allCenter()
                    }
                }
            }
            velse {
                // the lesson rows, then the space line or, while managing, the select bar
                OfflineListBlock(ctx)(this)
            }
        }
    }
}
