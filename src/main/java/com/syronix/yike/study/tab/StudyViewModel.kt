package com.syronix.yike.study.tab

import android.text.TextUtils
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.baidu.homework.activity.live.update.AppRequestUpdateInfo
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.utils.ServerTimeUtils
import com.syronix.airclass.mvvm.viewmodel.BaseViewModel
import com.syronix.airclass.mvvm.viewmodel.request
import com.syronix.yike.study.refresh.RefreshTimer
import com.syronix.yike.study.stats.LoadStatusReporter
import com.syronix.yike.study.tab.calendar.CalendarLessonBuilder
import com.syronix.yike.study.tab.lessonlayout.LessonOffsetCalculator
import com.syronix.yike.study.tab.util.StudyLog
import com.syronix.yike.study.tab.model.LivingLessonInfo
import com.syronix.yike.study.tab.model.TimeTableInfo
import com.syronix.yike.study.tab.model.remote.StudyRepository
import com.syronix.yike.study.tab.view.guidestate.GuideAction
import com.syronix.yike.study.tab.view.guidestate.GuideEvent
import com.syronix.yike.study.tab.view.guidestate.GuideState
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the study tab's lesson lists and three guide states (calendar, course, outline) as
 * LiveData. refresh() starts the timetable and outline loads, and every load result calls
 * checkFinishState(), which folds the calendar and course states into one outline action.
 */
class StudyViewModel : BaseViewModel(),LifecycleObserver{

    /**
     * Simplified mode decides which extra rows addExtraLessons appends (the spacer yes, the footer
     * no) and makes filterLessons trim and mark the shown list; it is publicly writable and is
     * only read when lists are rebuilt.
     */
    var isSimplified = false  // 是否为精简模式
    /**
     * Changed only by updateExpanded and collapse; collapse flips it without rebuilding the shown
     * list.
     */
    var isExpanded = false // 是否为展开状态
        private set

    /**
     * Written only by filterLessons in simplified mode, from the first value computeLessonHeights
     * returns for the rows collected after the last dated row.
     */
    var selectedIndex = 0 // 列表默认选中位置
        private set

    /**
     * Released and replaced on each timetable result with a positive refreshCountdown;
     * resetCountersPublic also releases it.
     */
    private var refreshTimer: RefreshTimer? = null

    /**
     * calendarCount and todayCount hold the heights of the spacer and footer rows added by
     * addExtraLessons, and expiredCount holds the builder's totalHeight; getTotalCount sums all
     * three.
     */
    private var calendarCount = 0
    private var todayCount = 0
    private var expiredCount = 0

    /**
     *  课程列表
     */
    private val livingListAllLive = MutableLiveData<ArrayList<LivingLessonInfo>>() // 全量列表
    val livingListAllLiveData:LiveData<ArrayList<LivingLessonInfo>> = livingListAllLive
    /**
     * Set to false after a today-only merge and to true after a full load or an updateExpanded
     * rebuild.
     */
    var isFirstLoad = true
        private set
    private val livingListShowLive =
        MutableLiveData<ArrayList<LivingLessonInfo>>() // 进入页面准备显示的列表
    val livingListShowData:LiveData<ArrayList<LivingLessonInfo>> = livingListShowLive

    private val livingTodayListLive =
        MutableLiveData<ArrayList<LivingLessonInfo>>() // 当日列表
    private val livingTodayListData:LiveData<ArrayList<LivingLessonInfo>> = livingTodayListLive

    private val livingOnlyTodayLive =
        MutableLiveData<LivingLessonInfo>() // 与大纲联动的 最近及正有课数据
    val livingOnlyTodayData:LiveData<LivingLessonInfo> = livingOnlyTodayLive

    /**
     * Set by checkAppUpgrade: true when the upgrade callback gets null, false otherwise.
     */
    val updateAvailable = MutableLiveData<Boolean>() // 判断是否需要升级

    private val outlineState = MutableLiveData<GuideAction>()

    val outlineStateData: LiveData<GuideAction> = outlineState

    private val myCourseLiveState = MutableLiveData<GuideEvent>()

    val myCourseLiveData: LiveData<GuideEvent> = myCourseLiveState
    /**
     * Set to true when the refresh timer's listener fires.
     */
    private val forceUpdateFlag = MutableLiveData<Boolean>()

