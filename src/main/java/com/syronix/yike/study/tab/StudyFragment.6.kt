package com.syronix.yike.study.tab

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.homework.common.ui.list.core.BaseListView
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.util.ScreenUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.yike.study.stats.LoadStatusReporter
import com.syronix.yike.study.stats.StudyEventLogger
import com.syronix.yike.study.tab.layout.TabHost2
import com.syronix.yike.study.tab.generator.StudyGenerator
import com.syronix.yike.study.tab.helper.ValueUtil
import com.syronix.yike.study.tab.model.LivingLessonInfo
import com.syronix.yike.study.tab.model.StudyCalendarInfo
import com.syronix.yike.study.tab.model.StudyGTC2Outline
import com.syronix.yike.study.tab.model.SySelectListItem
import com.syronix.yike.study.tab.util.StudyLog
import com.syronix.yike.study.tab.view.AbstractStateView
import com.syronix.yike.study.tab.view.StudyTabCallback
import com.syronix.yike.study.tab.view.course.CoursePagerAdapter
import com.syronix.yike.study.tab.view.filter.FilterLinearLayout
import com.syronix.yike.study.tab.view.GuideConfig
import com.syronix.yike.study.tab.view.GuideLayout
import com.syronix.yike.study.tab.view.guide.GuideManager
import com.syronix.yike.study.tab.view.GuideStep
import com.syronix.yike.study.tab.view.StudyTabGuide
import com.syronix.yike.study.tab.widget.StickyLinearLayout
import java.util.ArrayList
import kotlin.math.max

class StudyFragment : BaseFragment(), StudyTabCallback {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var studyGenerator: StudyGenerator

    private var stateView: AbstractStateView? = null

    private var calendarHelper: GuideManager? = null

    private var coursePagerAdapter: CoursePagerAdapter? = null

    private var extraHeight = 0

    // Receives the on-screen position of the top lesson item
    private var locationBuffer = IntArray(2)

    private var firstCourseId = 0
    private var filterView: AbstractStateView.Companion.StateActionListener? = null

