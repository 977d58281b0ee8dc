/*
 * Drives the study tab screen: a horizontal calendar strip above a vertical list of live lessons,
 * plus header sizing and a network or state view chosen per phone or tablet layout. initView
 * builds everything in a fixed order, and studyGenerator must exist before initRv runs because
 * initRv hands it the measured row height. A calendar tap finds the matching lesson and scrolls
 * the live list to it, by row index on tablets and by pixel offset on phones. A tap on a lesson
 * row logs an event and opens the lesson's page. Every method first offers the call to PatchProxy
 * with its own id, and when the result is supported that result is used and the body is skipped.
 */
package com.syronix.yike.study.tab

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.homework.eventbus.core.EventBus
import com.baidu.homework.livecommon.util.FastClickUtils
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.StatusBarUtil
import com.baidu.homework.livecommon.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.yike.study.stats.StudyEventLogger
import com.syronix.yike.study.tab.layout.StudyLayoutConfig
import com.syronix.yike.study.tab.lessonlayout.StudyCalendarController
import com.syronix.yike.study.tab.model.LivingLessonInfo
import com.syronix.yike.study.tab.util.JumpUtil
import com.syronix.yike.study.tab.util.LabelViewUtils
import com.syronix.yike.study.tab.view.AbstractStateView
import com.syronix.yike.study.tab.view.NoNetPage
import com.syronix.yike.study.tab.view.StudyTabCallback
import com.syronix.yike.study.tab.view.ToggleViewPage
import com.syronix.yike.study.tab.view.course.LivingLessonAdapter
import com.syronix.yike.study.tab.view.course.LivingListRecyclerView
import com.syronix.yike.study.tab.view.course.StuSlidingTabStrip
import com.syronix.yike.study.tab.view.course.StudyViewPager
import com.syronix.yike.study.tab.view.decoration.CalendarDecoration
import com.syronix.yike.study.tab.view.error.ErrorRelativeLayout
import com.syronix.yike.study.tab.view.GuideBuilder

/**
 * Works with StudyViewModel for data, and serves as the StudyTabCallback that the calendar scroll
 * listener and StudyCalendarController receive as this.
 */
class StudyFragment : BaseFragment<StudyLayoutConfig.TabletHost, StudyViewModel>(), StudyTabCallback {
    private val clCourseLazy: Lazy<ConstraintLayout?>
    private val bottomLayout: Lazy<ConstraintLayout?>
    private val downloadButton: Lazy<ConstraintLayout?>
    private val calendarList: Lazy<ErrorRelativeLayout?>
    private val dividerViewLazy: Lazy<LivingListRecyclerView>
    private val livingAdapter: Lazy<LivingLessonAdapter>
    private val expandButton: Lazy<TextView?>
    /**
     * Holds the list index last scrolled to on tablets; it is -1 when the tapped lesson was not
     * found.
     */
    private var firstCourseId = 0
    private lateinit var studyGenerator: StudyCalendarController
    private lateinit var countDownHelper: GuideBuilder
    /**
     * The header values here are plain ints; extraHeight becomes the status bar height in pixels
     * once initView runs.
     */
    private var headerMovingRange = 0
    private var extraHeight = 0
    private val calendarAnchor: Lazy<View?>
    private val shopGroup: Lazy<View?>
    private val slidingTabLazy: Lazy<StuSlidingTabStrip>
    private val emptyViewLazy: Lazy<StudyViewPager>
    private lateinit var stateView: AbstractStateView
    private var filterView: AbstractStateView.Companion.StateActionListener