    val forceUpdateData :LiveData<Boolean> = forceUpdateFlag

    private val calendarLiveState = MutableLiveData<GuideState>()
    val calendarLiveData: LiveData<GuideState> = calendarLiveState

    companion object {
        enum class RefreshType {
            ALL, // 全量刷新
            CALENDAR_ALL, // 刷新 完整课表
            CALENDAR, // 刷新 月历当日数据（只含课表）
            CALENDAR_FAIL_REFRESH,  // 失败后刷新 完整课表
            OUTLINE // 刷新 大纲（只含大纲）
        }
    }

    /**
     * 刷新数据入口，作为【Outline、Calendar】的接入点
     */
    fun refresh(requestType: RefreshType = RefreshType.ALL, isSplash: Boolean = true) {
        when (requestType) {
            // ALL resets all three states first, so checkFinishState sees the calendar as Idle and
            // does nothing until the timetable request sets another calendar state.
            RefreshType.ALL -> {
                calendarLiveState.value = GuideState.IdleState.INSTANCE
                myCourseLiveState.value = GuideEvent.StartEvent.INSTANCE
                outlineState.value = GuideAction.ShowAction.INSTANCE
                loadTimeTable(false, false)
                // The course event is overwritten right after the timetable call: Tap on splash,
                // which requests no outline, or Back plus an outline request otherwise.
                if (isSplash){
                    myCourseLiveState.value = GuideEvent.TapEvent.INSTANCE
                }else{
                    myCourseLiveState.value = GuideEvent.BackEvent.INSTANCE
                    loadOutline()
                }
            }
            RefreshType.CALENDAR_ALL -> {
                loadTimeTable(false, false)
            }
            RefreshType.CALENDAR -> {
                loadTimeTable(true, false)
            }
            RefreshType.CALENDAR_FAIL_REFRESH -> {
                loadTimeTable(false, true)
            }
            RefreshType.OUTLINE -> {
                loadOutline()
            }
        }
    }

    /**
     * 请求大纲数据
     */
    private fun loadOutline() {
        // Success sets Tap and failure sets Back, and both re-run checkFinishState so the outline
        // action follows the new course event.
        val repository = StudyRepository.getInstance()
        repository.requestOutline({
            myCourseLiveState.value = GuideEvent.TapEvent.INSTANCE
            checkFinishState()
        }) {
            myCourseLiveState.value = GuideEvent.BackEvent.INSTANCE
            checkFinishState()
        }
    }

    /**
     * 请求课表数据
     */
    private fun loadTimeTable(todayOnly: Boolean, isFailRefresh: Boolean) {
        // A today-only request is merged into the existing lists; any other request rebuilds them
        // from scratch.
        val input = if (todayOnly) TimeTableInfo.Input.buildInputToday() else TimeTableInfo.Input.buildInput()
        // A non-null return value is reported below as a load failure; a null return on a full
        // load is reported as timetable status 0.
        val requestError = request<TimeTableInfo>(input, { result ->
            viewModelScope.launch {
                // The result is handled on the main dispatcher because the following steps set
                // LiveData values directly.
                withContext(Dispatchers.Main) {
                    loadTimeTableSuspend(todayOnly, result)
                }
            }
        }, { error ->
            if (error.errorCode.code != -3){
                calendarLiveState.value = GuideState.HiddenState.INSTANCE
            }else{
                calendarLiveState.value = GuideState.DoneState.INSTANCE
            }
            // A failed full load still shows a list, a single rest-day row passed through
            // filterLessons, and the outline state is then re-evaluated; a failed today-only load
            // leaves the existing lists untouched.
            if (!todayOnly) {
                LoadStatusReporter.INSTANCE.reportTimetableError("2", error.errorCode.code.toString(), error.errorCode.errorInfo)
                val list = ArrayList<LivingLessonInfo>()
                list.add(CalendarLessonBuilder.getRestDay())
                livingListShowLive.value = filterLessons(list)
                checkFinishState()
            }
        })
        if (requestError == null && !todayOnly) {
            LoadStatusReporter.INSTANCE.reportTimetableError("0", "", "")
        }
        if (requestError != null) {
            LoadStatusReporter.INSTANCE.reportLoadStatus("2", "", requestError.errorCode.code.toString(), requestError.errorCode.errorInfo)
        }
    }

