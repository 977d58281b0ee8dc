/*
 * Shows a list of lessons to pick for offline download and keeps it in step with the host app
 * through NotifyModule events. created() reads route parameters and parses the first lesson JSON.
 * It then registers four listeners and keeps their handles in the eventCallbackRef fields, which
 * pageWillDestroy() uses to remove them. Every change to the observable lesson list is copied into
 * PageState.Companion.getInstance().itemList and followed by an "OfflineCanDownloadAll"
 * notification. Disk-space strings are held as observables, reformatted on OhOs and written back
 * to the shared config so later page instances start from the latest values.
 */
package com.syronix.offline.list

import com.syronix.bridge.pager.AppLog
import com.syronix.bridge.pager.BaseKuiklyPage
import com.syronix.page.state.PageState
import com.syronix.page.state.OfflineSwitch
import com.syronix.offline.list.model.LessonItem
import com.syronix.batch.view.bottombar.SwipeEnabledAttr
import com.syronix.batch.view.bottombar.SwipeBodyKt
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View

class ChapterSelectPage : BaseKuiklyPage() {
    /**
     * Drives the list UI; parseLessonItems rebuilds it and updateLessonState replaces single
     * elements.
     */
    private var lessonItemDataList : ObservableList<LessonItem> by observableList()
    private var mAllReadyUseSpaceContent by observable<String>("")
    private var mAvailableSpaceContent by observable<String>("")
    val itemList get() = lessonItemDataList
    val sizeText get() = mAllReadyUseSpaceContent
    val title get() = mAvailableSpaceContent
    /**
     * Handles returned by addNotify in created(); pageWillDestroy() passes each back to
     * removeNotify with the same event name.
     */
    lateinit var eventCallbackRef2 : String
    lateinit var eventCallbackRef3 : String
    lateinit var eventCallbackRef5 : String
    lateinit var eventCallbackRef6 : String
    private var mPostedFinish = false


