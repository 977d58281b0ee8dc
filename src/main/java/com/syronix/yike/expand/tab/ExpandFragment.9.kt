package com.syronix.yike.expand.tab

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.list.core.BaseListView
import com.baidu.homework.eventbus.Subscribe
import com.baidu.homework.eventbus.ThreadMode
import com.baidu.homework.eventbus.core.EventBus
import com.baidu.homework.eventbus.core.event.LoginStatusEvent
import com.baidu.homework.livecommon.preference.code.CodePreferenceManager
import com.baidu.homework.livecommon.util.LoadingErrorView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.syronix.airclass.expand.R
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.widget.dialog.imp.popup.ImpView
import com.syronix.airclass.widget.guide.store.GuideShownStore
import com.syronix.yike.expand.layout.ExpandLayouts
import com.syronix.yike.expand.log.ExpandLogHolder
import com.syronix.yike.expand.tab.model.HomeCardInfo
import com.syronix.yike.expand.tab.model.SaleInfo
import com.syronix.yike.expand.tab.view.WorkListAdapter
import com.syronix.yike.expand.tab.view.codeexpand.CodeExpandPanel
import com.syronix.yike.expand.tab.view.grade.GradePopup
import com.syronix.yike.expand.tab.view.guide.GuideController
import com.syronix.yike.expand.tracking.ExpandEventTracker
import com.syronix.yike.expand.tracking.StatusReporter

// This file holds part of the class ExpandFragment: card and banner visibility,
// guide and error-state handling, and the lifecycle callbacks.
// Members used here that other parts declare:
// fun getActionLayout(): RelativeLayout
// fun getGroupTop(): Group
// fun getViewTopScrollBg(): View
// fun getBannerLayout(): Banner<BannerInfo.BannerItem, ExpandBannerAdapter>
// fun getConstraintLayoutView(): ConstraintLayout
// fun getBannerView(): Banner<HomeCardInfo.SyCardListDTO, CardBannerAdapter>
// fun getBannerAdapter2(): CardBannerAdapter
// fun getRefreshLayout(): SmartRefreshLayout
// fun getTitleBar(): View
// fun getActivity2(): FragmentActivity
// fun getUiConfig(): Any
// fun <VM> getViewModel(): VM
// fun getFirstResume(): Boolean
// fun isPageHidden(): Boolean
class ExpandFragment : BaseFragment() {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun createExpandGuide(fragment: ExpandFragment, view: View) {
            if (PatchProxy.proxy(arrayOf(fragment, view), null, changeQuickRedirect, true, 30243,
                    arrayOf(ExpandFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            fragment.apply {
                val fragmentActivity = activity
                if (fragmentActivity != null && !fragmentActivity.isFinishing) {
                    if (!getViewModel<ExpandViewModel>().isLoading()) {
                        return
                    }
                    emptyView2?.apply {
                        if (isShowing()) {
                            dismiss()
                        }
                    }
                    emptyView2 = GuideController(this, (getUiConfig() as ExpandLayouts.LayoutSpec).isTablet())
                    emptyView2?.apply {
                        showGuide(view)
                    }
                }
            }
        }

        private fun runStartBanner(fragment: ExpandFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 30244,
                    arrayOf(ExpandFragment::class.java), Void.TYPE).isSupported) {
                return
            }
            fragment.startBannerLoop()
        }
    }

    private lateinit var headerLayout: View

    private lateinit var workAdapter: WorkListAdapter

    private var emptyView2: GuideController? = null

    private var loadingHelper: LoadingErrorView? = null

    private var gradeDialog: GradePopup? = null

    private var loadingDialog: ImpView? = null