    private suspend fun loadTimeTableSuspend(todayOnly: Boolean, result: TimeTableInfo?) {
        // The four current list values are read on the main thread, then merged with today's
        // lessons on IO.
        if (todayOnly) {
            // 当日数据合并到已有列表
            val livingListAllVal = livingListAllLive.value
            val livingListShowVal = livingListShowLive.value
            val livingTodayListVal = livingTodayListLive.value
            val livingOnlyTodayVal = livingOnlyTodayLive.value
            val calendarLiveDataBinder = withContext(Dispatchers.IO){
                StudyLog.INSTANCE.logger.d("StudyViewModel", "isExpand=" + isExpanded + "  " + isSimplified)
                // Server time is passed in seconds, e.g. 1700000000123 ms becomes 1700000000; the
                // last argument tells the merge whether the expanded or simplified layout is
                // active.
                CalendarLessonBuilder().mergeLessons(
                    livingListAllVal,
                    livingListShowVal,
                    livingTodayListVal,
                    livingOnlyTodayVal,
                    result?.syTodayLessonList,
                    ServerTimeUtils.getTime() / 1000,
                    (isExpanded || isSimplified)
                )
            }
            expiredCount = calendarLiveDataBinder.totalHeight()
            livingOnlyTodayLive.value = calendarLiveDataBinder.anchorLesson
            livingListAllLive.value = calendarLiveDataBinder.lessonItems
            livingTodayListLive.value = calendarLiveDataBinder.selectedLessons
            isFirstLoad = false
            // With simplified mode or an anchor lesson, the counters are cleared and extra rows
            // are appended to pendingLessons in place. If pendingLessons is null, the function
            // returns here, so neither the shown list nor the refresh timer is updated.
            if (isSimplified || livingOnlyTodayLive.value != null) {
                resetCounters()
                val list = calendarLiveDataBinder.pendingLessons ?: return
                addExtraLessons(list)
            }
            // pendingLessons is the same object addExtraLessons may have extended above.
            livingListShowLive.value = filterLessons(calendarLiveDataBinder.pendingLessons)
        } else {
            val calendarLiveDataBinder = withContext(Dispatchers.IO){
                // The date list is sorted in place by exactDate before the builder reads it; a
                // null result passes nulls to the builder.
                result?.syDateLessonList?.sortBy { it.exactDate }
                CalendarLessonBuilder().buildLessonList(
                    result?.syDateLessonList,
                    result?.syTodayLessonList,
                    ServerTimeUtils.getTime() / 1000
                )
            }
            LoadStatusReporter.INSTANCE.reportTimetableError("1", "", "")
            expiredCount = calendarLiveDataBinder.totalHeight()
            // 今日最近一条课，默认选中
            livingOnlyTodayLive.value = calendarLiveDataBinder.anchorLesson
            livingListAllLive.value = calendarLiveDataBinder.lessonItems
            livingTodayListLive.value = calendarLiveDataBinder.selectedLessons
            // The calendar becomes Showing before checkFinishState runs, so the outline decision
            // sees the loaded timetable.
            calendarLiveState.value = GuideState.ShowingState.INSTANCE
            checkFinishState()
            val tempShowLivingList = ArrayList<LivingLessonInfo>()

            // Normal mode with an anchor shows the anchor plus extra rows; normal mode without one
            // shows the full list with no extras; simplified mode shows the full list plus extras.
            resetCounters()
            if (!isSimplified) {
                if (livingOnlyTodayLive.value != null) {
                    livingOnlyTodayLive.value?.let {
                        tempShowLivingList.add(it)
                        addExtraLessons(tempShowLivingList)
                    }
                } else {
                    livingListAllLive.value?.let {
                        tempShowLivingList.addAll(it)
                    }
                }
            } else {
                // 精简模式直接用全量数据
                livingListAllLive.value?.let {
                    tempShowLivingList.addAll(it)
                }
                addExtraLessons(tempShowLivingList)
            }
            isFirstLoad = true
            livingListShowLive.value = filterLessons(tempShowLivingList)
        }

        // Each non-null result releases the old timer; a zero or negative countdown leaves no
        // timer running.
        result?.run {
            refreshTimer?.release()
            if (refreshCountdown > 0) {
                refreshTimer = RefreshTimer(refreshCountdown).also {
                    it.setListener { forceUpdateFlag.value = true }
                }
                refreshTimer?.start()
            }
        }
    }