    override fun scheduleResumeRefresh() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31381, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        val view = coursePagerAdapter?.getCourseView(studyGenerator.getCurrentTabPos())
        Log.e("aaa", "firstCourseView=$view")
        view?.apply {
            val rect = GuideLayout.getHighlightRect(
                getCourseStickyView(),
                view, (uiConfig as TabHost2.TabletHost).isTablet()
            )
            calendarHelper?.apply {
                (this as StudyTabGuide).setCallback(getViewModel().myCourseState.value)
                setStep(
                    GuideStep(
                        if ((uiConfig as TabHost2.TabletHost).isTablet()) GuideConfig.GuideType.TYPE_MY_COURSE2 else GuideConfig.GuideType.TYPE_MY_COURSE,
                        rect,
                        null,
                        index = if ((uiConfig as TabHost2.TabletHost).isTablet()) rect.bottom.plus(ScreenUtil.dp(7F)).toInt()
                            else GuideLayout.getViewBottom(getCourseStickyView(), false) - ScreenUtil.dp(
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
        return getLivingLessonAdapter()
            .getItemView(firstCourseId).apply {
                guideItem.view = this
                this?.apply {
                    guideItem.index = GuideLayout.getViewBottom(this)
                }
            }
    }

    private fun scrollToLesson(data: ArrayList<LivingLessonInfo>) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 31383, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) return
        studyGenerator.computeLessonHeights(data).apply {
            getLivingList().scrollToLocationY(max(0, get(1)), get(0), getViewModel().isFirstLoad())
        }
    }

    private fun updateTabVisibility() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31384, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        if ((uiConfig as TabHost2.TabletHost).isTablet()) return
        getLivingLessonAdapter().getTopItemView()?.apply {
            getLocationOnScreen(locationBuffer)
            if (locationBuffer[1] >= ScreenUtil.screenHeight() - ScreenUtil.dp(50f)) {
                if (getTvTitle()?.visibility != View.VISIBLE) {
                    getTvTitle()?.visibility = View.VISIBLE
                }
            } else {
                if (getTvTitle()?.visibility != View.GONE) {
                    getTvTitle()?.visibility = View.GONE
                }
            }
        }
    }

    private fun updateViewPager() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31385, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        StudyLog.logger.d("StudyFragment", "updateViewPager")
        coursePagerAdapter?.attachTo(getViewPager())
        if (studyGenerator.getSelectList().size != 0) {
            getViewPager().adapter = null
            coursePagerAdapter = CoursePagerAdapter(
                childFragmentManager,
                studyGenerator.getTabList(),
                studyGenerator.getSelectList()
            )
            getViewPager().adapter = coursePagerAdapter
            getViewPager().setCurrentItem(studyGenerator.getCurrentTabPos(), true)
            if (studyGenerator.getTabList().size > 1) {
                getViewPager().offscreenPageLimit = studyGenerator.getTabList().size - 1
            }
        } else {
            getViewPager().adapter = null
        }
        getTabStrip().setViewPager(getViewPager())

        getFilterLayoutView().initFilterList(studyGenerator.getOutline()?.sySelectList)
        getFilterLayoutView().setListener(object : FilterLinearLayout.Companion.FilterSelectListener {
            override fun onOptionSelected(
                view: View,
                item: SySelectListItem,
                values: String
            ) {
                if (PatchProxy.proxy(arrayOf<Any>(view, item, values), this, changeQuickRedirect, false, 31519, arrayOf<Class<*>>(View::class.java, SySelectListItem::class.java, String::class.java), Void.TYPE).isSupported) return
                if ((uiConfig as TabHost2.TabletHost).isTablet()) {
                    onSelectItem(view, item, values)
                } else {
                    getHeaderScroll()?.scrollTo(0, getTabIndex())
                    onSelectItem(view, item, values)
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
        return getLivingList().measuredHeight + (getClMyCourse()?.measuredHeight
            ?: 0) + extraHeight
    }

    private fun setFilterExpanded(isShow: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any>(if (isShow) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 31387,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE
            ).isSupported
        ) return
        if ((uiConfig as TabHost2.TabletHost).isTablet()) {

            getErrorLayout()?.apply {
                visibility = if (isShow) View.VISIBLE else View.GONE
            }
        } else {
            val lp = getViewStatus()?.layoutParams as StickyLinearLayout.LayoutParams?
            if (isShow) {
                lp?.height = ViewGroup.LayoutParams.MATCH_PARENT
                lp?.isExpaned = true
                getCourseStickyView().layoutParams?.height = 0
            } else {
                lp?.height = 0
                lp?.isExpaned = false
                getCourseStickyView().layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    override fun initData() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31388, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        getViewModel().simplified = (uiConfig as TabHost2.TabletHost).isTablet()

        studyGenerator.buildCalendarDays()

        if (AppVersion.getInstance().isLogin) {
            studyGenerator.loadOutline()

            StudyEventLogger.refreshKey()
            LoadStatusReporter.reportLoadStatus("", StudyEventLogger.getKey())
            getViewModel().loadTimeTable(studyGenerator.hasOutlineData())
            if (studyGenerator.hasOutlineData()) {
                updateViewPager()
            }
        } else {
            stateView?.showView(BaseListView.ListViewType.NO_LOGIN_VIEW)
        }
        getViewModel().refresh()
    }

    fun createUiConfig(): TabHost2.TabletHost {
        val patchProxy15: PatchProxyResult =
            PatchProxy.proxy(
                arrayOf<Any>(), this,
                changeQuickRedirect, false, 31389, arrayOf<Class<*>>(),
                TabHost2.TabletHost::class.java
            )
        if (patchProxy15.isSupported) {
            return patchProxy15.result as TabHost2.TabletHost
        }
        return if (ScreenUtil.isLargeScreen(activity2)) TabHost2.TabletConfig() else TabHost2.PhoneConfig()
    }

    override fun showCalendarList(studyCalendarList: ArrayList<StudyCalendarInfo>) {
        if (PatchProxy.proxy(arrayOf<Any>(studyCalendarList), this, changeQuickRedirect, false, 31390, arrayOf<Class<*>>(ArrayList::class.java), Void.TYPE).isSupported) return
        initCalendarView()

        getViewModel().loadTimeTable(false)
    }

    private fun initCalendarView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31391,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        StudyLog.logger.d(
            "StudyFragment",
            "initCalendarView ${studyGenerator.getCalendarDays().size}"
        )
        getCalendarAdapter().setCalendarData(studyGenerator.getCalendarDays())

        val layoutManager: LinearLayoutManager = getRvCalendar().layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(4, 0)
    }

    override fun showScoreInfo(indexScore: StudyGTC2Outline.SyScoreInfo) {
        if (PatchProxy.proxy(arrayOf<Any>(indexScore), this, changeQuickRedirect, false, 31392, arrayOf<Class<*>>(StudyGTC2Outline.SyScoreInfo::class.java), Void.TYPE).isSupported) return

        val visibility = if (ValueUtil.isTrue(indexScore.show)) View.VISIBLE else View.INVISIBLE
        getIbScoreShop().visibility = visibility
        getViewAnchor()?.visibility = visibility
        stateView?.setShopFailVisibility(visibility)
    }
}