    private fun hasSaleBanner(data: SaleInfo?): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 30189,
                arrayOf(SaleInfo::class.java), Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (data == null) {
            return false
        }
        return data.PosSellBanner.isNotEmpty()
    }

    private fun updateCardBanner() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30190,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        if ((getUiConfig() as ExpandLayouts.LayoutSpec).isTablet()) {
            // 平板始终显示 card banner
            getBannerView()?.visibility = View.VISIBLE
            getBannerAdapter2().updateData(HomeCardInfo.getDefaultList(2 /* CardType.PAD_LOGIN */))
        } else {
            setCardVisibility(View.GONE)
        }
    }

    private fun setCardVisibility(type: Int) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 30191,
                arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        if (getConstraintLayoutView()?.visibility != type) {
            getBannerView()?.visibility = type
            getConstraintLayoutView()?.visibility = type
        }
        checkGuide()
    }

    private fun checkGuide() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30192,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        emptyView2?.apply { dismiss() }
        if (isPageHidden()) {
            return
        }
        if (getRefreshLayout().getState() != RefreshState.None) {
            return
        }
        if (GuideShownStore.isShown("KEY_GUIDE_EXPAND")) {
            return
        }
        postExpandGuide(getTitleBar())
    }

    private fun postExpandGuide(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 30193,
                arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        view?.apply {
            post { createExpandGuide(this@ExpandFragment, view) }
        }
    }

    private fun scheduleBannerStart(delayMs: Long = 0) {
        if (PatchProxy.proxy(arrayOf(delayMs), this, changeQuickRedirect, false, 30194,
                arrayOf(Long::class.java), Void.TYPE).isSupported) {
            return
        }
        getBannerLayout().postDelayed({
            runStartBanner(this@ExpandFragment)
        }, delayMs)
    }


    private var itemView: CodeExpandPanel? = null


    var headerShown: Boolean = false
        private set

    private fun startBannerLoop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30196,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        getBannerLayout().isAutoLoop(true)
        getBannerLayout().start()
    }

    private fun resetHeaderLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30197,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        getActionLayout().visibility = View.GONE
        getActionLayout().setPadding(0, 0, 0, 0)
        getActionLayout().layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        loadingHelper?.showView(BaseListView.ListViewType.MAIN_VIEW)
        headerLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun showErrorView(errorTips: String?) {
        if (PatchProxy.proxy(arrayOf(errorTips), this, changeQuickRedirect, false, 30198,
                arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        getActionLayout().visibility = View.VISIBLE
        getGroupTop().visibility = View.GONE
        workAdapter.updateList(ArrayList())
        loadingHelper?.setErrorTips(ContextCompat.getDrawable(activity2, R.drawable.code_w_err),
            errorTips, getString(R.string.code_o_refresh))
        getActionLayout().setPadding(0, ScreenUtil.dpToPx(10F), 0, ScreenUtil.dpToPx(10F))

        loadingHelper?.showView(BaseListView.ListViewType.ERROR_VIEW)

        // 布局完成后按测得的高度固定 actionLayout 的高度，尚未测量时使用 260dp
        loadingHelper?.rootView?.post {
            getActionLayout().layoutParams.height = if (getActionLayout().measuredHeight == 0) {
                ScreenUtil.dpToPx(260F)
            } else {
                getActionLayout().measuredHeight
            }
        }
    }

    private fun resetBackground() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30199,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        getViewTopScrollBg().alpha = 1f
        getViewTopScrollBg().background = ColorDrawable(Color.WHITE)
    }

    override fun initData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30200,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        ExpandEventTracker.refreshSessionId()
        StatusReporter.reportLoadStatus("", ExpandEventTracker.sessionId)
        getViewModel<ExpandViewModel>().enqueueGradeDialog()
        getViewModel<ExpandViewModel>().checkAppUpgrade()
        getViewModel<ExpandViewModel>().checkGrade()
        getViewModel<ExpandViewModel>().checkScore()
        getViewModel<ExpandViewModel>().checkFlagDialog()
        getViewModel<ExpandViewModel>().checkNewFunc()
        getViewModel<ExpandViewModel>().checkImpPopup()
    }

    fun createLayoutSpec(): ExpandLayouts.LayoutSpec {
        var result: ExpandLayouts.LayoutSpec? = null
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30201,
                arrayOf(), ExpandLayouts.LayoutSpec::class.java).apply {
                result = this.result as? ExpandLayouts.LayoutSpec
            }.isSupported) {
            return result as ExpandLayouts.LayoutSpec
        }

        if (ScreenUtil.isPad(activity2)) {
            return ExpandLayouts.PadLayoutSpec()
        }
        return ExpandLayouts.PhoneLayoutSpec()
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30202,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onStart()
        if(!getViewModel<ExpandViewModel>().hasBanner()){
            return
        }
        // 根据onStart的生命周期回调调用对应的onStart方法，实现自动轮播
        if (!isPageHidden()) {
            getBannerLayout().onStart(this)
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30203,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()

        if (!getFirstResume()) {
            if (headerShown) {
                refreshData()
                getViewModel<ExpandViewModel>().checkGrade()
            }
        }
    }

    /**
     * 登录状态变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusChanged(event: LoginStatusEvent) {
        if (PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 30204,
                arrayOf(LoginStatusEvent::class.java), Void.TYPE).isSupported) {
            return
        }

        // 防止登录态变化发生在fragment显示前
        if (getFirstResume()) {
            return
        }

        getViewModel<ExpandViewModel>().clearDialogs()
        if (event.isLogin) {
            getViewModel<ExpandViewModel>().enqueueGradeDialog()
            if (headerShown) {
                ExpandLogHolder.logger.d("expand", "")
                getViewModel<ExpandViewModel>().checkImpPopup()
                getViewModel<ExpandViewModel>().checkGrade()
            }
        } else {
            CodePreferenceManager.reset()
            try {
                getBannerView()?.currentItem = 0
            } catch (e: Exception) {
                ExpandLogHolder.logger.e("ExpandFragment", Log.getStackTraceString(e))
            }
            updateCardBanner()
        }
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30206,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onStop()
        if(!getViewModel<ExpandViewModel>().hasBanner()){
            return
        }
        // 根据onStop的生命周期回调调用对应的onStop方法，实现自动轮播
        if (!isPageHidden()) {
            getBannerLayout().onStop(this)
        }
    }

    private fun refreshData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30207,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        if (!getFirstResume()) {
            getViewModel<ExpandViewModel>().loadHomeCard()
        }
        getViewModel<ExpandViewModel>().loadSale()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30208,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
        gradeDialog?.dismiss()
        gradeDialog = null
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30209,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
        EventBus.unregister(this)
        getBannerLayout().onDestroy(this)
        itemView?.clearContext()
        itemView = null
        releaseExpandLayout()
    }

    private fun releaseExpandLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30210,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        emptyView2?.apply {
            dismiss()
        }
        emptyView2 = null
    }

    private var contentView : View? = null

}
