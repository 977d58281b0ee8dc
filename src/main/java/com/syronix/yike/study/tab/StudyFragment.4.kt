/*
 * Runs a study tab screen: it binds views by id, wires click handlers that log an event and open a
 * route, and keeps a scrolling header, a sticky course area, a horizontal calendar and a vertical
 * lesson list in step. Scroll callbacks from the sticky layout and the lesson list pass a list
 * position to onRecyclerViewScroll, which finds that lesson's date and moves the calendar focus
 * through StudyCalendarController. observeLoading subscribes to view model LiveData; the lesson
 * list observer fills the adapter, scrolls, then posts reloadData. The controller and both
 * adapters are lateinit, so they must be set before any listener or observer fires, or access
 * throws.
 */
package com.syronix.yike.study.tab

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.util.FastClickChecker
import com.baidu.homework.router2.AppRouterPage
import com.baidu.homework.router2.UrlRouter
import com.syronix.airclass.mvvm.NetworkChecker
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.sale.R
import com.syronix.airclass.services.ServiceManager
import com.syronix.airclass.services.`in`.mvp.IOfflineCourseRouteService
import com.syronix.yike.study.stats.StudyEventLogger
import com.syronix.yike.study.tab.lessonlayout.StudyCalendarController
import com.syronix.yike.study.tab.model.LivingLessonInfo
import com.syronix.yike.study.tab.model.TabInfo
import com.syronix.yike.study.tab.util.StudyLog
import com.syronix.yike.study.tab.view.AbstractStateView
import com.syronix.yike.study.tab.view.StudyTabCallback
import com.syronix.yike.study.tab.view.calendar.CalendarAdapter
import com.syronix.yike.study.tab.view.course.CoursePagerAdapter
import com.syronix.yike.study.tab.view.course.StudyViewPager
import com.syronix.yike.study.tab.view.GuideBuilder
import com.syronix.yike.study.tab.widget.StickyLinearLayout
import kotlin.math.max
import kotlin.math.min

/**
 * Implements StudyTabCallback; layout views come from viewBinding delegates, and most are read
 * with safe calls while a few, such as ibScoreShop and tabStrip, are used directly.
 */
class StudyFragment : BaseFragment(), StudyTabCallback {
    private val courseTableView by viewBinding(R.id.study_ib_course_table)

    private val ibScoreShop by viewBinding(R.id.study_ib_score_shop)

    private val headerView by viewBinding(R.id.study_ic_offline)

    private val viewBack by viewBinding(R.id.study_view_back)

    private val tvTitle by viewBinding(R.id.study_tv_title)

    private val tabStrip by viewBinding(R.id.study_tab_strip)

    private val clCourse by viewBinding(R.id.study_view_pager)

    private val headerScroll by viewBinding(R.id.study_header_scroll_nav)

    private val stickyLayout by viewBinding(R.id.study_sticky_layout)

    private val headerScrollView by viewBinding(R.id.study_header_scroll)

    private val viewEmpty by viewBinding(R.id.study_view_empty)

    private val viewStatus by viewBinding(R.id.study_view_status)

    private val viewPlaceholder by viewBinding(R.id.study_view_placeholder)

    private val titleBarView by viewBinding(R.id.study_title_bar)

    private val courseStickyView by viewBinding(R.id.course_stricky_view)

    private val calendarRecyclerView by viewBinding(R.id.rv_study_calendar)

    private val livingList by viewBinding(R.id.study_rv_recommended_list)

    private val calendarAnchor by viewBinding(R.id.study_view_calendar_anchor)

    private val filterLayout by viewBinding(R.id.study_fl_filter_mask)

    private val dividerViewLazy by viewBinding(R.id.view_study_divider)

    /**
     * Supplies header height, calendar focus index, tab list and outline data to the scroll
     * handlers and click handlers below.
     */
    private lateinit var studyGenerator: StudyCalendarController
    private var coursePagerAdapter: CoursePagerAdapter? = null
    private var calendarHelper: GuideBuilder? = null
    private var firstCourseId: Int = 0

    private lateinit var livingLessonAdapter: LivingLessonAdapter
    private lateinit var calendarAdapter: CalendarAdapter

    /**
     * The reload action retries the view model's last request.
     */
    private var filterView: AbstractStateView.Companion.StateActionListener? = object : AbstractStateView.Companion.StateActionListener {
        override fun onReloadData() {
            viewModel.retry()
        }
    }


