/*
 * Declares the study-tab fragment, which acts as a StudyTabCallback and holds nullable helper
 * objects, a selected index and scroll bookkeeping. Its many child views are bound by id through
 * lazy properties, so each findViewById runs only on first read and the result is then cached.
 * These properties should be read only after the fragment's view exists. Because the cache lasts
 * for the fragment instance, a recreated view hierarchy is not looked up again.
 */

/*
 * Drives the study tab screen: a horizontal calendar strip above a vertical list of live lessons,
 * plus header sizing and a network or state view chosen per phone or tablet layout. initView
 * builds everything in a fixed order, and studyGenerator must exist before initRv runs because
 * initRv hands it the measured row height. A calendar tap finds the matching lesson and scrolls
 * the live list to it, by row index on tablets and by pixel offset on phones. A tap on a lesson
 * row logs an event and opens the lesson's page. Every method first offers the call to PatchProxy
 * with its own id, and when the result is supported that result is used and the body is skipped.
 */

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

/*
 * Drives the study tab screen: companion handlers react to state values from a StudyViewModel
 * (page loading, calendar guide state, course guide events, lesson lists) and switch the state
 * view between loading, main, no-login, no-network and error layouts. When loading ends, the
 * calendar is set up, its height is measured after layout, and showCalendar posts a delayed call
 * that builds a step guide over the calendar and, when available, the lesson entry view. The
 * instance fields hold the state these handlers share. Every method first offers its call to
 * PatchProxy with changeQuickRedirect and returns at once if that call is reported as supported.
 */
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
import com.syronix.yike.study.tab.view.guide.GuideBuilder
import com.syronix.yike.study.tab.widget.HeaderScrollView
import com.syronix.yike.study.tab.widget.StickyLinearLayout
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.homework.eventbus.core.EventBus
import com.baidu.homework.livecommon.util.FastClickUtils
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.StatusBarUtil
import com.baidu.homework.livecommon.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.yike.study.tab.model.LivingLessonInfo
import com.syronix.yike.study.tab.util.JumpUtil
import com.syronix.yike.study.tab.util.measureViewHeight
import com.syronix.yike.study.tab.view.NoNetPage
import com.syronix.yike.study.tab.view.ToggleViewPage
import com.syronix.yike.study.tab.view.decoration.CalendarDecoration
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.router2.AppRouterPage
import com.baidu.homework.router2.UrlRouter
import com.syronix.airclass.mvvm.NetworkChecker
import com.syronix.airclass.services.ServiceManager
import com.syronix.airclass.services.`in`.mvp.IOfflineCourseRouteService
import com.syronix.yike.study.tab.model.TabInfo
import com.syronix.yike.study.tab.util.StudyLog
import kotlin.math.max
import kotlin.math.min
import android.util.Log
import androidx.fragment.app.Fragment
import com.baidu.homework.common.ui.list.core.BaseListView
import com.syronix.services.api.navigation.NavigationBridge
import com.syronix.services.provider.ServiceProvider
import com.syronix.yike.study.tab.model.StudyGTC2Outline
import com.syronix.yike.study.tab.view.guide.GuideConfig
import com.syronix.yike.study.tab.view.guide.GuideStep
import com.syronix.yike.study.tab.view.guide.OnGuideFinishListener
import com.syronix.yike.study.tab.view.guide.deer.StudyTabGuide
import com.syronix.yike.study.tab.view.guidestate.GuideAction
import com.syronix.yike.study.tab.view.guidestate.GuideEvent
import com.syronix.yike.study.tab.view.guidestate.GuideState
import com.meituan.robust.PatchProxyResult
import com.syronix.yike.study.tab.model.StudyCalendarInfo
import com.syronix.yike.study.tab.model.SySelectListItem
import com.syronix.yike.study.tab.view.guide.GuideLayout
import java.util.ArrayList
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.utils.StatusBarUtils
import com.baidu.homework.common.login.LoginManager
import com.baidu.homework.eventbus.Subscribe
import com.baidu.homework.eventbus.ThreadMode
import com.baidu.homework.eventbus.core.event.LoginStatusEvent
import com.syronix.airclass.live.service.LiveStudyCheckServiceImpl
import com.syronix.airclass.services.`in`.mvp.IMvpService
import com.syronix.yike.study.tab.util.TextMeasureUtil
import com.syronix.yike.study.tab.view.guidestate.GuideAction.ProgressAction

/**
 * Works with StudyViewModel for data, and serves as the StudyTabCallback that the calendar scroll
 * listener and StudyCalendarController receive as this.
 */
/**
 * Implements StudyTabCallback; layout views come from viewBinding delegates, and most are read
 * with safe calls while a few, such as ibScoreShop and tabStrip, are used directly.
 */
/**
 * Fragment for the study tab that also serves as its StudyTabCallback; the companion's private
 * handlers take the instance as a parameter and reach its private fields directly, which Kotlin
 * allows within the same class.
 */