    /**
     * These getters all follow one pattern: the view or adapter comes from the backing Lazy, so
     * the first read creates it, unless PatchProxy returns a supported result of the same type.
     */
    private val rvLivingList: LivingListRecyclerView
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 31359, arrayOf<Class<*>>(), LivingListRecyclerView::class.java)
            return if (result.isSupported) result.result as LivingListRecyclerView else dividerViewLazy.value
        }

    private val livingLessonAdapter: LivingLessonAdapter
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 31360, arrayOf<Class<*>>(), LivingLessonAdapter::class.java)
            return if (result.isSupported) result.result as LivingLessonAdapter else livingAdapter.value
        }

    private val viewPager: StudyViewPager
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 31361, arrayOf<Class<*>>(), StudyViewPager::class.java)
            return if (result.isSupported) result.result as StudyViewPager else emptyViewLazy.value
        }

    private val tvTitle: TextView?
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 31362, arrayOf<Class<*>>(), TextView::class.java)
            return if (result.isSupported) result.result as TextView? else expandButton.value
        }

    private val slidingTab: StuSlidingTabStrip
        get() {
            val result = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 31363, arrayOf<Class<*>>(), StuSlidingTabStrip::class.java)
            return if (result.isSupported) result.result as StuSlidingTabStrip else slidingTabLazy.value
        }

    /**
     * The layout resource comes from uiConfig, so phone and tablet hosts can inflate different
     * layouts through the same fragment.
     */
    override fun getFragmentLayoutId(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any>(), this, changeQuickRedirect, false, 31364, arrayOf<Class<*>>(), Int::class.java)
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
        createStateView()
        // extraHeight must be set before adjustHeaderHeights, which sizes the header from it.
        extraHeight = StatusBarUtil.getStatusBarHeight(activity2)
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
                arrayOf<Any>(), this, changeQuickRedirect, false, 31367, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Pulling down on the error layout asks the view model for the outline again; errorLayout
        // may be null, and then no listener is attached.
        val layout = errorLayout
        layout?.setOnRefreshListener {
            if (PatchProxy.proxy(
                    arrayOf<Any>(), this, changeQuickRedirect, false, 31482, arrayOf<Class<*>>(), Void.TYPE).isSupported) return@setOnRefreshListener
            viewModel.requestData(StudyViewModel.Companion.RequestDataType.OUTLINE, false)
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
                arrayOf<Any>(), this, changeQuickRedirect, false, 31369, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Tablets get a ToggleViewPage spanning several container views; phones get a NoNetPage on
        // the root only. Both receive the current extraHeight.
        stateView =
            if (uiConfig.isTablet) ToggleViewPage(clRoot, clCourse, clTop, clSecond, filterView, extraHeight) else NoNetPage(clRoot, filterView, extraHeight)
    }

    private fun adjustHeaderHeights() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 31370, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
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
                arrayOf<Any>(), this, changeQuickRedirect, false, 31371, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Calendar view initialization
        rvCalendar.layoutManager =
            LinearLayoutManager(activity2, LinearLayoutManager.HORIZONTAL, false)
        // The decoration is added once here, and the 2 dp interval is handed to the scroll
        // listener along with this fragment.
        rvCalendar.addItemDecoration(CalendarDecoration(13))
        val interval = ScreenUtil.dp2px(2f)
        rvCalendar.adapter = calendarAdapter
        // Calendar scroll listener
        rvCalendar.addOnScrollListener(InitRvScrollListener(interval, this))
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
            val livingLessonInfo = calendarAdapter.getItem(position).livingLessonInfo
            if (livingLessonInfo != null) {
                StudyEventLogger.logEvent(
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
                if (livingLessonAdapter.isExpanded) {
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
        rvLivingList.layoutManager = LinearLayoutManager(activity2)
        rvLivingList.setItemAnimator(null)
        rvLivingList.adapter = livingLessonAdapter
        //静态获取直播课高度
        val livingItemView =
            LayoutInflater.from(activity2).inflate(livingLessonAdapter.normalItemLayout, null)
        val height = LabelViewUtils.measureViewHeight(livingItemView)
        studyGenerator.initHeights(height, true)
        livingLessonAdapter.setListener(object : LivingLessonAdapter.Companion.Listener {
            override fun onExpandChanged(show: Boolean) {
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
                viewModel.setExpanded(show)
                // On a collapse the title view is hidden; an expand leaves its visibility as it
                // is.
                if (!show) {
                    tvTitle?.visibility = View.GONE
                }
            }

            override fun onRefresh() {
                if (PatchProxy.proxy(
                        arrayOf<Any>(), this, changeQuickRedirect, false, 31489,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                    return
                }
                // When the calendar load fails, the adapter's refresh calls this, which reloads
                // the calendar through the view model.
                viewModel.requestData(StudyViewModel.Companion.RequestDataType.CALENDAR_FAIL_REFRESH)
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
            StudyEventLogger.logEvent(
                "GTV_002",
                "behavior",
                "2",
                "lesson_Id",
                lesson.syLessonInfo?.lessonId.toString()
            )
            // The context is cast to a nullable Activity, and the jump falls back to lesson id 0
            // when syLessonInfo is null.
            val activity = this.context as Activity?
            JumpUtil.jumpToPage(activity, lesson.syCourseInfo.jumpUrl, lessonId = lesson.syLessonInfo?.lessonId ?: 0L)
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
            val items = viewModel.livingListShow.value
            val index = if (items == null) -1 else items.indexOf(livingLessonInfo)
            rvLivingList.scrollByPositionPad(index)
            // The index is stored even when it is -1.
            firstCourseId = index
            return
        }
        val cellOffset =
            if (livingLessonInfo.heightOffset != 0) livingLessonInfo.heightOffset else studyGenerator.findLessonOffset(
                viewModel.livingListShow.value, livingLessonInfo
            )
        rvLivingList.directScrollTo(cellOffset)
    }

    companion object {
        /**
         * The one redirect object shared by all instances and passed into every PatchProxy.proxy
         * call above; JvmField exposes it as a plain static field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