    /**
     * Registers three scroll paths: the header fade, the sticky state of the course area, and
     * lesson list positions that drive the calendar.
     */
    private fun initScrollListeners() {
        // Fades the title bar in and the header out while the header scrolls (phones only)
        headerScrollView?.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            if (uiConfig.isTablet) {
                return@setOnScrollChangeListener
            }
            headerScrollView?.scrollY?.let { headerScrollOffset ->
                val scrollOffset = min(1f, headerScrollOffset.toFloat()/studyGenerator.headerHeight)
                // Clamps overscroll, which can give a negative scrollY, so alpha never drops below
                // 0.
                val progress = scrollOffset.coerceAtLeast(0.0f)
                viewEmpty?.alpha = progress
                viewPlaceholder?.alpha = progress
                titleBarView?.alpha = 1  - progress
                updateTabVisibility()
            }
        }

        // Square top corners while the course area sticks, rounded ones otherwise
        stickyLayout?.apply {
            setStickyListener(object : StickyLinearLayout.Companion.StickyListener() {
                override fun onStickyChanged(view: View, sticky: Boolean) {
                    StudyLog.getLogger().d("StudyFragment", "onStickyChange : $sticky")
                    if (sticky) {
                        courseStickyView.setBackgroundResource(R.drawable.shape_study_r_0_white_top)
                        viewStatus?.setBackgroundResource(R.drawable.shape_study_r_0_white_top)
                    } else {
                        courseStickyView.setBackgroundResource(R.drawable.shape_study_r_20_white_top)
                        viewStatus?.setBackgroundResource(R.drawable.shape_study_r_20_white_top)
                    }
                }
            }, courseStickyView)
        }

        stickyLayout?.setRecyclerViewListener(livingList, object : StickyLinearLayout.Companion.RecyclerViewListener() {
            override fun onScrollPosition(offset: Int) {
                // Probes the point 200px in from the left at the reported offset to find the
                // lesson under it; when no child is there, -1 is passed, which
                // onRecyclerViewScroll rejects.
                onRecyclerViewScroll(livingList.findChildViewUnder(200f, offset.toFloat())?.let {
                    (livingList.layoutManager as LinearLayoutManager).getPosition(it)
                } ?: -1)
            }
        })