class StudyFragment : BaseFragment<StudyViewModel, TabHost2.TabletHost>(), StudyTabCallback {
    companion object {
        /**
         * The one redirect object shared by all instances and passed into every PatchProxy.proxy
         * call above; JvmField exposes it as a plain static field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    

        /**
         * Only ShowingState acts, and only when headerOffset is 1. For example, if
         * showCalendarGuide copied a displayState of 1 into headerOffset, a ShowingState update
         * calls showCalendar again. IdleState, null or any other state does nothing.
         */
        private fun onCalendarStateChanged(fragment: StudyFragment, state: GuideState?) {
            if (PatchProxy.proxy(arrayOf(fragment, state), null, changeQuickRedirect, true, 31428,
                    arrayOf<Class<*>>(StudyFragment::class.java, GuideState::class.java), Void.TYPE).isSupported) return
            StudyLog.INSTANCE.logger.d("StudyFragment", "sss calendarState : " + state)
            when (state) {
                GuideState.IdleState.INSTANCE -> {}
                GuideState.ShowingState.INSTANCE -> {
                    if (fragment.headerOffset == 1) fragment.showCalendar()
                }
                else -> {}
            }
        }

        /**
         * Builds and registers the calendar guide. It returns early when AppVersion reports no
         * upgrade needed, when a guide is already held in calendarHelper, when the page is
         * inactive, or when the view model has no outline state yet. headerOffset is refreshed
         * from displayState before the calendarHelper guard, so it is updated even when no new
         * guide is built.
         */
        private fun showCalendarGuide(fragment: StudyFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 31430,
                    arrayOf<Class<*>>(StudyFragment::class.java), Void.TYPE).isSupported) return
            if (!AppVersion.getInstance().isLogin()) return
            fragment.headerOffset = (fragment.getViewModel() as StudyViewModel).getDisplayState()
            // A held guide blocks a second one from being built on top of it.
            if (fragment.calendarHelper != null) return
            if (fragment.isFragmentHidden) return
            val fm: Fragment = fragment
            val actionState: GuideAction = (fragment.getViewModel() as StudyViewModel).outlineStateData.value ?: return
            val cs: GuideState = (fragment.getViewModel() as StudyViewModel).calendarLiveData.value ?: return
            // True when liveLesson is null, false when one is present.
            val lesson: Boolean = (fragment.getViewModel() as StudyViewModel).getLiveLesson() == null
            val myCourseState: GuideEvent? = (fragment.getViewModel() as StudyViewModel).myCourseLiveData.value
            val isTableLayout: Boolean = fragment.getUiConfig().isTablet
            // Drops the guide once it has finished so that it can be shown again later
            val finishListener: OnGuideFinishListener = object : OnGuideFinishListener {
                override fun onFinish() {
                    fragment.calendarHelper = null
                }
            }
            val guide: GuideBuilder = StudyTabGuide(
                fm,
                actionState,
                cs,
                lesson,
                myCourseState,
                isTableLayout,
                finishListener
            )
            // The guide is stored before any step is added, so the optional enter step below,
            // which goes through calendarHelper, reaches this same guide.
            fragment.calendarHelper = guide
            // The step height is the calendar view's measured height plus dpToPx(6f) on tablets.
            // For example, a measured 200 px with dpToPx(6f) giving 12 yields 212 on a tablet and
            // 200 on a phone.
            val calendarH: Int =
                fragment.viewStudyCalendar.measureViewHeight() + (if (fragment.getUiConfig().isTablet) ScreenUtil.dpToPx(
                    6f
                ) else 0)
            guide.setStep(
                GuideStep(
                    GuideConfig.GuideType.TYPE_CALENDAR,
                    null,
                    fragment.viewStudyCalendar,
                    calendarH
                )
            )
            // On tablets the enter step is added only while firstCourseId is not -1; on phones,
            // only while the adapter reports a current item view.
            if (fragment.getUiConfig().isTablet && fragment.firstCourseId != -1
                || !fragment.getUiConfig().isTablet && fragment.livingLessonAdapter
                    .getCurrentItemView() != null
            ) {
                // The step height is 0 when no entry view is found. Otherwise it is the view's
                // measured height plus dpToPx(24f) on tablets or dpToPx(3f) on phones.
                val view: View? = fragment.livingLessonAdapter.getEnterGuideView(fragment.firstCourseId)
                fragment.calendarHelper?.let {
                    it.setStep(
                        GuideStep(
                            GuideConfig.GuideType.TYPE_ENTER,
                            null,
                            view,
                            if (view != null) view.measureViewHeight() + if (fragment.getUiConfig().isTablet) ScreenUtil.dpToPx(
                                24f
                            ) else ScreenUtil.dpToPx(3f) else 0
                        )
                    )
                }
            }
            fragment.scheduleResumeRefresh()
            fragment.calendarHelper?.show()
        }

        /**
         * Switches the state view to its error layout; nothing happens when stateView is null.
         */
        private fun showError(fragment: StudyFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 31426,
                    arrayOf<Class<*>>(StudyFragment::class.java), Void.TYPE).isSupported) return
            fragment.stateView?.showView(BaseListView.ListViewType.ERROR_VIEW)
        }

        /**
         * Same as showError, but with the no-network layout.
         */
        private fun showNoNetwork(fragment: StudyFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 31425,
                    arrayOf<Class<*>>(StudyFragment::class.java), Void.TYPE).isSupported) return
            fragment.stateView?.showView(BaseListView.ListViewType.NO_NETWORK_VIEW)
        }

        /**
         * A null list is ignored. Otherwise the lessons are bound to the calendar together with
         * the view model's live lesson. Then every calendar item from 0 to itemCount is marked
         * changed, so each cell redraws with the new binding.
         */
        private fun onLessonListChanged(fragment: StudyFragment, list: ArrayList<LivingLessonInfo?>?) {
            if (PatchProxy.proxy(arrayOf(fragment, list), null, changeQuickRedirect, true, 31422,
                    arrayOf<Class<*>>(StudyFragment::class.java, ArrayList::class.java), Void.TYPE).isSupported) return
            if (list != null) {
                fragment.studyGenerator.bindLessonsToCalendar(list, (fragment.getViewModel() as StudyViewModel).getLiveLesson())
                fragment.calendarAdapter
                    .notifyItemRangeChanged(0, fragment.calendarAdapter.itemCount)
            }
        }

        /**
         * Maps each course guide event to the filter's expanded state: only NextEvent expands it,
         * while TapEvent, SkipEvent, BackEvent and ResetEvent collapse it. TapEvent and NextEvent
         * also call showError on the error layout when it exists, and TapEvent then resets the
         * study state. SkipEvent calls showCalendar only when headerOffset is 2. Null or other
         * events change nothing.
         */
        private fun onMyCourseStateChanged(fragment: StudyFragment, event: GuideEvent?) {
            if (PatchProxy.proxy(arrayOf(fragment, event), null, changeQuickRedirect, true, 31429,
                    arrayOf<Class<*>>(StudyFragment::class.java, GuideEvent::class.java), Void.TYPE).isSupported) return
            StudyLog.INSTANCE.logger.d("StudyFragment", "sss myCourseState : " + event)
            when (event) {
                GuideEvent.TapEvent.INSTANCE -> {
                    fragment.errorLayout.value?.showError()
                    fragment.setFilterExpanded(false)
                    StudyLog.INSTANCE.logger.d("StudyFragment", "获取到轮廓页")
                    fragment.resetStudyState()
                }
                GuideEvent.SkipEvent.INSTANCE -> {
                    fragment.setFilterExpanded(false)
                    if (fragment.headerOffset == 2) fragment.showCalendar()
                }
                GuideEvent.NextEvent.INSTANCE -> {
                    fragment.errorLayout.value?.showError()
                    fragment.setFilterExpanded(true)
                }
                GuideEvent.BackEvent.INSTANCE, GuideEvent.ResetEvent.INSTANCE -> {
                    fragment.setFilterExpanded(false)
                }
                else -> {}
            }
        }

        /**
         * Passes the view model's livingOnlyToday value to handleLessonClick; a null value does
         * nothing.
         */
        private fun onLessonInfoChanged(fragment: StudyFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 31419,
                    arrayOf<Class<*>>(StudyFragment::class.java), Void.TYPE).isSupported) return
            val lessonInfo = (fragment.getViewModel() as StudyViewModel).livingOnlyTodayData.value
            if (lessonInfo != null) {
                fragment.handleLessonClick(lessonInfo)
            }
        }

        /**
         * Handles page loading actions; a null action is ignored. ShowAction shows the loading
         * layout. HideAction logs a result of 1, sets up the calendar, shows the main layout and
         * then asks for the guide. Progress 1 shows the no-login layout at once. Progress 2 and 3
         * post the no-network and error layouts to the root view's queue, and progress 3 also logs
         * a result of 0.
         */
        private fun onPageStateChanged(fragment: StudyFragment, action: GuideAction?) {
            if (PatchProxy.proxy(arrayOf(fragment, action), null, changeQuickRedirect, true, 31427,
                    arrayOf<Class<*>>(StudyFragment::class.java, GuideAction::class.java), Void.TYPE).isSupported) return
            StudyLog.INSTANCE.logger.d("StudyFragment", "sss pageState : " + action)
            action?.let {
                when (it) {
                    GuideAction.ShowAction.INSTANCE -> {
                        fragment.stateView?.showView(BaseListView.ListViewType.LOADING_VIEW)
                    }
                    GuideAction.HideAction.INSTANCE -> {
                        StudyEventLogger.INSTANCE.logEvent(
                            "GTV_001",
                            "loadingresult",
                            "1"
                        )
                        // The calendar is set up before the main layout is shown and before
                        // showCalendar, because the guide later measures the calendar view.
                        fragment.initCalendarView()
                        fragment.stateView?.showView(BaseListView.ListViewType.MAIN_VIEW)
                        // The course layout's height is read in a posted call, after layout has
                        // given it a size, and only while selectedIndex is still 0.
                        // updateCalendarHeight then stores that height in selectedIndex.
                        if (fragment.studyGenerator.selectedIndex == 0) {
                            fragment.clCourse.value.post {
                                updateCalendarHeight(
                                    fragment
                                )
                            }
                        }
                        fragment.refreshHeaderScroll()
                        fragment.showCalendar()
                    }
                    is GuideAction.ProgressAction -> {
                        when (it.progress) {
                            1 -> {
                                // Each progress branch first resets the score display with a zero
                                // score and sends a jump item: 1 for the no-login case and 0 for
                                // the two failure cases.
                                fragment.showScoreInfo(StudyGTC2Outline.SyScoreInfo(0))
                                fragment.onJumpInfoClick(StudyGTC2Outline.SyJumpInfo.SyJumpInfoItem(1))
                                fragment.stateView?.showView(BaseListView.ListViewType.NO_LOGIN_VIEW)
                            }
                            2 -> {
                                fragment.showScoreInfo(StudyGTC2Outline.SyScoreInfo(0))
                                fragment.onJumpInfoClick(StudyGTC2Outline.SyJumpInfo.SyJumpInfoItem(0))
                                fragment.clRoot.post { showNoNetwork(fragment) }
                            }
                            3 -> {
                                StudyEventLogger.INSTANCE.logEvent("GTV_001", "loadingresult", "0")
                                fragment.showScoreInfo(StudyGTC2Outline.SyScoreInfo(0))
                                fragment.onJumpInfoClick(StudyGTC2Outline.SyJumpInfo.SyJumpInfoItem(0))
                                fragment.clRoot.post { showError(fragment) }
                            }
                            else -> {}
                        }
                    }
                    else -> {}
                }
            }
        }

        @JvmStatic
        private fun reloadData(
            fragment: StudyFragment
        ) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 31420,
                    arrayOf<Class<*>>(StudyFragment::class.java), Void.TYPE).isSupported) return
            // The loaded flag is cleared first, so updateTabVisibility sees the lessons as not
            // loaded.
            fragment.studyGenerator.setLessonsLoaded(false)
            fragment.updateTabVisibility()
        }


        /**
         * Asks the navigation service to open a route. Any exception from looking up the service
         * or navigating is caught and logged with its stack trace instead of propagating.
         */
        private fun reportUpgrade(b: Boolean?) {
            if (PatchProxy.proxy(arrayOf(b), null, changeQuickRedirect, true, 31423,
                    arrayOf<Class<*>>(Boolean::class.javaObjectType), Void.TYPE).isSupported) return
            try {
                ServiceProvider.getService(NavigationBridge::class.java).navigate("new_index", "16")
            } catch (e: Exception) {
                StudyLog.INSTANCE.logger.e("StudyFragment", "upgrade except:" + Log.getStackTraceString(e))
            }
        }

        /**
         * Stores the course layout's measured height, or 0 when that layout is absent, in
         * selectedIndex and gives the same value to the living list as its calendar height. It
         * must run after layout, which is why its caller posts it.
         */
        private fun updateCalendarHeight(fragment: StudyFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 31424,
                    arrayOf<Class<*>>(StudyFragment::class.java), Void.TYPE).isSupported) return
            fragment.studyGenerator.selectedIndex = fragment.clCourse.value.measuredHeight ?: 0
            fragment.livingList.setCalendarH(fragment.studyGenerator.selectedIndex)
        }

        // Reached by the calendar scroll listener and the filter callback.
        @JvmStatic fun getShadowLeft(fragment: StudyFragment): View? = fragment.leftWhite
        @JvmStatic fun getShadowRight(fragment: StudyFragment): View? = fragment.filterLayout2
        @JvmStatic fun getBottomShadowLeft(fragment: StudyFragment): View? = fragment.bottomShadowLeft
        @JvmStatic fun getBottomShadowRight(fragment: StudyFragment): View? = fragment.bottomShadowRight
        @JvmStatic fun getFilterController(fragment: StudyFragment): FilterLinearLayout = fragment.filterLayout
        @JvmStatic fun getCoursePagerAdapter(fragment: StudyFragment): CoursePagerAdapter? = fragment.coursePagerAdapter
        @JvmStatic fun getStudyGenerator(fragment: StudyFragment): StudyCalendarController = fragment.studyGenerator
        @JvmStatic fun getFilterPopWin(fragment: StudyFragment): StudySelectPopWin? = fragment.filterPopWin
        @JvmStatic fun setFilterPopWin(fragment: StudyFragment, popWin: StudySelectPopWin?) {
            fragment.filterPopWin = popWin
        }
    

    
    }

    private lateinit var studyGenerator: StudyCalendarController

    /**
     * May be null. Every state switch reaches it through a ?. call, so a missing view turns those
     * switches into no-ops.
     */
    private var stateView: AbstractStateView? = null

    /**
     * Non-null while a calendar guide is held; it is set in showCalendarGuide and cleared by the
     * guide's finish listener.
     */
    private var calendarHelper: GuideBuilder? = null

    private var filterPopWin: StudySelectPopWin? = null

    /**
     * A copy of the view model's displayState, taken in showCalendarGuide. A value of 1 lets a
     * ShowingState calendar update, and 2 lets a SkipEvent, call showCalendar.
     */
    private var headerOffset: Int = 0

    private var coursePagerAdapter: CoursePagerAdapter? = null

    private var filterView: AbstractStateView.Companion.StateActionListener = object : AbstractStateView.Companion.StateActionListener {
        override fun onRefresh() = viewModel.refresh()
        override fun onShopFail() = openScoreReport()
        override fun onDownloadFail() = openOfflineCourse()
        override fun onLogin() = LoginManager.getInstance().login(hostActivity)
    }

    // Views are looked up on first access.
    private val clRoot: ViewGroup by lazy { findViewById<ViewGroup>(R.id.clRoot) }

    /**
     * Each Lazy view is built the first time its value is read, not when the fragment is
     * constructed.
     */
    private val clCourse: Lazy<ConstraintLayout> = lazy { findViewById<ConstraintLayout>(R.id.clCourse) }

    private val calendarRecyclerLazy: Lazy<LivingListRecyclerView?> = lazy { findViewById<LivingListRecyclerView>(R.id.study_rv_recommended_list) }

    private val calendarRecyclerView by lazy { findViewById<CalendarRecyclerView>(R.id.calendarList) }

    private val statusBarBg by lazy {
        findViewById<View>(R.id.viewStatusBg)
    }

    private val filterLayout by lazy { findViewById<FilterLinearLayout>(R.id.study_fl_filter_mask) }

    //抬头顶部黄色背景
    private val topYellowBg by lazy {
        findViewById<View>(R.id.viewTopYellowBg)
    }

    private val headerScrollLazy by lazy {
        findViewById<View>(R.id.ivXQ)
    }

    private val headerScroll by lazy {
        findViewById<HeaderScrollView>(R.id.study_header_scroll)
    }

    private val viewHeader by lazy {
        findViewById<ConstraintLayout>(R.id.cLHeader)
    }

    private val stickyLayout by lazy { findViewById<StickyLinearLayout>(R.id.study_sticky_layout) }

    private val courseStickyView by lazy { findViewById<View>(R.id.course_stricky_view) }

    private val courseTableView by lazy { findViewById<View>(R.id.study_ib_course_table) }

    private val courseErrorLayout by lazy {
        findViewById<View>(R.id.clCourseErrorLayout)
    }

    private val errorLayout: Lazy<ErrorRelativeLayout?> = lazy { findViewById<ErrorRelativeLayout>(R.id.clCourseErrorLayout) }

    private val bottomLayout: Lazy<ConstraintLayout?> = lazy { findViewById<ConstraintLayout>(R.id.clSecond) }

    private val downloadButton: Lazy<ConstraintLayout?> = lazy { findViewById<ConstraintLayout>(R.id.clTop) }

    private val calendarAnchor: Lazy<View?> = lazy { findViewById<View>(R.id.viewAnchor) }

    private val downloadGroup by lazy {
        findViewById<View>(R.id.groupDownload)
    }

    private val shopGroup: Lazy<View?> = lazy { findViewById<View>(R.id.study_ib_score_shop) }

    private val allCoursesView by lazy {
        //全部课程
        if (uiConfig.isTablet) {
            findViewById<View>(R.id.tvAllCourses)
        } else {
            findViewById<View>(R.id.viewClickAll)
        }
    }

    private val calendarGroup by lazy {
        findViewById<View>(R.id.groupCalendar)
    }

    private val calendarLayout: Lazy<ConstraintLayout?> = lazy { findViewById<ConstraintLayout>(R.id.clTop) }

    private val headerScrollView by lazy { findViewById<HeaderScrollView>(R.id.study_header_scroll) }

    private val leftWhite by lazy {
        findViewById<View>(R.id.viewLeftWhite)
    }

    private val filterLayout2 by lazy {
        findViewById<View>(R.id.viewRightWhite)
    }

    private val calendarBg by lazy {
        findViewById<View>(R.id.viewStudyCalendarBg)
    }

    private val bottomShadowLeft by lazy { findViewById<View>(R.id.viewLeftBottomWhite) }

    private val bottomShadowRight by lazy { findViewById<View>(R.id.viewRightBottomWhite) }

    private val calendarList: Lazy<ErrorRelativeLayout?> = lazy { findViewById<ErrorRelativeLayout>(R.id.clCourseErrorLayout) }

    private val calendarAdapter: CalendarAdapter by lazy(CalendarAdapterFactory())

    private val dividerViewLazy: Lazy<LivingListRecyclerView> = lazy { findViewById<LivingListRecyclerView>(R.id.study_rv_recommended_list) }

    private val livingAdapter: Lazy<LivingLessonAdapter> = lazy { LivingLessonAdapter(uiConfig.isTablet) }

    private val emptyViewLazy: Lazy<StudyViewPager> = lazy { findViewById<StudyViewPager>(R.id.study_view_pager) }

    private val expandButton: Lazy<TextView?> = lazy { findViewById<TextView>(R.id.tvTitle) }

    private val slidingTab: StuSlidingTabStrip
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 31363, arrayOf<Class<*>>(), StuSlidingTabStrip::class.java)
            return if (result.isSupported) result.result as StuSlidingTabStrip else slidingTabLazy.value
        }

    private var extraHeight = 0

    // Receives the on-screen position of the top lesson item
    private var locationBuffer = IntArray(2)

    /**
     * On tablets, -1 suppresses the guide's enter step; otherwise the adapter looks up the entry
     * view by this id.
     */
    private var firstCourseId: Int = 0

    /**
     * Starts at 0, the first position.
     */
    private var selectedPosition = 0

    private val cLMyCourseSticky: View by lazy { findViewById<View>(R.id.tabLayout) }

    private val linFilter: FilterLinearLayout by lazy { findViewById<FilterLinearLayout>(R.id.llFilter) }

    private val ibDownload: View by lazy { findViewById<View>(R.id.ibCachePlan) }

    private val ibScoreShop by lazy { findViewById<View>(R.id.study_ib_score_shop) }

    private val filterLayoutLazy by lazy { findViewById<View>(R.id.llSubFilterLayout) }

    private val viewStudyCalendar: View by lazy { findViewById<View>(R.id.calendar_view) }

    private val rvCalendar: CalendarRecyclerView by lazy { findViewById<CalendarRecyclerView>(R.id.calendarList) }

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

    private val clCourseLazy: Lazy<ConstraintLayout?> = lazy { findViewById<ConstraintLayout>(R.id.clCourse) }

    
    /**
     * The header values here are plain ints; extraHeight becomes the status bar height in pixels
     * once initView runs.
     */
    private var headerMovingRange = 0

    private val slidingTabLazy: Lazy<StuSlidingTabStrip> = lazy { findViewById<StuSlidingTabStrip>(R.id.study_tab_strip) }

    /**
     * These getters all follow one pattern: the view or adapter comes from the backing Lazy, so
     * the first read creates it, unless PatchProxy returns a supported result of the same type.
     */
    private val rvLivingList: LivingListRecyclerView
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 31359, arrayOf<Class<*>>(), LivingListRecyclerView::class.java)
            return if (result.isSupported) result.result as LivingListRecyclerView else dividerViewLazy.value
        }

    private val livingLessonAdapter: LivingLessonAdapter
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 31360, arrayOf<Class<*>>(), LivingLessonAdapter::class.java)
            return if (result.isSupported) result.result as LivingLessonAdapter else livingAdapter.value
        }

    private val viewPager: StudyViewPager
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 31361, arrayOf<Class<*>>(), StudyViewPager::class.java)
            return if (result.isSupported) result.result as StudyViewPager else emptyViewLazy.value
        }

    private val tvTitle: TextView?
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 31362, arrayOf<Class<*>>(), TextView::class.java)
            return if (result.isSupported) result.result as TextView? else expandButton.value
        }


    /**
     * The layout resource comes from uiConfig, so phone and tablet hosts can inflate different
     * layouts through the same fragment.
     */
    override fun getFragmentLayoutId(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 31364, arrayOf<Class<*>>(), Int::class.java)
        return if (result.isSupported) result.result as Int else uiConfig.layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 31365, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        // Registering in onCreate lets this fragment receive EventBus events for its whole
        // lifetime, not only while the view exists.
        EventBus.register(this)
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    inflater, container, savedInstanceState
                ), this, changeQuickRedirect, false, 31366, arrayOf<Class<*>>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.initView(inflater, container, savedInstanceState)
        // extraHeight must be set before createStateView and adjustHeaderHeights, which size the
        // state pages' and the header's status bar space from it.
        extraHeight = StatusBarUtil.getStatusBarHeight(hostActivity)
        createStateView()
        // Created before initRv, which calls studyGenerator.initHeights and whose listeners read
        // studyGenerator.isLessonsLoaded.
        studyGenerator = StudyCalendarController(this)
        adjustHeaderHeights()
        initRv()
        initRefreshListener()
        emptyHook()
        initScrollListeners()
    }

    private fun initRefreshListener() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 31367, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Pulling down on the error layout asks the view model for the outline again; errorLayout
        // may be null, and then no listener is attached.
        val layout = errorLayout.value
        layout?.setOnRefreshListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(), this, changeQuickRedirect, false, 31482, arrayOf<Class<*>>(), Void.TYPE).isSupported) return@setOnRefreshListener
            viewModel.refresh(StudyViewModel.Companion.RefreshType.OUTLINE, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(
                    view, savedInstanceState
                ), this, changeQuickRedirect, false, 31368, arrayOf<Class<*>>(
                View::class.java,
                Bundle::class.java
            ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        // Adding the view model as a lifecycle observer lets it react to this fragment's lifecycle
        // events from here on.
        lifecycle.addObserver(viewModel)
    }

    private fun createStateView() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 31369, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Tablets get a ToggleViewPage spanning several container views; phones get a NoNetPage on
        // the root only. Both receive the current extraHeight.
        stateView =
            if (uiConfig.isTablet) ToggleViewPage(clRoot, clCourse.value, calendarLayout.value, bottomLayout.value, filterView, extraHeight) else NoNetPage(clRoot, filterView, extraHeight)
    }

    private fun adjustHeaderHeights() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 31370, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Only phone layouts are adjusted; tablets keep the heights from their layout.
        if (uiConfig.isTablet) return
        val backParam = viewBack?.layoutParams as ConstraintLayout.LayoutParams?
        backParam?.height = extraHeight
        viewBack?.setLayoutParams(backParam)
        val headParam = viewHeader?.layoutParams as ConstraintLayout.LayoutParams?
        headParam?.height = extraHeight + ScreenUtil.dp2px(48f)
        viewHeader?.setLayoutParams(headParam)
    }

    private fun initRv() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect, false, 31371, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Calendar view initialization
        rvCalendar.layoutManager =
            LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false)
        // The decoration is added once here, and the 2 dp interval is handed to the scroll
        // listener along with this fragment.
        rvCalendar.addItemDecoration(CalendarDecoration(13))
        val interval = ScreenUtil.dp2px(2f)
        rvCalendar.adapter = calendarAdapter
        // Calendar scroll listener
        rvCalendar.addOnScrollListener(StudyScrollListener(interval, this))
        calendarAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, v: View, position: Int ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        this, adapter, v, position
                    ), null, changeQuickRedirect, true, 31410, arrayOf<Class<*>>(
                        StudyFragment::class.java,
                        BaseQuickAdapter::class.java,
                        View::class.java,
                        Int::class.java
                    ), Void.TYPE
                ).isSupported
            ) {
                return@setOnItemClickListener
            }
            // Repeated taps in quick succession are dropped, so one tap cannot queue two scrolls.
            if (FastClickUtils.isFastClick()) return@setOnItemClickListener
            // A calendar day without a livingLessonInfo has no lesson to show, so the else branch
            // only shows a toast.
            val livingLessonInfo = (calendarAdapter.getItem(position) as StudyCalendarInfo).livingLessonInfo
            if (livingLessonInfo != null) {
                StudyEventLogger.INSTANCE.logEvent(
                    "GTV_002",
                    "behavior",
                    "1"
                )
                // Tablets scroll by row index and need no expand step.
                if (uiConfig.isTablet) {
                    handleLessonClick(livingLessonInfo)
                    return@setOnItemClickListener
                }
                // 列表未展开时先展开，再定位到该课程
                if (livingLessonAdapter.isExpanded()) {
                    handleLessonClick(livingLessonInfo)
                } else {
                    // On a phone the list is expanded first. The scroll is posted to the list's
                    // message queue so that it runs after the expand change, not in the same call
                    // as the tap.
                    livingLessonAdapter.setExpandedState(true)
                    rvLivingList.post {
                        if (PatchProxy.proxy(
                                arrayOf<Any>(this, livingLessonInfo),
                                null,
                                changeQuickRedirect,
                                true,
                                31409, arrayOf<Class<*>>(
                                    StudyFragment::class.java,
                                    LivingLessonInfo::class.java
                                ), Void.TYPE
                            ).isSupported
                        ) {
                            return@post
                        }
                        handleLessonClick(livingLessonInfo)
                    }
                }
            } else {
                ToastUtils.show("没有课程安排哦～")
            }
        }

        // Disabling the item animator makes expand and collapse updates apply at once with no
        // running change animations, so a scroll that follows works on the final rows.
        rvLivingList.layoutManager = LinearLayoutManager(hostActivity)
        rvLivingList.setItemAnimator(null)
        rvLivingList.adapter = livingLessonAdapter
        //静态获取直播课高度
        val livingItemView =
            LayoutInflater.from(hostActivity).inflate(livingLessonAdapter.getNormalItemLayout(), null)
        val height = livingItemView.measureViewHeight()
        studyGenerator.initHeights(height, true)
        livingLessonAdapter.setListener(object : LivingLessonAdapter.Companion.Listener {
            override fun onExpandedChanged(show: Boolean) {
                if (PatchProxy.proxy(
                        arrayOf<Any>((if (show) 1 else 0).toByte()),
                        this,
                        changeQuickRedirect,
                        false,
                        31488,
                        arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Only the first expand change is passed on: after isLessonsLoaded turns true,
                // every later call returns here, and nothing shown resets it.
                if (studyGenerator.isLessonsLoaded) return
                studyGenerator.isLessonsLoaded = true
                viewModel.updateExpanded(show)
                // On a collapse the title view is hidden; an expand leaves its visibility as it
                // is.
                if (!show) {
                    tvTitle?.visibility = View.GONE
                }
            }

            override fun onRetry() {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(), this, changeQuickRedirect, false, 31489,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // When the calendar load fails, the adapter's refresh calls this, which reloads
                // the calendar through the view model.
                viewModel.refresh(StudyViewModel.Companion.RefreshType.CALENDAR_FAIL_REFRESH)
            }
        })
        livingLessonAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (PatchProxy.proxy(
                    arrayOf<Any?>(
                        this, adapter, view, position
                    ),
                    null,
                    changeQuickRedirect,
                    true,
                    31411,
                    arrayOf<Class<*>>(
                        StudyFragment::class.java,
                        BaseQuickAdapter::class.java,
                        View::class.java,
                        Int::class.java
                    ), Void.TYPE
                ).isSupported
            ) {
                return@setOnItemClickListener
            }
            // The same fast-click guard as the calendar applies to lesson rows.
            if (FastClickUtils.isFastClick()) return@setOnItemClickListener
            val lesson = livingLessonAdapter.getItem(position)
            // 只有 type 为 1 的课程可跳转
            if (lesson.getType() != 1) {
                return@setOnItemClickListener
            }
            // The lesson id is logged as a string, so a row with no syLessonInfo logs the text
            // null.
            StudyEventLogger.INSTANCE.logEvent(
                "GTV_002",
                "behavior",
                "2",
                "lesson_Id",
                lesson.syLessonInfo?.lessonId.toString()
            )
            // The context is cast to a nullable Activity, and the jump falls back to lesson id 0
            // when syLessonInfo is null.
            val activity = this.context as Activity?
            JumpUtil.INSTANCE.jumpToPage(activity, lesson.syCourseInfo.jumpUrl, "studypage", lesson.syLessonInfo?.lessonId ?: 0L)
        }
    }

    /**
     * 将直播课列表定位到指定课程
     *
     * @param livingLessonInfo
     */
    private fun handleLessonClick(livingLessonInfo: LivingLessonInfo) {
        // Tablet path: the lesson's index in the shown list is used. With items [A, B, C] and B
        // tapped, the index is 1, and an unknown lesson or a null list gives -1. Phone path: a
        // cached nonzero heightOffset is used as is; when it is 0, studyGenerator.findLessonOffset
        // works the offset out from the shown list, and the list scrolls directly to that pixel
        // offset.
        if (PatchProxy.proxy(
                arrayOf<Any>(
                    livingLessonInfo
                ), this, changeQuickRedirect, false, 31372, arrayOf<Class<*>>(
                LivingLessonInfo::class.java
            ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (uiConfig.isTablet) {
            // The list is read from livingListShow at tap time, so the index matches the rows the
            // adapter shows now.
            val items = viewModel.livingListShowData.value
            val index = if (items == null) -1 else items.indexOf(livingLessonInfo)
            rvLivingList.scrollByPositionPad(index)
            // The index is stored even when it is -1.
            firstCourseId = index
            return
        }
        val cellOffset =
            if (livingLessonInfo.heightOffset != 0) livingLessonInfo.heightOffset else studyGenerator.findLessonOffset(
                viewModel.livingListShowData.value, livingLessonInfo
            )
        rvLivingList.directScrollTo(cellOffset)
    }

    private val headerView by lazy { findViewById<View>(R.id.study_ic_offline) }

    private val viewBack by lazy { findViewById<View>(R.id.study_view_back) }

    private val tabStrip by lazy { findViewById<StuSlidingTabStrip>(R.id.study_tab_strip) }

    private val viewEmpty by lazy { findViewById<View>(R.id.study_view_empty) }

    private val viewStatus by lazy { findViewById<View>(R.id.study_view_status) }

    private val viewPlaceholder by lazy { findViewById<View>(R.id.study_view_placeholder) }

    private val titleBarView by lazy { findViewById<TextView>(R.id.study_title_bar) }

    private val livingList by lazy { findViewById<LivingListRecyclerView>(R.id.study_rv_recommended_list) }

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
                titleBarView?.alpha = 1 - progress
                updateTabVisibility()
            }
        }

        // Square top corners while the course area sticks, rounded ones otherwise
        stickyLayout?.apply {
            setStickyListener(object : StickyLinearLayout.Companion.StickyListener() {
                override fun onStickyChanged(view: View, sticky: Boolean) {
                    StudyLog.INSTANCE.logger.d("StudyFragment", "onStickyChange : $sticky")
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
            StudyLog.INSTANCE.logger.e("StudyFragment", "onRecyclerViewScroll : pos==$position ")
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
                        studyGenerator.focusIndex = index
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
            if (!FastClickUtils.isFastClick()) {
                StudyEventLogger.INSTANCE.logEvent("GTV_003")
                openCourseTable()
            }
        }

        ibScoreShop.setOnClickListener {
            if (!FastClickUtils.isFastClick()) {
                StudyEventLogger.INSTANCE.logEvent("GTV_008")
                openScoreReport()
            }
        }

        headerView.setOnClickListener {
            if (!FastClickUtils.isFastClick()) {
                StudyEventLogger.INSTANCE.logEvent("GTV_007")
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

        tabStrip.setOnTabClickListener { it: Int ->
            // Any exception from the tab lookup, the TabInfo cast or the logging is swallowed, so
            // a tab click never fails on analytics.
            try {
                val tabInfo = studyGenerator.tabList[it] as TabInfo
                StudyEventLogger.INSTANCE.logEvent(
                    "GTV_005", "name_tab", tabInfo.showName, "subject_tab", tabInfo.values)
            } catch (e:java.lang.Exception) { }
        }

        tvTitle?.setOnClickListener {
            if (!FastClickUtils.isFastClick()) {
                // Tapping the title collapses the lesson filter.
                livingLessonAdapter.setExpandedState(false)
            }
        }
    }

    private fun openCourseTable() {
        // Builds an approuter URL from the course table scheme path, tagged with from=homepage.
        UrlRouter.open(activity, "approuter://www.router.example" + AppRouterPage.LIVE_NATIVE_COURSE_TABLE.schemePath + "?from=homepage")
    }

    private fun openScoreReport() {
        // The URL is null when the outline or its score info is missing, and it is passed on as
        // is.
        UrlRouter.open(activity, studyGenerator.getOutline()?.syScoreInfo?.url)
    }

    private fun openOfflineCourse() {
        // Returns early when ensureNetwork reports no network.
        if (!NetworkChecker.INSTANCE.ensureNetwork(hostActivity)) {
            return
        }
        ServiceManager.getInstance().getService(IOfflineCourseRouteService::class.java)
            .invokeService(activity, null)
    }

    override fun observeLoading() {
        viewModel.apply {
            forceUpdateData.observe(this@StudyFragment) {
                // A forced update refreshes the calendar only while the fragment is resumed and
                // its page is not hidden; otherwise the emission is ignored.
                if (lifecycle.getCurrentState() == Lifecycle.State.RESUMED && !isFragmentHidden) {
                    if (it == true) {
                        viewModel.refresh(StudyViewModel.Companion.RefreshType.CALENDAR)
                    }
                }
            }

            livingListAllLiveData.observe(this@StudyFragment) { infoList ->
                infoList?.run {
                    // Top padding is list height minus highlightIndex, floored at 0; a height of
                    // 1200 with highlightIndex 300 gives 900.
                    livingLessonAdapter.setItemHeight(Math.max(0, livingList.measuredHeight - viewModel.selectedIndex))
                    livingLessonAdapter.setList(infoList)
                    if (uiConfig.isTablet) {
                        // On tablets the lesson sync runs only on first load, posted so it runs
                        // after the list lays out the new items.
                        if (viewModel.isFirstLoad) {
                            livingList.post {
                                onLessonInfoChanged(this@StudyFragment)
                            }
                        }
                    } else {
                        val curLessonInfo = livingOnlyTodayData.value
                        // On phones, when the list is expanded and a large live lesson exists, the
                        // list scrolls to that lesson's heightOffset, clamped to 0; otherwise it
                        // scrolls by the lesson list.
                        if (viewModel.isExpanded) {
                            curLessonInfo?.run {
                                livingList.scrollToLocationY(
                                    max(0, heightOffset),
                                    viewModel.getTotalCount(),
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
                    reloadData(this@StudyFragment)
                }
                // Checked on each list update so the calendar catches a change of day.
                studyGenerator.refreshIfDayChanged()
            }

            livingListShowData.observe(this@StudyFragment) {
                // A new shown list always resets the tab selection to the first tab.
                studyGenerator.selectTab(0)
            }

            updateAvailable.observe(this@StudyFragment) { reportUpgrade(it) }

            // Each state LiveData is routed to its own handler for the outline, calendar and
            // my-course areas.
            outlineStateData.observe(this@StudyFragment) { onPageStateChanged(this@StudyFragment, it) }
            calendarLiveData.observe(this@StudyFragment) { onCalendarStateChanged(this@StudyFragment, it) }
            myCourseLiveData.observe(this@StudyFragment) { onMyCourseStateChanged(this@StudyFragment, it) }
        }
    }

    // Shows the calendar guide a little later, once the lesson list has been laid out
    private fun showCalendar() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31380,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Skipped while the page is inactive. showCalendarGuide checks again after the 100 ms
        // delay, since the page may become inactive in the meantime.
        if (isFragmentHidden) return
        val fragment = this
        livingList.postDelayed({ showCalendarGuide(fragment) }, 100L)
    }

    private fun scheduleResumeRefresh() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31381, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val view = coursePagerAdapter?.getCourseView(studyGenerator.getCurrentTabPos())
        Log.e("aaa", "firstCourseView=$view")
        view?.apply {
            val rect = GuideLayout.INSTANCE.getHighlightRect(
                courseStickyView,
                view, (uiConfig as TabHost2.TabletHost).isTablet()
            )
            calendarHelper?.apply {
                (this as StudyTabGuide).setCallback(getViewModel().myCourseLiveData.value)
                setStep(
                    GuideStep(
                        if ((uiConfig as TabHost2.TabletHost).isTablet()) GuideConfig.GuideType.TYPE_MY_COURSE2 else GuideConfig.GuideType.TYPE_MY_COURSE,
                        rect,
                        null,
                        if ((uiConfig as TabHost2.TabletHost).isTablet()) rect.bottom.plus(ScreenUtil.dp(7F)).toInt()
                            else GuideLayout.INSTANCE.getViewBottom(courseStickyView, false) - ScreenUtil.dp2px(
                                159F
                            )
                    )
                )
            }
        }
    }

    override fun createView(guideItem: GuideStep): View? {
        val patchProxy13: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(guideItem), this,
            changeQuickRedirect, false, 31382, arrayOf<Class<*>>(GuideStep::class.java), View::class.java
        )
        if (patchProxy13.isSupported) {
            return patchProxy13.result as View?
        }
        return livingLessonAdapter
            .getEnterGuideView(firstCourseId).apply {
                guideItem.view = this
                this?.apply {
                    guideItem.index = GuideLayout.INSTANCE.getViewBottom(this, true)
                }
            }
    }

    private fun scrollToLesson(data: ArrayList<LivingLessonInfo>) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 31383, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) return
        studyGenerator.computeLessonHeights(data).apply {
            livingList.scrollToLocationY(max(0, get(1)), get(0), getViewModel().isFirstLoad)
        }
    }

    private fun updateTabVisibility() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31384, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        if ((uiConfig as TabHost2.TabletHost).isTablet()) return
        livingLessonAdapter.getCurrentItemView()?.apply {
            getLocationOnScreen(locationBuffer)
            if (locationBuffer[1] >= ScreenUtil.screenHeight() - ScreenUtil.dp(50f)) {
                if (tvTitle?.visibility != View.VISIBLE) {
                    tvTitle?.visibility = View.VISIBLE
                }
            } else {
                if (tvTitle?.visibility != View.GONE) {
                    tvTitle?.visibility = View.GONE
                }
            }
        }
    }

    private fun updateViewPager() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31385, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        StudyLog.INSTANCE.logger.d("StudyFragment", "updateViewPager")
        if (studyGenerator.getSelectList().size != 0) {
            viewPager.adapter = null
            coursePagerAdapter = CoursePagerAdapter(
                childFragmentManager,
                studyGenerator.getTabList(),
                studyGenerator.getSelectList()
            )
            viewPager.adapter = coursePagerAdapter
            viewPager.setCurrentItem(studyGenerator.getCurrentTabPos(), true)
            if (studyGenerator.getTabList().size > 1) {
                viewPager.offscreenPageLimit = studyGenerator.getTabList().size - 1
            }
        } else {
            viewPager.adapter = null
        }
        tabStrip.setViewPager(viewPager)

        filterLayout.initFilterList(studyGenerator.getOutline()?.sySelectList)
        filterLayout.setListener(object : FilterLinearLayout.Companion.FilterSelectListener {
            override fun onOptionSelected(
                view: View,
                item: SySelectListItem,
                values: String
            ) {
                if (PatchProxy.proxy(arrayOf<Any>(view, item, values), this, changeQuickRedirect, false, 31519, arrayOf<Class<*>>(View::class.java, SySelectListItem::class.java, String::class.java), Void.TYPE).isSupported) return
                if ((uiConfig as TabHost2.TabletHost).isTablet()) {
                    showFilterPopup(view, item, values)
                } else {
                    headerScroll?.scrollTo(0, viewHeader?.height ?: 0)
                    showFilterPopup(view, item, values)
                }
            }
        })
    }

    private fun getHeaderHeight(): Int {
        val patchProxy14: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this,
            changeQuickRedirect, false, 31386, arrayOf<Class<*>>(), Int::class.java
        )
        if (patchProxy14.isSupported) {
            return patchProxy14.result as Int
        }
        return livingList.measuredHeight + (clCourse.value.measuredHeight
            ?: 0) + extraHeight
    }

    private fun setFilterExpanded(isShow: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(if (isShow) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 31387,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE
            ).isSupported
        ) return
        if ((uiConfig as TabHost2.TabletHost).isTablet()) {

            errorLayout.value?.apply {
                visibility = if (isShow) View.VISIBLE else View.GONE
            }
        } else {
            val lp = viewStatus?.layoutParams as StickyLinearLayout.LayoutParams?
            if (isShow) {
                lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.isExpaned = true
                courseStickyView.layoutParams?.height = 0
            } else {
                lp?.height = 0
                lp?.isExpaned = false
                courseStickyView.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31388, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        getViewModel().isSimplified = (uiConfig as TabHost2.TabletHost).isTablet()

        studyGenerator.buildCalendarDays()

        if (AppVersion.getInstance().isLogin) {
            studyGenerator.loadOutline()

            StudyEventLogger.INSTANCE.refreshKey("study")
            LoadStatusReporter.INSTANCE.reportLoadStatus("", StudyEventLogger.INSTANCE.getKey("study"), "", "")
            getViewModel().refresh(if (studyGenerator.outline != null) StudyViewModel.Companion.RefreshType.CALENDAR_ALL else StudyViewModel.Companion.RefreshType.ALL)
            if (studyGenerator.outline != null) {
                updateViewPager()
            }
        } else {
            stateView?.showView(BaseListView.ListViewType.NO_LOGIN_VIEW)
        }
        getViewModel().refresh()
    }

    override fun createUiConfig(): TabHost2.TabletHost {
        val patchProxy15: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any>(), this,
                changeQuickRedirect, false, 31389, arrayOf<Class<*>>(),
                TabHost2.TabletHost::class.java
            )
        if (patchProxy15.isSupported) {
            return patchProxy15.result as TabHost2.TabletHost
        }
        return if (ScreenUtil.isLargeScreen(hostActivity)) TabHost2.Pad() else TabHost2.Phone()
    }

    override fun showCalendarList(studyCalendarList: ArrayList<StudyCalendarInfo>) {
        if (PatchProxy.proxy(arrayOf<Any>(studyCalendarList), this, changeQuickRedirect, false, 31390, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) return
        initCalendarView()

        getViewModel().refresh(StudyViewModel.Companion.RefreshType.CALENDAR_ALL)
    }

    private fun initCalendarView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 31391,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        StudyLog.INSTANCE.logger.d(
            "StudyFragment",
            "initCalendarView ${studyGenerator.getCalendarDays().size}"
        )
        calendarAdapter.setCalendarData(studyGenerator.getCalendarDays())

        val layoutManager: LinearLayoutManager = rvCalendar.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(4, 0)
    }

    override fun showScoreInfo(indexScore: StudyGTC2Outline.SyScoreInfo) {
        if (PatchProxy.proxy(arrayOf<Any>(indexScore), this, changeQuickRedirect, false, 31392, arrayOf<Class<*>>(StudyGTC2Outline.SyScoreInfo::class.java), Void.TYPE).isSupported) return

        val visibility = if (indexScore.show == 1) View.VISIBLE else View.INVISIBLE
        ibScoreShop.visibility = visibility
        calendarAnchor.value?.visibility = visibility
        stateView?.setShopFailVisibility(visibility)
    }

    private var stateActionListener: AbstractStateView.Companion.StateActionListener? = null

    override fun showJumpInfo(indexJumpUrl: StudyGTC2Outline.SyJumpInfo) {
        val local = indexJumpUrl.syLocalVideo
        onJumpInfoClick(local)
        val offline = indexJumpUrl.syTimetable
        updateLocalVideoEntry(offline)
    }

    private fun updateLocalVideoEntry(item: StudyGTC2Outline.SyJumpInfo.SyJumpInfoItem) {
        val visibility = if (item.isHide == 1) View.INVISIBLE else View.VISIBLE
        courseTableView?.visibility = visibility
    }

    private fun onJumpInfoClick(item: StudyGTC2Outline.SyJumpInfo.SyJumpInfoItem) {
        val visibility = if (item.isHide == 1) View.INVISIBLE else View.VISIBLE
        headerView.visibility  = visibility
        downloadGroup?.visibility = visibility
        stateView?.setShopFailVisibility(visibility)
    }

    // A live-status check has ended: the day's lessons are asked for again.
    override fun refreshData() {
        if (AppVersion.getInstance().isLogin) viewModel.refresh(StudyViewModel.Companion.RefreshType.CALENDAR)
    }

    override fun onResume() {
        super.onResume()
        requestLiveStatus()
        updateHeaderTitle()
    }

    private fun requestLiveStatus() {
        LiveStudyCheckServiceImpl.check(activity, "",
            object : LiveStudyCheckServiceImpl.Callback {
                override fun onSuccess() {
                    refreshData()
                }

                override fun onError(error: NetError2?) {
                    refreshData()
                }
            })
    }

    private fun preloadLiveService() {
        if (!studyGenerator.isTabVisible && AppVersion.getInstance().isLogin()) {
            ARouter.getInstance().navigation(IMvpService::class.java)
                    .startPreLoad(activity)
            studyGenerator.isTabVisible = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            val currentActivity = activity ?: return
            StatusBarUtils.updateStatusBar(currentActivity)
            updateHeaderTitle()
            showCalendar()
        }
        else {
            calendarHelper?.dismiss()
            calendarHelper = null
        }
    }

    private fun updateHeaderTitle() {
        val withSuffix: String
        if (!AppVersion.getInstance().isLogin()) {
            stateView?.showView(BaseListView.ListViewType.NO_LOGIN_VIEW)
            showScoreInfo(StudyGTC2Outline.SyScoreInfo(0))
            onJumpInfoClick(StudyGTC2Outline.SyJumpInfo.SyJumpInfoItem(1))
            withSuffix = ""
        } else {
            val username = AppVersion.getInstance().studentName
            withSuffix = TextMeasureUtil.INSTANCE.ellipsize(username, 11)

            if((viewModel.outlineStateData.value as? ProgressAction)?.progress == 2){
                if(!studyGenerator.hasTabs()){
                    viewModel.refresh(StudyViewModel.Companion.RefreshType.OUTLINE, false)
                }
                if(firstResume.not()){
                    viewModel.refresh(StudyViewModel.Companion.RefreshType.CALENDAR)
                }
            }
        }

        titleBarView?.text = String.format(hostActivity.getString(R.string.study_c_pad_title), withSuffix + "")
    }

    private fun showFilterPopup(view: View, item: SySelectListItem, eventTitle: String) {
        if (filterPopWin == null) {
            var x = 0
            var y = 0
            if (uiConfig.isTablet) {
                val location = IntArray(2)
                filterLayout.getLocationOnScreen(location)
                x = ScreenUtil.getScreenWidth() - location[0] - filterLayout.width
                y = location[1] + ScreenUtil.dp2px(12F)
            }

            filterPopWin = StudySelectPopWin(
                hostActivity, eventTitle,
                item.optionList, x, y, uiConfig.isTablet
            )
            filterPopWin?.setFilterSelectCallback(FilterSelectListener(item, this))
            filterPopWin?.setOnDismissListener {
                filterLayout.onFinishFilter(item, null)
                filterPopWin = null
            }
            filterPopWin?.setClearSelectListener(
                object : StudySelectPopWin.ClearSelectListener {
                    override fun onClear() {
                        filterPopWin?.dismiss()
                        filterPopWin = null
                    }
                })
        }

        if (uiConfig.isTablet) filterPopWin?.showAsDropDown(tabStrip)
        else filterPopWin?.showAsDropDown(tabStrip, 0, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.collapse()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChanged(event: LoginStatusEvent) {
        studyGenerator.reset()
        resetStudyState()
        viewModel.collapse()
        livingLessonAdapter.setExpanded(false)
        filterLayout.removeAllViews()
        firstResume = true
        if (event.isLogin()) {
            StudyLog.INSTANCE.logger.d("StudyFragment", "loginStatusChanged: login")
            viewModel.refresh(StudyViewModel.Companion.RefreshType.ALL, false)
        } else {
            firstCourseId = 0
            viewModel.refresh()
            ARouter.getInstance().navigation(IMvpService::class.java).stopPreLoad(2)
            studyGenerator.isTabVisible = false
            studyGenerator.bindLessonsToCalendar(null, null)
            calendarAdapter.setSelectedPosition(7)
            calendarAdapter.notifyItemRangeChanged(0, calendarAdapter.itemCount)
            livingLessonAdapter.clearEnterGuideView()
        }
    }

    private fun resetStudyState() {
        studyGenerator.loadOutline()
        updateViewPager()
    }

    private fun refreshHeaderScroll() {
        if (!uiConfig.isTablet) headerScroll?.post {
            headerScroll?.invalidate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.outlineStateData.removeObservers(this)
        livingLessonAdapter.clearEnterGuideView()
        stateView = null
        stateActionListener = null
        EventBus.unregister(this)
        calendarHelper?.dismiss()
        calendarHelper = null
    }

    private fun emptyHook() {

    }

    override fun isActivityContext(): Boolean {
        return true
    }
}