    /**
     * Clears the spacer and footer heights and stops the timer, but keeps expiredCount.
     */
    fun resetCountersPublic() {
        resetCounters()
        refreshTimer?.release()
    }

    private fun resetCounters() {
        todayCount = 0
        calendarCount = 0
    }

    /**
     *  今日课程为直播课（type 2）时返回该课程
     */
    fun getLiveLesson(): LivingLessonInfo? {
        // Returns the anchor lesson only when its type is 2; otherwise, or with no anchor, returns
        // null.
        livingOnlyTodayLive.value?.apply {
            if (livingOnlyTodayLive.value?.type == 2) {
                return livingOnlyTodayLive.value
            }
        }
        return null
    }

    /**
     * 在显示列表中追加额外条目，并记录其高度
     */
    private fun addExtraLessons(list: ArrayList<LivingLessonInfo>) {
        // When the full list is exactly one type-1 row, only a divider is added (once), no spacer
        // or footer, and both counters stay as they were.
        if (livingListAllLive.value?.size == 1) {
            if (livingListAllLive.value?.get(0)?.type == 1) {
                if (notContainsLesson(list, CalendarLessonBuilder.getDivider())) {
                    list.add(CalendarLessonBuilder.getDivider())
                }
                return
            }
        }
        // The spacer's height is recorded even when the list already holds a spacer, so the count
        // matches the row that is shown.
        if ((isExpanded || isSimplified) && !isLiveHoliday()) {
            calendarCount = LessonOffsetCalculator.companion.instance.getItemHeight(CalendarLessonBuilder.getSpacer())
            if (notContainsLesson(list, CalendarLessonBuilder.getSpacer())) {
                list.add(CalendarLessonBuilder.getSpacer())
            }
        }
        // The footer and its height are used only outside simplified mode.
        if (!isSimplified) {
            todayCount = LessonOffsetCalculator.companion.instance.getItemHeight(CalendarLessonBuilder.getFooter())
            if (notContainsLesson(list, CalendarLessonBuilder.getFooter())) {
                list.add(CalendarLessonBuilder.getFooter())
            }
        }
    }

    private fun notContainsLesson(
        tempShowLivingList: ArrayList<LivingLessonInfo>,
        lesson: LivingLessonInfo
    ): Boolean {
        // indexOf compares by equals, so a row equal to the shared spacer, footer or divider
        // counts as present.
        if (tempShowLivingList.indexOf(lesson) == -1) {
            return true
        }
        return false
    }


    fun isLiveHoliday(): Boolean {
        // A holiday is a full list of exactly one row with type 101; a null list counts as no
        // holiday.
        return livingListAllLive.value?.run {
            size == 1 && get(0)?.type == 101
        } ?: false
    }

    /**
     * 根据课表与课程状态更新页面状态
     */
    private fun checkFinishState() {
        StudyLog.INSTANCE.logger.d("StudyViewModel",
            ">>>>>>checkFinishState : calendarState.value=" + calendarLiveData.value
                    + " myCourseState.value=" + myCourseLiveData.value)
        val outlineStateValue = outlineState.value
        // Idle calendar: no change. Blocking calendar: unless a progress action is already set,
        // report and set ProgressAction(2) for Done or (3) otherwise. Non-blocking: a hidden
        // outline stays hidden; a Back course event gives ProgressAction(3) without hiding;
        // anything else reports status 1 and hides the outline.
        if (calendarLiveData.value != GuideState.IdleState.INSTANCE) {
            if (calendarLiveData.value?.isBlocking == true) {
                if (outlineStateValue !is GuideAction.ProgressAction) {
                    val status = if (calendarLiveState.value == GuideState.DoneState.INSTANCE) "" else "2"
                    LoadStatusReporter.INSTANCE.reportLoadStatus(status, "", "", "")
                    outlineState.value = GuideAction.ProgressAction(if (calendarLiveData.value == GuideState.DoneState.INSTANCE) 2 else 3)
                }
            } else {
                if (outlineStateValue == GuideAction.HideAction.INSTANCE) {
                    return
                }
                if (myCourseLiveData.value == GuideEvent.BackEvent.INSTANCE){
                    outlineState.value = GuideAction.ProgressAction(3)
                    return
                }
                LoadStatusReporter.INSTANCE.reportLoadStatus("1", "", "", "")
                outlineState.value = GuideAction.HideAction.INSTANCE
            }
        }
    }

