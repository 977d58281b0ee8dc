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

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.baidu.homework.common.ui.list.core.BaseListView
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.util.ScreenUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.services.api.navigation.NavigationBridge
import com.syronix.services.provider.ServiceProvider
import com.syronix.yike.study.stats.StudyEventLogger
import com.syronix.yike.study.tab.config.StudyUiConfig
import com.syronix.yike.study.tab.lessonlayout.StudyCalendarController
import com.syronix.yike.study.tab.model.LivingLessonInfo
import com.syronix.yike.study.tab.model.StudyGTC2Outline
import com.syronix.yike.study.tab.util.StudyLog
import com.syronix.yike.study.tab.view.AbstractStateView
import com.syronix.yike.study.tab.view.StudyTabCallback
import com.syronix.yike.study.tab.view.course.LivingListRecyclerView
import com.syronix.yike.study.tab.view.error.ErrorRelativeLayout
import com.syronix.yike.study.tab.view.filter.StudySelectPopWin
import com.syronix.yike.study.tab.view.GuideBuilder
import com.syronix.yike.study.tab.view.GuideConfig
import com.syronix.yike.study.tab.view.GuideStep
import com.syronix.yike.study.tab.util.LabelViewUtils
import com.syronix.yike.study.tab.view.OnGuideFinishListener
import com.syronix.yike.study.tab.view.StudyTabGuide
import com.syronix.yike.study.tab.view.guidestate.GuideAction
import com.syronix.yike.study.tab.view.guidestate.GuideEvent
import com.syronix.yike.study.tab.view.guidestate.GuideState

/**
 * Fragment for the study tab that also serves as its StudyTabCallback; the companion's private
 * handlers take the instance as a parameter and reach its private fields directly, which Kotlin
 * allows within the same class.
 */
class StudyFragment : BaseFragment(), StudyTabCallback {

    companion object {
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
            StudyLog.instance.getLogger().d("StudyFragment", "sss calendarState : " + state)
            when (state) {
                GuideState.IdleState -> {}
                GuideState.ShowingState -> {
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
            if (!AppVersion.getInstance().isUpgradeNeeded()) return
            fragment.headerOffset = (fragment.getViewModel() as StudyViewModel).displayState
            // A held guide blocks a second one from being built on top of it.
            if (fragment.calendarHelper != null) return
            if (fragment.isPageInactive()) return
            val fm: Fragment = fragment
            val actionState: GuideAction = (fragment.getViewModel() as StudyViewModel).outlineState.value ?: return
            val cs: GuideState? = (fragment.getViewModel() as StudyViewModel).calendarState.value
            // True when liveLesson is null, false when one is present.
            val lesson: Boolean = (fragment.getViewModel() as StudyViewModel).liveLesson == null
            val myCourseState: GuideEvent? = (fragment.getViewModel() as StudyViewModel).myCourseState.value
            val isTableLayout: Boolean = (fragment.getUiConfig() as StudyUiConfig.Screen).isTablet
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
                LabelViewUtils.measureViewHeight(fragment.getViewStudyCalendar()) + (if ((fragment.getUiConfig() as StudyUiConfig.Screen).isTablet) ScreenUtil.dpToPx(
                    6f
                ) else 0)
            guide.setStep(
                GuideStep(
                    GuideConfig.GuideType.TYPE_CALENDAR,
                    null,
                    fragment.getViewStudyCalendar(),
                    calendarH
                )
            )
            // On tablets the enter step is added only while firstCourseId is not -1; on phones,
            // only while the adapter reports a current item view.
            if ((fragment.getUiConfig() as StudyUiConfig.Screen).isTablet && fragment.firstCourseId != -1
                || !(fragment.getUiConfig() as StudyUiConfig.Screen).isTablet && fragment.getLivingLessonAdapter()
                    .getCurrentItemView() != null
            ) {
                // The step height is 0 when no entry view is found. Otherwise it is the view's
                // measured height plus dpToPx(24f) on tablets or dpToPx(3f) on phones.
                val view: View? = fragment.getLivingLessonAdapter().getEnterGuideView(fragment.firstCourseId)
                fragment.calendarHelper?.let {
                    it.setStep(
                        GuideStep(
                            GuideConfig.GuideType.TYPE_ENTER,
                            null,
                            view,
                            if (view != null) LabelViewUtils.measureViewHeight(view) + if ((fragment.getUiConfig() as StudyUiConfig.Screen).isTablet) ScreenUtil.dpToPx(
                                24f
                            ) else ScreenUtil.dpToPx(3f) else 0
                        )
                    )
                }
            }
            fragment.scheduleResumeRefresh()
            fragment.calendarHelper?.dismiss()
        }

        /**
         * Switches the state view to its error layout; nothing happens when stateView is null.
         */
        private fun showError(fragment: StudyFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 31426,
                    arrayOf<Class<*>>(StudyFragment::class.java), Void.TYPE).isSupported) return
            fragment.stateView?.isVisible(BaseListView.ListViewType.ERROR_VIEW)
        }