    override fun created() {
        super.created()
        // The shared arrow flag is overwritten only when the parameter is present; otherwise the
        // value left in OfflineDownloadConfig stays in effect.
        if (pagerData.params.has("isFromTabArrow")){
            PageState.Companion.getInstance().isKmpFromArrow = pagerData.params.optBoolean("isFromTabArrow")
            AppLog.Toast2.log("tag5 选择页包含箭头参数 OfflineCache.instance.isKmpFromArrow= " + PageState.Companion.getInstance().isKmpFromArrow)
        }else{
            AppLog.Toast2.log("tag5 选择页不包含箭头参数")
        }
        // isSelectPanelOpen is still true only if an earlier select page set it and has not been
        // destroyed. The 1000 ms delay means the post happens after this page registers its own
        // "eventSelectFinishPage" listener below.
        if (PageState.Companion.getInstance().isKmpFromArrow && PageState.Companion.getInstance().isSelectPanelOpen){
            setTimeout(1000){
                val eventModule = this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
                val param = JSONObject()
                param.put("selectFromArrow", true)
                mPostedFinish = true
                AppLog.Toast2.log("tag5 发送通知")
                eventModule.postNotify("eventSelectFinishPage", param)
            }
        }
        // Set after the check above so that check sees the previous page's value;
        // pageWillDestroy() clears it.
        PageState.Companion.getInstance().isSelectPanelOpen = true
        AppLog.Toast2.log("tag5 mIsFromArrow= " + PageState.Companion.getInstance().isKmpFromArrow)
        // An empty source string makes parseLessonItems return early, leaving the list empty and
        // the shared config untouched.
        val listSrc = pageData.lessonListJson
        parseLessonItems(listSrc)

        val eventModule = this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
        // The host re-sends the full lesson JSON on resume, and it replaces the current list.
        eventCallbackRef2 = eventModule.addNotify("eventSelectResumeReData") { param ->
            if (param != null) {
                val js = param.optString("eventSelectResumeReDataParams")
                parseLessonItems(js)
            }
        }
        // Each listener closes its page when the shared arrow flag is false at the moment the
        // event arrives, or when a later arrow-opened select page posted it.
        eventCallbackRef3 = eventModule.addNotify("eventSelectFinishPage") { param ->
            if (!PageState.Companion.getInstance().isKmpFromArrow ||
                (param != null && param.optBoolean("selectFromArrow") && !mPostedFinish)) {
                AppLog.Toast2.log("tag5,关闭选择下载界面")
                val routerModule = this.acquireModule<RouterModule>(RouterModule.MODULE_NAME)
                routerModule.closePage()
            }
        }
        mAllReadyUseSpaceContent = PageState.Companion.getInstance().alreadyUseSpace
        mAvailableSpaceContent = PageState.Companion.getInstance().availableSpace
        eventCallbackRef5 = eventModule.addNotify("offlineUpdateSpace"){ dict ->
            if (dict != null) {
                val available = dict.optString("availableSpace")
                val alreadyUse = dict.optString("alreadyUseSpace")
                AppLog.Toast2.log("tag5,收到磁盘空间更新通知" + alreadyUse + "  available= " + available)
                // On OhOs a space is put before the last two characters, so "12.5GB" becomes "12.5
                // GB". This happens only when both values are non-empty; otherwise the current
                // values are kept. Other platforms copy the strings as they arrive, empty ones
                // included.
                if (pagerData.isOhOs) {
                    if (available.isNotEmpty() && alreadyUse.isNotEmpty()) {
                        val subAvailable1 = available.substring(0, available.length - 2)
                        val subAvailable2 = available.substring(available.length - 2, available.length)
                        mAvailableSpaceContent = "$subAvailable1 $subAvailable2"
                        val subAlreadyUse1 = alreadyUse.substring(0, alreadyUse.length - 2)
                        val subAlreadyUse2 = alreadyUse.substring(alreadyUse.length - 2, alreadyUse.length)
                        mAllReadyUseSpaceContent = "$subAlreadyUse1 $subAlreadyUse2"
                    }
                } else {
                    mAvailableSpaceContent = available
                    mAllReadyUseSpaceContent = alreadyUse
                }
                // Written back so the next page instance picks these up when it starts.
                PageState.Companion.getInstance().alreadyUseSpace = mAllReadyUseSpaceContent
                PageState.Companion.getInstance().availableSpace = mAvailableSpaceContent
            }
        }
        eventCallbackRef6 = eventModule.addNotify("eventSelectLoadNotify"){ param ->
            if (param != null) {
                // The lesson id arrives as a string; updateLessonState converts it to match
                // LessonItem.lessonId.
                val lesId = param.optString("eventSelectLoadNotifyLessonId")
                val idType = param.optInt("eventSelectLoadNotifyState")
                updateLessonState(lesId, idType)
                val eventModule = this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
                val paramDict = JSONObject()
                // Re-posted so listeners re-check the download-all state after a lesson's state
                // changes.
                eventModule.postNotify("OfflineCanDownloadAll", paramDict)
            }
        }
    }

