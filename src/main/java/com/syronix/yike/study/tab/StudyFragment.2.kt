/*
 * Declares the study-tab fragment, which acts as a StudyTabCallback and holds nullable helper
 * objects, a selected index and scroll bookkeeping. Its many child views are bound by id through
 * lazy properties, so each findViewById runs only on first read and the result is then cached.
 * These properties should be read only after the fragment's view exists. Because the cache lasts
 * for the fragment instance, a recreated view hierarchy is not looked up again.
 */
package com.syronix.yike.study.tab

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.yike.study.tab.lessonlayout.StudyCalendarController
import com.syronix.yike.study.tab.view.AbstractStateView
import com.syronix.yike.study.tab.view.StudyTabCallback
import com.syronix.yike.study.tab.view.calendar.CalendarAdapter
import com.syronix.yike.study.tab.view.calendar.CalendarRecyclerView
import com.syronix.yike.study.tab.view.course.CoursePagerAdapter
import com.syronix.yike.study.tab.view.error.ErrorRelativeLayout
import com.syronix.yike.study.tab.view.filter.FilterLinearLayout
import com.syronix.yike.study.tab.view.filter.StudySelectPopWin
import com.syronix.yike.study.tab.view.GuideBuilder
import com.syronix.yike.study.tab.widget.HeaderScrollView
import com.syronix.yike.study.tab.widget.StickyLinearLayout

class StudyFragment : BaseFragment(), StudyTabCallback {

    /**
     * The helper references all start null, so any reader has to handle the case where they were
     * never set.
     */
    private var studyGenerator: StudyCalendarController? = null
    private var stateView: AbstractStateView? = null
    private var calendarHelper: GuideBuilder? = null
    private var filterPopWin: StudySelectPopWin? = null
    /**
     * Starts at 0, the first position.
     */
    private var selectedPosition = 0
    private var coursePagerAdapter: CoursePagerAdapter? = null

    // Views are looked up on first access.
    private val clRoot: ViewGroup by lazy { findViewById<ViewGroup>(R.id.clRoot) }
    /**
     * Each generic argument is the type findViewById returns for that id, so it must match the
     * class the layout declares for that view.
     */
    private val clCourse by lazy { findViewById<ConstraintLayout>(R.id.clCourse) }
    private val calendarRecyclerLazy by lazy { findViewById<ConstraintLayout>(R.id.clSecond) }
    private val calendarRecyclerView by lazy { findViewById<ConstraintLayout>(R.id.clTop) }
    private val statusBarBg by lazy { findViewById<View>(R.id.studyTopStatusBar) }
    private val filterLayout by lazy { findViewById<TextView>(R.id.llFilterLayout) }
    private val topYellowBg by lazy { findViewById<View>(R.id.ivTopYellowBg) }
    private val headerScrollLazy by lazy { findViewById<View>(R.id.scrollView) }
    private val headerScroll by lazy { findViewById<HeaderScrollView>(R.id.header_scroll_view) }
    private val calendarAdapterLazy by lazy { findViewById<ConstraintLayout>(R.id.clCalendar) }
    private val stickyLayout by lazy { findViewById<StickyLinearLayout>(R.id.stickyLayout) }
    private val cLMyCourseSticky: View by lazy { findViewById<View>(R.id.tabLayout) }
    private val linFilter: FilterLinearLayout by lazy { findViewById<FilterLinearLayout>(R.id.llFilter) }
    private val courseErrorLayout by lazy { findViewById<View>(R.id.vErrorPlaceholder) }
    private val errorLayout by lazy { findViewById<ErrorRelativeLayout>(R.id.errorLayout) }
    private val bottomLayout by lazy { findViewById<View>(R.id.bottomLayout) }
    private val ibDownload: View by lazy { findViewById<View>(R.id.ibCachePlan) }
    private val ibScoreShop: View by lazy { findViewById<View>(R.id.ibScoreShop) }
    private val downloadGroup by lazy { findViewById<View>(R.id.vGroupRight) }
    private val shopGroup by lazy { findViewById<View>(R.id.vGroupMiddle) }
    private val allCoursesView by lazy { findViewById<View>(R.id.vGroupLeft) }
    private val calendarGroup by lazy { findViewById<View>(R.id.rlSearchGroup) }
    private val calendarLayout by lazy { findViewById<View>(R.id.rlSearch) }
    private val headerScrollView by lazy { findViewById<View>(R.id.header_scroll) }
    private val leftWhite by lazy { findViewById<View>(R.id.leftWhiteView) }
    private val filterLayoutLazy by lazy { findViewById<View>(R.id.llSubFilterLayout) }
    private val viewStudyCalendar: View by lazy { findViewById<View>(R.id.calendar_view) }
    private val rvCalendar: CalendarRecyclerView by lazy { findViewById<CalendarRecyclerView>(R.id.calendarList) }
    /**
     * Unlike the properties above, the adapter is built rather than found in the layout, and one
     * instance is kept for the fragment's lifetime.
     */
    private val calendarAdapter by lazy { CalendarAdapter() }

    /**
     * Starts at zero; it pairs with lastOffset as integer scroll state.
     */
    private var scrollOffset = 0
    /**
     * The two slots fit the x, y pair that Android's View location methods fill in place, so one
     * array can be reused instead of allocating a new one per read.
     */
    private var location = IntArray(2)
    private var lastOffset = 0

    companion object

}
