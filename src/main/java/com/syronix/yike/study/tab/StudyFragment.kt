package com.syronix.yike.study.tab

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.livecommon.AppVersion
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.sale.R
import com.syronix.yike.study.stats.LoadStatusReporter
import com.syronix.yike.study.stats.StudyEventLogger
import com.syronix.yike.study.tab.layout.TabHost2
import com.syronix.yike.study.tab.lessonlayout.StudyCalendarController
import com.syronix.yike.study.tab.view.AbstractStateView
import com.syronix.yike.study.tab.view.StudyTabCallback
import com.syronix.yike.study.tab.view.calendar.CalendarAdapter
import com.syronix.yike.study.tab.view.calendar.CalendarRecyclerView
import com.syronix.yike.study.tab.view.course.CoursePagerAdapter
import com.syronix.yike.study.tab.view.course.LivingLessonAdapter
import com.syronix.yike.study.tab.view.course.LivingListRecyclerView
import com.syronix.yike.study.tab.view.course.StuSlidingTabStrip
import com.syronix.yike.study.tab.view.course.StudyViewPager
import com.syronix.yike.study.tab.view.error.ErrorRelativeLayout
import com.syronix.yike.study.tab.view.filter.FilterLinearLayout
import com.syronix.yike.study.tab.view.filter.StudySelectPopWin
import com.syronix.yike.study.tab.view.GuideBuilder
import com.syronix.yike.study.tab.widget.HeaderScrollView
import com.syronix.yike.study.tab.widget.StickyLinearLayout

class StudyFragment : BaseFragment(), StudyTabCallback {

    companion object

    private lateinit var studyGenerator: StudyCalendarController
    //错误view
    private var stateView: AbstractStateView? = null
    private var calendarHelper: GuideBuilder? = null
    //筛选学科弹窗
    private var filterPopWin: StudySelectPopWin? = null
    private var headerOffset = 0
    private var coursePagerAdapter: CoursePagerAdapter? = null
    //错误view的操作回调
    private var filterView: AbstractStateView.Companion.StateActionListener =
        object : AbstractStateView.Companion.StateActionListener {
            override fun onRefresh() {
                LoadStatusReporter.reportLoadStatus("", StudyEventLogger.getKey())
                getViewModel().loadTimeTableStatic(hasTabs = studyGenerator.hasTabs())
                if (studyGenerator.hasTabs()) {
                    studyGenerator.applyScoreAndJumpInfo()
                }
            }

            override fun onLogin() {
                val activity = activity
                if (activity != null) {
                    AppVersion.getInstance().openLogin(activity)
                }
            }

            override fun onDownloadFail() {
                getIbDownload().performClick()
            }

            override fun onShopFail() {
                getIbScoreShop().performClick()
            }
        }
    private val clRoot by lazy {
        if ((uiConfig as TabHost2.TabletHost).isTablet()) {
            findViewById<ViewGroup>(R.id.frameErrorLayoutPad)
        } else {
            findViewById<ViewGroup>(R.id.clStudyRoot)
        }
    }
    private val clCourse by lazy {
        findViewById<ConstraintLayout>(R.id.clErrorLayoutPad)
    }
    private val calendarRecyclerLazy by lazy {
        findViewById<ConstraintLayout>(R.id.cLMyCourse)
    }
    private val calendarRecyclerView by lazy {
        findViewById<ConstraintLayout>(R.id.cLRecentCourse)
    }
    private val statusBarBg by lazy {
        findViewById<View>(R.id.viewStatusBg)
    }
    private val filterLayout by lazy {
        findViewById<TextView>(R.id.tvHeadTitlePad)
    }
    //抬头顶部黄色背景
    private val topYellowBg by lazy {
        findViewById<View>(R.id.viewTopYellowBg)
    }
    private val headerScrollLazy by lazy {
        findViewById<View>(R.id.ivXQ)
    }
    private val headerScroll by lazy {
        findViewById<HeaderScrollView>(R.id.headerScrollView)
    }
    private val calendarAdapterLazy by lazy {
        findViewById<ConstraintLayout>(R.id.cLHeader)
    }
    //课程有变粘的layout
    private val stickyLayout by lazy {
        findViewById<StickyLinearLayout>(R.id.stickyLin)
    }
    private val courseStickyView by lazy {
        findViewById<View>(R.id.cLMyCourseSticky)
    }
    private val courseTableView by lazy {
        findViewById<FilterLinearLayout>(R.id.linFilter)
    }
    private val courseErrorLayout by lazy {
        findViewById<View>(R.id.clCourseErrorLayout)
    }
    //错误view初始化
    private val errorLayout by lazy {
        findViewById<ErrorRelativeLayout>(R.id.relFail)
    }
    private val bottomLayout by lazy {
        findViewById<View>(R.id.viewTopTitleBg)
    }
    //下载
    private val downloadButton by lazy {
        if ((uiConfig as TabHost2.TabletHost).isTablet()) {
            findViewById<View>(R.id.btnDownload)
        } else {
            findViewById<View>(R.id.ibDownload)
        }
    }
    //商城
    private val calendarAnchor by lazy {
        if ((uiConfig as TabHost2.TabletHost).isTablet()) {
            findViewById<View>(R.id.btnShopPad)
        } else {
            findViewById<View>(R.id.ibShop)
        }
    }
    private val downloadGroup by lazy {
        findViewById<View>(R.id.groupDownload)
    }
    private val shopGroup by lazy {
        findViewById<View>(R.id.groupShopPad)
    }
    private val allCoursesView by lazy {
        //全部课程
        if ((uiConfig as TabHost2.TabletHost).isTablet()) {
            findViewById<View>(R.id.tvAllCourses)
        } else {
            findViewById<View>(R.id.viewClickAll)
        }
    }
    private val calendarGroup by lazy {
        findViewById<View>(R.id.groupCalendar)
    }
    private val calendarLayout by lazy {
        findViewById<View>(R.id.viewShadowLeft)
    }
    private val headerScrollView by lazy {
        findViewById<View>(R.id.viewShadow)
    }
    private val leftWhite by lazy {
        findViewById<View>(R.id.viewLeftWhite)
    }
    private val filterLayout2 by lazy {
        findViewById<View>(R.id.viewRightWhite)
    }
    private val calendarBg by lazy {
        findViewById<View>(R.id.viewStudyCalendarBg)
    }
    private val calendarList by lazy {
        findViewById<CalendarRecyclerView>(R.id.rvCalendar)
    }
    private val calendarAdapter by lazy { CalendarAdapter() }

    private val dividerViewLazy by lazy {
        findViewById<LivingListRecyclerView>(R.id.rvLivingList)
    }
    private val livingAdapter by lazy {
        LivingLessonAdapter((uiConfig as TabHost2.TabletHost).isTablet())
    }
    private val emptyViewLazy by lazy {
        findViewById<StudyViewPager>(R.id.viewPager)
    }

    private val expandButton by lazy {
        findViewById<TextView>(R.id.tvExpandOrCloseBtm)
    }
    private val slidingTab by lazy {
        findViewById<View>(R.id.slidingTab) as StuSlidingTabStrip
    }

    private var extraHeight = 100
    private var locationBuffer = IntArray(2)
    private var firstCourseId = -1




}