    // 课表与课程均已展示返回 0，仅课表已展示返回 2，其余返回 1
    fun getDisplayState() = if (calendarLiveData.value == GuideState.ShowingState.INSTANCE && myCourseLiveData.value == GuideEvent.SkipEvent.INSTANCE) 0
        else if (calendarLiveData.value == GuideState.ShowingState.INSTANCE) 2 else 1

    /**
     * E.g. expired rows 300 + footer 80 + spacer 40 gives 420.
     */
    fun getTotalCount(): Int = expiredCount+todayCount+calendarCount

    /**
     * 切换展开状态，重新整理显示列表
     */
    fun updateExpanded(expanded: Boolean) {
        // Expanded shows every row; collapsed shows only the anchor lesson, or nothing if there is
        // none.
        isExpanded = expanded
        val tempShowLivingList: ArrayList<LivingLessonInfo>?
        if (expanded) {
            tempShowLivingList = livingListAllLiveData.value
        } else {
            tempShowLivingList = ArrayList()
            livingOnlyTodayData.value?.let { tempShowLivingList.add(it) }
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = ServerTimeUtils.getTime()
        // Rows are copied into a new list, so the extras added below never enter the full-list
        // LiveData.
        val list = ArrayList<LivingLessonInfo>()
        tempShowLivingList?.let {
            list.addAll(it)
        }
        resetCounters()
        addExtraLessons(list)
        isFirstLoad = true
        livingListShowLive.value = filterLessons(list)
    }

    /**
     * Outside simplified mode the list is returned as is, and null stays null.
     */
    private fun filterLessons(list: ArrayList<LivingLessonInfo>?): ArrayList<LivingLessonInfo>? {
        if (!isSimplified) {
            return list
        } else {
            // 精简模式：从末尾向前查找，直到第一条带日期的课
            if (list != null) {
                val filterList = ArrayList<LivingLessonInfo>()
                // Walking from the end: a type 101 or 102 row stops the walk and the list comes
                // back unchanged; type 103 rows are skipped; other rows are collected. At the
                // first dated row, selectedIndex is computed from the collected rows (kept in
                // reverse order) and the end mark is appended once. E.g. [A dated, B, C] collects
                // C, B, A, then stops at A. The original list is returned, never filterList.
                for (index in list.size-1 downTo 0){
                    if (list[index].type == 101
                        || list[index].type == 102) {
                        break
                    } else if (list[index].type != 103){
                        filterList.add(list[index])
                    }
                    if (!TextUtils.isEmpty(list[index].dateText)) {
                        selectedIndex = LessonOffsetCalculator.companion.instance.computeLessonHeights(filterList)[0]
                        if (!list.contains(CalendarLessonBuilder.getEndMark())){
                            list.add(CalendarLessonBuilder.getEndMark())
                        }
                        return list
                    }
                }
            }
            return list
        }
    }

    fun checkAppUpgrade() {
        // Requests upgrade info for "16"; a null result marks an update as available.
        AppRequestUpdateInfo.requestAppUpgradeInfo("16", null, null, null) { result ->
            if (result == null) {
                updateAvailable.value = true
            }else{
                updateAvailable.value = false
            }
        }
    }

    fun onCalendarUpdated() {
        // Skip together with a Showing calendar makes getDisplayState return 0.
        myCourseLiveState.value = GuideEvent.SkipEvent.INSTANCE
        checkFinishState()
    }

    fun onRequestError(error: NetError2) {
        // Error code -3 gives Next and any other code gives Reset; both are then passed through
        // checkFinishState.
        if (error.errorCode.code == -3) {
            myCourseLiveState.value = GuideEvent.NextEvent.INSTANCE
        } else {
            myCourseLiveState.value = GuideEvent.ResetEvent.INSTANCE
        }
        checkFinishState()
    }

    fun collapse() {
        // Only the flag changes; the shown list and counters stay until the next rebuild.
        isExpanded = false
    }

}
