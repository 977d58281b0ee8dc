/*
 * Shows the downloaded offline courses as cards, with a top row for the download in progress, and
 * fills both from JSON and from host notifications. created() parses the starting course JSON from
 * pageData, copies the title texts into the shared PageState singleton, registers four notify
 * listeners and sets the top row from pagerData.pageState. The listeners rewrite the reactive
 * speed, colour, count and visibility fields, re-parse the course list when told it changed, and
 * leave managing after a bulk delete. pageWillDestroy removes them with the ids kept at
 * registration, and body() reads the same reactive fields to choose between the hint, the empty
 * state and the course block.
 */
package com.syronix.offline.list

import com.tencent.kuikly.core.base.ViewBuilder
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
import com.syronix.offline.list.model.AssistListItem
import com.syronix.offline.list.model.CourseItem
import com.syronix.offline.list.model.OfflineItem
import com.syronix.offline.list.model.TeacherInfo
import com.syronix.page.state.PageState
import com.syronix.page.state.SizeFormatter
import com.syronix.bridge.pager.AppLog
import com.syronix.bridge.pager.BaseKuiklyPage

class ManagerPage : BaseKuiklyPage() {

    /**
     * Reactive list the views render; parseCourseList clears and refills it, and its size decides
     * the hint line, the empty state and whether the manage button is enabled.
     */
    val offlineCourseModelDataList: ObservableList<CourseItem> by observableList()
    /**
     * Speed text of the top row: cleared in states 101 and 102, otherwise taken from the
     * receiveDownFirst payload.
     */
    private var downTopSpeed: String by observable("")
    private var downTopSpeedCountContent: String by observable("")
    /**
     * Starts at 0xDD000000, the same value every else branch of the state mapping restores.
     */
    private var downTopSpeedColor: Long by observable(0xDD000000)
    private var managerButtonText: String by observable("管理")
    /**
     * Set false at the start of every parseCourseList call, then true only if at least one course
     * was added.
     */
    private var managerButtonEnable: Boolean by observable(true)
    /**
     * Starts hidden; created() shows it for pageState 99, 101 or 102, any receiveDownFirst event
     * shows it, and only a resume state of 100 hides it again.
     */
    private var showTopDownloadingView: Boolean by observable(false)
    private var bottomSpaceViewShow: Boolean by observable(true)
    /** The top downloading row's speed text, its colour and its count text. */
    fun titleText() = downTopSpeed
    fun titleColor() = downTopSpeedColor
    fun subtitleText() = downTopSpeedCountContent

    /** The manage button's text and whether it takes taps (some course is kept); the course cards it manages. */
    fun buttonText() = managerButtonText
    /**
     * The shown code writes "管理" directly in onManageClick and the delete listener; any other
     * label comes through this setter.
     */
    fun setButtonText(text: String) { managerButtonText = text }
    fun isEnabled() = managerButtonEnable
    fun items() = offlineCourseModelDataList

    /** True while not managing: the space line shows below the list instead of the select bar. */
    fun isEditMode() = bottomSpaceViewShow
    /**
     * Passing false hides the space line and so enters managing; passing true leaves it.
     */
    fun setEditMode(spaceShown: Boolean) { bottomSpaceViewShow = spaceShown }