        /**
         * Same as showError, but with the no-network layout.
         */
        private fun showNoNetwork(fragment: StudyFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 31425,
                    arrayOf<Class<*>>(StudyFragment::class.java), Void.TYPE).isSupported) return
            fragment.stateView?.isVisible(BaseListView.ListViewType.NO_NETWORK_VIEW)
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
                fragment.studyGenerator.bindLessonsToCalendar(list, (fragment.getViewModel() as StudyViewModel).liveLesson)
                fragment.getCalendarAdapter()
                    .notifyItemRangeChanged(0, fragment.getCalendarAdapter().itemCount)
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
            StudyLog.instance.getLogger().d("StudyFragment", "sss myCourseState : " + event)
            when (event) {
                GuideEvent.TapEvent -> {
                    fragment.getErrorLayout()?.showError()
                    fragment.setFilterExpanded(false)
                    StudyLog.instance.getLogger().d("StudyFragment", "获取到轮廓页")
                    fragment.resetStudyState()
                }
                GuideEvent.SkipEvent -> {
                    fragment.setFilterExpanded(false)
                    if (fragment.headerOffset == 2) fragment.showCalendar()
                }
                GuideEvent.NextEvent -> {
                    fragment.getErrorLayout()?.showError()
                    fragment.setFilterExpanded(true)
                }
                GuideEvent.BackEvent, GuideEvent.ResetEvent -> {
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
            val lessonInfo = (fragment.getViewModel() as StudyViewModel).livingOnlyToday.value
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
            StudyLog.instance.getLogger().d("StudyFragment", "sss pageState : " + action)
            action?.let {
                when (it) {
                    GuideAction.ShowAction -> {
                        fragment.stateView?.isVisible(BaseListView.ListViewType.LOADING_VIEW)
                    }
                    GuideAction.HideAction -> {
                        StudyEventLogger.logEvent(
                            "GTV_001",
                            "loadingresult",
                            "1"
                        )
                        // The calendar is set up before the main layout is shown and before
                        // showCalendar, because the guide later measures the calendar view.
                        fragment.initCalendarView()
                        fragment.stateView?.isVisible(BaseListView.ListViewType.MAIN_VIEW)
                        // The course layout's height is read in a posted call, after layout has
                        // given it a size, and only while selectedIndex is still 0.
                        // updateCalendarHeight then stores that height in selectedIndex.
                        if (fragment.studyGenerator.selectedIndex == 0) {
                            fragment.getClMyCourse()?.post {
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
                                fragment.stateView?.isVisible(BaseListView.ListViewType.NO_LOGIN_VIEW)
                            }
                            2 -> {
                                fragment.showScoreInfo(StudyGTC2Outline.SyScoreInfo(0))
                                fragment.onJumpInfoClick(StudyGTC2Outline.SyJumpInfo.SyJumpInfoItem(0))
                                fragment.getClRoot().post { showNoNetwork(fragment) }
                            }
                            3 -> {
                                StudyEventLogger.logEvent("GTV_001", "loadingresult", "0")
                                fragment.showScoreInfo(StudyGTC2Outline.SyScoreInfo(0))
                                fragment.onJumpInfoClick(StudyGTC2Outline.SyJumpInfo.SyJumpInfoItem(0))
                                fragment.getClRoot().post { showError(fragment) }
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
                StudyLog.instance.getLogger().e("StudyFragment", "upgrade except:" + Log.getStackTraceString(e))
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
            fragment.studyGenerator.selectedIndex = fragment.getClMyCourse()?.measuredHeight ?: 0
            fragment.getLivingList().setCalendarH(fragment.studyGenerator.selectedIndex)
        }
    }

    /**
     * Declared lateinit, so any handler that reads it before assignment throws
     * UninitializedPropertyAccessException.
     */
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
    /**
     * Each Lazy view is built the first time its value is read, not when the fragment is
     * constructed.
     */
    private val clCourse: Lazy<ConstraintLayout>
    private val calendarRecyclerLazy: Lazy<LivingListRecyclerView?>
    private val courseStickyView: Lazy<View?>
    private val courseTableView: Lazy<View?>
    private val errorLayout: Lazy<ConstraintLayout?>
    private val bottomLayout: Lazy<ConstraintLayout?>
    private val downloadButton: Lazy<ConstraintLayout?>
    private val calendarAnchor: Lazy<View?>
    private val calendarLayout: Lazy<ConstraintLayout?>
    private val calendarList: Lazy<ErrorRelativeLayout?>
    /**
     * On tablets, -1 suppresses the guide's enter step; otherwise the adapter looks up the entry
     * view by this id.
     */
    private var firstCourseId: Int = 0

    private var filterView: AbstractStateView.Companion.StateActionListener? = null

    // Shows the calendar guide a little later, once the lesson list has been laid out
    private fun showCalendar() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31380,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // Skipped while the page is inactive. showCalendarGuide checks again after the 100 ms
        // delay, since the page may become inactive in the meantime.
        if (isPageInactive()) return
        val fragment = this
        getLivingList().postDelayed({ showCalendarGuide(fragment) }, 100L)
    }
}