        // On tablets the header listener returns early, and the first visible item also drives the
        // calendar as the list scrolls.
        if (uiConfig.isTablet) {
            livingList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val firstVisiblePos = (livingList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    onRecyclerViewScroll(firstVisiblePos)
                }
            })
        }
    }

    /**
     * Keeps the calendar selection in step with the lesson shown at [position] in the living list.
     */
    private fun onRecyclerViewScroll(position: Int) {
        // Rejects the no-child marker and positions past the end, since getItem would fail on
        // them.
        if (position == -1 || position >= livingLessonAdapter.itemCount) {
            StudyLog.getLogger().e("StudyFragment", "onRecyclerViewScroll : pos==$position ")
            return
        }
        // Filters out any other negative position that got past the guard above.
        if (position >= 0) {
            (livingLessonAdapter.getItem(position) as LivingLessonInfo).date
                .let { calendarAdapter.indexOfDate(it) }
                .let { index ->
                    if (index == -1) return
                    // Skips the update when the date is already focused, so repeated scroll events
                    // inside one day do not re-scroll the calendar.
                    if (index != studyGenerator.focusIndex) {
                        studyGenerator.focusDate(index)
                        // Selects the controller's resulting focusIndex, not index, so the adapter
                        // shows whatever focus the controller settled on.
                        calendarAdapter.setSelectedPosition(studyGenerator.focusIndex)
                        // Leave three days visible before the selected one
                        val scrollIndex = max(index - 3, 0)
                            calendarRecyclerView.rvScrollToPosition(scrollIndex)
                    }
                }
        }

    }

    /**
     * Each button ignores rapid repeat taps through FastClickChecker, logs its event code, and
     * then opens its target.
     */
    override fun initViews() {
        courseTableView?.setOnClickListener {
            if (!FastClickChecker.isFastClick()) {
                StudyEventLogger.logEvent("GTV_003")
                openCourseTable()
            }
        }

        ibScoreShop.setOnClickListener {
            if (!FastClickChecker.isFastClick()) {
                StudyEventLogger.logEvent("GTV_008")
                openScoreReport()
            }
        }

        headerView.setOnClickListener {
            if (!FastClickChecker.isFastClick()) {
                StudyEventLogger.logEvent("GTV_007")
                openOfflineCourse()
            }
        }

        // A page change clears the filter mask, tells the controller the new tab, and has that
        // page's fragment create its view model.
        tabStrip.setOnPageChangeListener(object: StudyViewPager.Companion.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                filterLayout.clearAllState()
                studyGenerator.selectTab(position)
                coursePagerAdapter?.getFragmentAt(position)?.let {
                    it.createViewModel()
                }
            }
        })

        tabStrip.setOnTabClickListener {
            // Any exception from the tab lookup, the TabInfo cast or the logging is swallowed, so
            // a tab click never fails on analytics.
            try {
                val tabInfo = studyGenerator.tabList[it] as TabInfo
                StudyEventLogger.logEvent(
                    "GTV_005", "name_tab", tabInfo.showName, "subject_tab", tabInfo.values)
            } catch (e:java.lang.Exception) { }
        }

        tvTitle?.setOnClickListener {
            if (!FastClickChecker.isFastClick()) {
                // Tapping the title collapses the lesson filter.
                livingLessonAdapter.setFilterExpanded(false)
            }
        }
    }

    private fun openCourseTable() {
        // Builds an approuter URL from the course table scheme path, tagged with from=homepage.
        UrlRouter.openUrl(activity, "approuter://www.router.example" + AppRouterPage.LIVE_NATIVE_COURSE_TABLE.schemePath + "?from=homepage")
    }


    private fun openScoreReport() {
        // The URL is null when the outline or its score info is missing, and it is passed on as
        // is.
        UrlRouter.openUrl(activity, studyGenerator.getOutline()?.syScoreInfo?.url)
    }

    private fun openOfflineCourse() {
        // Returns early when ensureNetwork reports no network.
        if (!NetworkChecker.ensureNetwork(hostContext)) {
            return
        }
        ServiceManager.getInstance().getService(IOfflineCourseRouteService::class.java)
            .invokeService(activity, null)
    }

    override fun observeLoading() {
        viewModel.apply {
            forceUpdateFlag.observe(this@StudyFragment) {
                // A forced update refreshes the calendar only while the fragment is resumed and
                // its page is not hidden; otherwise the emission is ignored.
                if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED && !isPageHidden()) {
                    if (it == true) {
                        viewModel.requestData(StudyViewModel.RefreshRequest.RefreshType.CALENDAR)
                    }
                }
            }

            livingListAll.observe(this@StudyFragment) { infoList ->
                infoList?.run {
                    // Top padding is list height minus highlightIndex, floored at 0; a height of
                    // 1200 with highlightIndex 300 gives 900.
                    livingLessonAdapter.setTopPadding(Math.max(0, livingList.measuredHeight - viewModel.highlightIndex))
                    livingLessonAdapter.setList(infoList)
                    if (uiConfig.isTablet) {
                        // On tablets the lesson sync runs only on first load, posted so it runs
                        // after the list lays out the new items.
                        if (viewModel.isFirstLoad) {
                            livingList.post {
                                onLessonInfoChanged()
                            }
                        }
                    } else {
                        val curLessonInfo = largeLiveLesson.value
                        // On phones, when the list is expanded and a large live lesson exists, the
                        // list scrolls to that lesson's heightOffset, clamped to 0; otherwise it
                        // scrolls by the lesson list.
                        if (viewModel.isExpanded) {
                            curLessonInfo?.run {
                                livingList.scrollToLocationY(
                                    max(0, heightOffset),
                                    viewModel.totalCount,
                                    viewModel.isFirstLoad)
                            } ?: run {
                                scrollToLesson(infoList)
                            }
                        } else {
                            scrollToLesson(infoList)
                        }
                    }
                }
                // Runs on every emission, even a null list, and is posted so it follows the layout
                // pass.
                livingList.post {
                    reloadData()
                }
                // Checked on each list update so the calendar catches a change of day.
                studyGenerator.refreshIfDayChanged()
            }

            livingListShow.observe(this@StudyFragment) {
                // A new shown list always resets the tab selection to the first tab.
                studyGenerator.selectTab(0)
            }

            updateAvailable.observe(this@StudyFragment) { reportUpgrade(it) }

            // Each state LiveData is routed to its own handler for the outline, calendar and
            // my-course areas.
            outlineState.observe(this@StudyFragment) { onPageStateChanged(it) }
            calendarState.observe(this@StudyFragment) { onCalendarStateChanged(it) }
            myCourseState.observe(this@StudyFragment) { onMyCourseStateChanged(it) }
        }
    }

    companion object

}
