package com.syronix.yike.study.tab

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.ui.list.core.BaseListView
import com.baidu.homework.common.utils.StatusBarUtils
import com.baidu.homework.eventbus.Subscribe
import com.baidu.homework.eventbus.ThreadMode
import com.baidu.homework.eventbus.core.EventBus
import com.baidu.homework.eventbus.core.event.LoginStatusEvent
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.airclass.live.service.LiveStudyCheckServiceImpl
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.sale.R
import com.syronix.airclass.services.`in`.mvp.IMvpService
import com.syronix.yike.study.tab.calendar.CalendarVisibility
import com.syronix.yike.study.tab.layout.TabHost2
import com.syronix.yike.study.tab.lessonlayout.StudyCalendarController
import com.syronix.yike.study.tab.model.StudyGTC2Outline
import com.syronix.yike.study.tab.model.SySelectListItem
import com.syronix.yike.study.tab.util.StudyLog
import com.syronix.yike.study.tab.util.TextMeasureUtil
import com.syronix.yike.study.tab.view.AbstractStateView
import com.syronix.yike.study.tab.view.StudyTabCallback
import com.syronix.yike.study.tab.view.filter.StudySelectPopWin
import com.syronix.yike.study.tab.view.GuideBuilder
import com.syronix.yike.study.tab.view.state.StateType

class StudyFragment : BaseFragment(), StudyTabCallback {

    private lateinit var studyGenerator: StudyCalendarController
    private var stateView: AbstractStateView? = null
    private var calendarHelper: GuideBuilder? = null
    private var filterPopWin: StudySelectPopWin? = null
    private var firstCourseId = 0
    private var headerOffset = 0
    private var stateActionListener: AbstractStateView.StateActionListener? = null

    override fun showJumpInfo(indexJumpUrl: StudyGTC2Outline.SyJumpInfo) {
        val local = indexJumpUrl.syLocalVideo
        onJumpInfoClick(local)
        val offline = indexJumpUrl.syTimetable
        updateLocalVideoEntry(offline)
    }

    override fun updateLocalVideoEntry(item: StudyGTC2Outline.SyJumpInfo.SyJumpInfoItem) {
        val visibility = if (CalendarVisibility.isHidden(item.isHide)) View.INVISIBLE else View.VISIBLE
        localVideoView?.visibility = visibility
    }

    override fun onJumpInfoClick(item: StudyGTC2Outline.SyJumpInfo.SyJumpInfoItem) {
        val visibility = if (CalendarVisibility.isHidden(item.isHide)) View.INVISIBLE else View.VISIBLE
        headerView.visibility  = visibility
        timetableContainer?.visibility = visibility
        stateView?.setShopFailVisibility(visibility)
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
            val username = AppVersion.getInstance().userName
            withSuffix = TextMeasureUtil.ellipsize(username)

            if(viewModel.getOutlineState().value == StateType.NO_NET){
                if(!studyGenerator.hasTabs()){
                    viewModel.requestData(StudyViewModel.RefreshRequest.RefreshType.OUTLINE, false)
                }
                if(firstResume.not()){
                    viewModel.requestData(StudyViewModel.RefreshRequest.RefreshType.CALENDAR)
                }
            }
        }

        titleView?.text = String.format(mActivity.getString(R.string.study_c_pad_title), withSuffix + "")
    }

    private fun showFilterPopup(view: View, item: SySelectListItem, eventTitle: String) {
        if (filterPopWin == null) {
            var x = 0
            var y = 0
            if (tabletHost.isTablet) {
                val location = IntArray(2)
                filterLayout.getLocationOnScreen(location)
                x = ScreenUtil.getScreenWidth() - location[0] - filterLayout.width
                y = location[1] + ScreenUtil.dp2px(12F)
            }

            filterPopWin = StudySelectPopWin(
                mActivity, eventTitle,
                item.optionList, x, y, tabletHost.isTablet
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

        if (tabletHost.isTablet) filterPopWin?.showAsDropDown(tabStrip)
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
            StudyLog.logger.d("StudyFragment", "loginStatusChanged: login")
            viewModel.requestData(refresh = false)
        } else {
            firstCourseId = 0
            viewModel.refresh()
            ARouter.getInstance().navigation(IMvpService::class.java).stopPreLoad(2)
            studyGenerator.isTabVisible = false
            studyGenerator.bindLessonsToCalendar(null, null)
            calendarAdapter.setState(7)
            calendarAdapter.notifyItemRangeChanged(0, calendarAdapter.itemCount)
            livingLessonAdapter.release()
        }
    }

    private fun resetStudyState() {
        studyGenerator.loadOutline()
        updateViewPager()
    }

    private fun refreshHeaderScroll() {
        if (!tabletHost.isTablet) headerScroll?.post {
            headerScroll?.invalidate()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.getOutlineState().removeObservers(this)
        livingLessonAdapter.release()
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

    companion object
}