    /**
     * Clears and rebuilds the list from a JSON array and skips entries that are not objects. index
     * is read only on OhOs; elsewhere it keeps LessonItem's default.
     */
    private fun parseLessonItems(s: String) {
        if (s.isEmpty()) return
        lessonItemDataList.clear()
        val array = JSONArray(s)
        repeat(array.length()) { index ->
            val jsonObject = array.optJSONObject(index)
            if (jsonObject != null) {
                // 解析每个课程对象
                val item = LessonItem()
                item.lessonName = jsonObject.optString("lessonName")
                item.subTitle = jsonObject.optString("subTitle")
                item.state = jsonObject.optInt("state")
                item.lessonId = jsonObject.optLong("lessonId")
                if (pagerData.isOhOs) {
                    item.index = jsonObject.optInt("index")
                }
                lessonItemDataList.add(item)
            }
        }
        // The shared config receives a copy of the items, replacing whatever the previous page or
        // parse left there.
        PageState.Companion.getInstance().itemList.clear()
        PageState.Companion.getInstance().itemList.addAll(lessonItemDataList)
        // 发送全选通知
        val eventModule = this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
        val paramDict = JSONObject()
        eventModule.postNotify("OfflineCanDownloadAll", paramDict)
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        // Unregisters each listener by name and stored handle, then clears the panel-open flag
        // that the next created() checks.
        val eventResume = this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
        eventResume.removeNotify("eventSelectResumeReData", eventCallbackRef2)
        val eventDestroy = this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
        eventDestroy.removeNotify("eventSelectFinishPage", eventCallbackRef3)
        val eventOfflineSpace = this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
        eventOfflineSpace.removeNotify("offlineUpdateSpace", eventCallbackRef5)
        val eventSelectLesson = this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
        eventSelectLesson.removeNotify("eventSelectLoadNotify", eventCallbackRef6)
        PageState.Companion.getInstance().isSelectPanelOpen = false
    }

    private fun updateLessonState(lessonId: String, state: Int) {
        // A non-numeric id becomes 0, so it matches only items whose lessonId is 0. The loop does
        // not stop at a match, so every item with that id is updated and the config is re-copied
        // each time.
        val targetId = lessonId.toLongOrNull() ?: 0L
        for (index in 0 until lessonItemDataList.size) {
            if (lessonItemDataList[index].lessonId == targetId) {
                // Replace with a new item so the observable list notifies the change
                val oldItem = lessonItemDataList[index]
                val newItem = LessonItem()
                newItem.state = state
                newItem.lessonName = oldItem.lessonName
                newItem.subTitle = oldItem.subTitle
                newItem.lessonId = oldItem.lessonId
                newItem.index = oldItem.index
                // Replacing the element, instead of mutating oldItem, is what lets the observable
                // list report the change to the UI.
                lessonItemDataList[index] = newItem
                PageState.Companion.getInstance().itemList.clear()
                PageState.Companion.getInstance().itemList.addAll(lessonItemDataList)
            }
        }
    }

    override fun pageDidAppear() {
        super.pageDidAppear()
        AppLog.Toast2.log("tag5 OfflineLessonListPage 在屏幕可见")
        // Stored in a shared singleton so code outside this page can tell whether it is on screen.
        OfflineSwitch.instance.isEnabled = true
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        AppLog.Toast2.log("tag5 OfflineLessonListPage 不可见")
        OfflineSwitch.instance.isEnabled = false
    }

    /**
     * Builds a column with the select panel, a spacer, the lesson list, a swipeable bottom block
     * and a final view. The blocks that take ctx read this page's observable state.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr(ColumnContainerAttr)
            View(SelectPanelBlock(ctx))
            View(SpacerBlock)
            List(ListBlock(ctx))
            SwipeBodyKt.addSwipeBody(this, OfflineBottomDownBlock(ctx))
            View(DivViewBlock(ctx))
        }
    }
}

/**
 * 选择面板
 */
internal class SelectPanelBlock(
    private val ctx: ChapterSelectPage
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(TitleBarAttr)
        // Children are added in order, so the bottom block always comes after the content.
        view.View(BackButtonView(ctx))
        view.View(TitleSectionView)
    }
}

/**
 * 上下间隔
 */
internal object SpacerBlock : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr {
            height(16f)
            // Same colour as the list background, so the gap blends into it.
            backgroundColor(0xFFEDEFF0)
        }
    }
}

/**
 * 底部菜单
 */
internal object BottomMarginAttrBlock : ((SwipeEnabledAttr) -> Unit) {
    override fun invoke(attr: SwipeEnabledAttr) {
        // Non-Android platforms get 16 more units of bottom margin, 42 against 26.
        attr.marginBottom(if (attr.pagerData.isAndroid) 26f else 42f)
        attr.enabled = PageState.Companion.getInstance().hasAvailableItem()
    }
}