    /** Leaves managing: the button reads "管理" again and the cards hide their check boxes. */
    fun onManageClick() {
        managerButtonText = "管理"
        bottomSpaceViewShow = true
        // Same notification and payload as the offlinePageBottomDelete listener posts, so both
        // ways out of managing leave the cards alike.
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).postNotify("managerOfflineClick", JSONObject().apply {
            put("isShowButton", 2)
        })
    }
    // Ids returned by addNotify, used to unregister the listeners in pageWillDestroy
    lateinit var eventCallbackRef: String
    lateinit var eventCallbackRef2: String
    /**
     * Last course JSON taken from a receiveDownFirstResume event whose changed flag was true;
     * written nowhere else.
     */
    private var cachedJson: String = ""
    lateinit var eventCallbackRef5: String
    lateinit var eventCallbackRef3: String

    override fun created() {
        super.created()
        // Skipping the call on empty JSON keeps managerButtonEnable at its initial true, because
        // parseCourseList sets it false before it checks for empty input.
        if (pageData.courseListJson.isNotEmpty()) {
            parseCourseList(pageData.courseListJson)
        }
        // PageState.isVisible is only overwritten when the param is present; otherwise it keeps
        // whatever the singleton already held.
        if (pagerData.params.has("isFromTabArrow")) {
            PageState.Companion.getInstance().isVisible = pagerData.params.optBoolean("isFromTabArrow")
            AppLog.log("" + PageState.Companion.getInstance().isVisible)
        } else {
            AppLog.log("")
        }
        // Other code that reads the PageState singleton now sees this page's title and subtitle.
        PageState.Companion.getInstance().subtitle = pageData.pageSubtitle
        PageState.Companion.getInstance().title = pageData.pageTitle

        // The ids stored here are read in pageWillDestroy; the lateinit fields stay unset until
        // this call runs.
        registerNotifyListeners()

        // State 99 falls into the else branch and any other value leaves the row hidden. Example:
        // pageState 101 with pageCount 3 clears the speed, sets colour 0x61000000 and count text
        // "3".
        if (pagerData.pageState == 101 || pagerData.pageState == 99 || pagerData.pageState == 102) {
            showTopDownloadingView = true
            when (pagerData.pageState) {
                101 -> {
                    downTopSpeed = ""
                    downTopSpeedColor = 0x61000000
                    downTopSpeedCountContent = "${pagerData.pageCount}"
                }
                // State 102 changes speed and colour but leaves the count text as it was.
                102 -> {
                    downTopSpeed = ""
                    downTopSpeedColor = 0xFFFF6647
                }
                else -> {
                    downTopSpeedColor = 0xDD000000
                    downTopSpeedCountContent = "${pagerData.pageCount}"
                }
            }
        }
    }

    fun registerNotifyListeners() {
        // Any event shows the top row. On OhOs the speed arrives as a byte count and is formatted
        // here, and the same event also carries the resume state and count that other platforms
        // get through receiveDownFirstResume.
        eventCallbackRef = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify("receiveDownFirst") { data ->
            if (!showTopDownloadingView) {
                showTopDownloadingView = true
            }
            // A null payload skips both updates, but the row has already been shown above.
            data?.also {
                if (pagerData.isOhOs()) {
                    downTopSpeed = SizeFormatter.instance.formatBytes(it.optLong("receiveDownFirstSpeed")) + ""
                } else {
                    downTopSpeed = it.optString("receiveDownFirstSpeed")
                }
            }
            if (pagerData.isOhOs()) {
                data?.also {
                    // Same state mapping as in created(), except that the count comes from this
                    // payload rather than from pagerData.
                    val receiveDownFirstResumeParamsStateInt = it.optInt("receiveDownFirstResumeParamsState")
                    val receiveDownFirstResumeParamsCountInt = it.optInt("receiveDownFirstResumeParamsCount")
                    // State 100 hides the top downloading view, any other state shows it
                    if (receiveDownFirstResumeParamsStateInt == 100) {
                        showTopDownloadingView = false
                    } else {
                        showTopDownloadingView = true
                        // The speed written just above survives only in the else branch; states
                        // 101 and 102 clear it again.
                        when (receiveDownFirstResumeParamsStateInt) {
                            101 -> {
                                downTopSpeed = ""
                                downTopSpeedColor = 0x61000000
                                downTopSpeedCountContent = "" + receiveDownFirstResumeParamsCountInt + ""
                            }
                            102 -> {
                                downTopSpeed = ""
                                downTopSpeedColor = 0xFFFF6647
                            }
                            else -> {
                                downTopSpeedColor = 0xDD000000
                                downTopSpeedCountContent = "" + receiveDownFirstResumeParamsCountInt + ""
                            }
                        }
                    }
                }
            }
        }

        // On platforms other than OhOs this applies the state mapping. On every platform it
        // re-parses the course list when flagged and forwards the storage figures.
        eventCallbackRef2 = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify("receiveDownFirstResume") {
            it?.also {
                if (!pagerData.isOhOs()) {
                    val receiveDownFirstResumeParamsStateInt = it.optInt("receiveDownFirstResumeParamsState")
                    val receiveDownFirstResumeParamsCountInt = it.optInt("receiveDownFirstResumeParamsCount")
                    if (receiveDownFirstResumeParamsStateInt == 100) {
                        showTopDownloadingView = false
                    } else {
                        showTopDownloadingView = true
                        when (receiveDownFirstResumeParamsStateInt) {
                            101 -> {
                                downTopSpeed = ""
                                downTopSpeedColor = 0x61000000
                                downTopSpeedCountContent = "" + receiveDownFirstResumeParamsCountInt + ""
                            }
                            102 -> {
                                downTopSpeed = ""
                                downTopSpeedColor = 0xFFFF6647
                            }
                            else -> {
                                downTopSpeedColor = 0xDD000000
                                downTopSpeedCountContent = "" + receiveDownFirstResumeParamsCountInt + ""
                            }
                        }
                    }
                }
                // Only a true flag triggers a re-parse, which clears and rebuilds the list and
                // recomputes whether the manage button is enabled.
                if (it.optBoolean("receiveDownFirstResumeParamsChanged")) {
                    cachedJson = it.optString("receiveDownFirstResumeParams")
                    parseCourseList(cachedJson)
                }
                val alreadyUseSpace = it.optString("alreadyUseSpace")
                val availableSpace = it.optString("availableSpace")
                // Forwarded only when both strings are non-empty, rebroadcast as
                // offlineUpdateSpace under the same keys.
                if (!alreadyUseSpace.isEmpty() && !availableSpace.isEmpty()) {
                    acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).postNotify(
                        "offlineUpdateSpace",
                        JSONObject().apply {
                            put("availableSpace", availableSpace)
                            put("alreadyUseSpace", alreadyUseSpace)
                        }
                    )
                }
            }
        }

        // The payload is ignored; these are the same steps as onManageClick, repeated inline.
        eventCallbackRef3 = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify("offlinePageBottomDelete") {
            managerButtonText = "管理"
            bottomSpaceViewShow = true
            acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).postNotify("managerOfflineClick", JSONObject().apply {
                put("isShowButton", 2)
            })
        }

        // Any eventSelectCloseOtherPage event closes this page; the payload is not read.
        eventCallbackRef5 = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify("eventSelectCloseOtherPage") {
            acquireModule<RouterModule>(RouterModule.MODULE_NAME).closePage()
        }
    }

    override fun pageDidAppear() {
        super.pageDidAppear()
        AppLog.log("tag5 KmpOfflineCoursePage 在屏幕可见")
    }
    override fun pageDidDisappear() {
        super.pageDidDisappear()
        AppLog.log("tag5 KmpOfflineCoursePage 不可见")

    }
    /**
     * Each removeNotify pairs the event name used in addNotify with the id returned there; a
     * mismatched name would leave that listener registered.
     */
    override fun pageWillDestroy() {
        super.pageWillDestroy()
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).removeNotify("receiveDownFirst", eventCallbackRef)
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).removeNotify("receiveDownFirstResume", eventCallbackRef2)
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).removeNotify("offlinePageBottomDelete", eventCallbackRef3)
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).removeNotify("eventSelectCloseOtherPage", eventCallbackRef5)
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                flexDirectionColumn()
            }
            // title bar: back button, title and the manage button
            View(ContainerConfigurer(this@ManagerPage))
            // 顶部下载中 View: its row opens the downloading list
            vif({ showTopDownloadingView }, ConditionalRowBuilder(this@ManagerPage))

            // The hint shows whenever courses exist, whether or not the top row is visible.
            vif({offlineCourseModelDataList.isNotEmpty()},{
                RowMainAxisCenterView({}) {
                    Text {
                        attr {
                            color(0xFF8C8C8C)
                            fontSize(14f)
                            text("您可长按管理已下载的课程或课程讲次")
                            fontWeightNormal()
                            flex(1f)
                        }
                    }
                }
            })

            // One-unit-high spacer between the hint and the content below.
            View {
                attr {
                    height(1f)
                }
            }
            // Empty state only when there is neither a top row nor a course; the velse belongs to
            // this vif, so the course block renders as soon as either exists.
            vif({ !showTopDownloadingView && offlineCourseModelDataList.isEmpty() }, {
                // 空态
                RowMainAxisCenterView({
                    marginTop(112f)
                }) {
                    Text {
                        attr {
                            color(0xFF8C8C8C)
                            fontSize(14f)
                            text(PageConfig.lang.offlineListEmpty)
                            fontWeightNormal()
                        }
                    }
                }
            })
            velse {
                // divider, the course list, then the space line or, while managing, the select bar
                OfflineRootBlock(this@ManagerPage)(this)
            }
        }
    }


    private fun parseCourseList(json: String) {
        AppLog.log("tag5 KmpOfflineCoursePage get= " + json)
        // Clearing and disabling happen before the early return, so empty input leaves an empty
        // list and a disabled button.
        offlineCourseModelDataList.clear()
        this@ManagerPage.managerButtonEnable = false

        // An empty string or "[]" means there are no courses
        if (
            json.isEmpty() ||
            json.length == 2
        ) {
            return
            }

        // Entries that are not objects are skipped through the null check on optJSONObject.
        val jsonArray = JSONArray(json)
        val length = jsonArray.length()
        for (i in 0 until length) {
            val jsonObject = jsonArray.optJSONObject(i) ?: continue
            val courseItem = CourseItem().apply {
                courseTag =jsonObject.optString("courseTag")
                courseName =jsonObject.optString("courseName")
                courseDateTitle =jsonObject.optString("courseDateTitle")
                spaceCount = jsonObject.optString("spaceCount")
                spaceLong = jsonObject.optLong("spaceLong")
                // On OhOs, spaceCount is rebuilt from spaceLong, lesson ids are read, and a
                // teacher-only OfflineItem is added to items before the video items below, so
                // items[0] holds just teacher info.
                if (pagerData.isOhOs()) {
                    spaceCount = SizeFormatter.instance.formatBytesCompact(spaceLong)
                    // Both lesson and courseTeacherInfo arrive as JSON text inside string fields,
                    // hence optString followed by a fresh parse.
                    val lessonJsonArray = JSONArray(jsonObject.optString("lesson"))
                    val lessonArrayLength = lessonJsonArray.length()
                    for (j in 0 until lessonArrayLength) {
                        lessons.add(lessonJsonArray.optLong(j))
                    }

                    val courseTeacherInfo = JSONObject(jsonObject.optString("courseTeacherInfo"))
                    val offlineItem  = OfflineItem()
                    offlineItem.teacherInfo = parseTeacherInfo(courseTeacherInfo)
                    items.add(offlineItem)
                }
                courseId =jsonObject.optLong("courseId")
            }


            // Unlike lesson, videoInfos is a real nested array; when it is missing, items keeps
            // only the OhOs teacher entry, if any.
            val videoInfoArray: JSONArray? = jsonObject.optJSONArray("videoInfos")
            if (videoInfoArray != null) {
                val videoArrayLength = videoInfoArray.length()
                for (i in 0 until videoArrayLength) {
                    val videoInfoObject  = videoInfoArray.optJSONObject(i)
                    if (videoInfoObject  != null) {
                        val offlineItem  = OfflineItem()
                        offlineItem.videoName = videoInfoObject.optString("videoName")
                        offlineItem.subTitle = videoInfoObject.optString("subTitle")
                        offlineItem.courseId = videoInfoObject.optLong("courseId")
                        offlineItem.state = videoInfoObject.optInt("state")
                        offlineItem.lessonIndex = videoInfoObject.optInt("lessonIndex")
                        offlineItem.resourceId = videoInfoObject.optString("resourceId")
                        offlineItem.playProgress = videoInfoObject.optInt("playProgress")
                        // Without a teacherInfo object the OfflineItem keeps the teacherInfo it
                        // was constructed with.
                        val teacherInfoObject: JSONObject? = videoInfoObject.optJSONObject("teacherInfo")
                        if (teacherInfoObject != null) {
                            offlineItem.teacherInfo = parseTeacherInfo(teacherInfoObject)
                        }
                        courseItem.items.add(offlineItem)
                    }
                }
            }
            offlineCourseModelDataList.add(courseItem)
        }
        // Example: two parsed courses give true, while an array of only non-object entries gives
        // false.
        this@ManagerPage.managerButtonEnable = offlineCourseModelDataList.size > 0
    }
    /**
     * Builds a TeacherInfo from the two titles plus at most one entry per list, taken only from
     * the first element of assistTeacherList and of mainTeacherList; later elements are ignored,
     * and main teachers are stored as AssistListItem too.
     */
    private fun parseTeacherInfo(teacherInfoJson: JSONObject): TeacherInfo {
        val teacherInfo  = TeacherInfo()
        teacherInfo .mainTeacherTitle = teacherInfoJson.optString("mainTeacherTitle")
        teacherInfo .assistTeacherTitle = teacherInfoJson.optString("assistTeacherTitle")

        val assistListArray: JSONArray? = teacherInfoJson.optJSONArray("assistTeacherList")
        if (assistListArray != null) {
            val assistTeacherItem  = AssistListItem()

            // An empty array or a first element that is not an object leaves the list empty; there
            // is no fallback to later elements.
            if (assistListArray.length() > 0) {
                val assistListObject: JSONObject? = assistListArray.optJSONObject(0)
                if (assistListObject != null) {
                    assistTeacherItem.teacherName = assistListObject.optString("teacherName")
                    assistTeacherItem.teacherAvatar = assistListObject.optString("teacherAvatar")
                    teacherInfo .assistTeacherList.add(assistTeacherItem)
                }
            }
        }

        val mainListArray: JSONArray? = teacherInfoJson.optJSONArray("mainTeacherList")
        if (mainListArray != null) {
            val mainListItem  = AssistListItem()
            if (mainListArray.length() > 0) {
                val mainListObject: JSONObject? = mainListArray.optJSONObject(0)
                if (mainListObject != null) {
                    mainListItem.teacherName = mainListObject.optString("teacherName")
                    mainListItem.teacherAvatar = mainListObject.optString("teacherAvatar")
                    teacherInfo .mainTeacherList.add(mainListItem)
                }
            }
        }

        return teacherInfo
    }
}
