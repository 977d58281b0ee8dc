package com.syronix.yike.expand.tab

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.util.FastClickUtils
import com.baidu.homework.livecommon.util.LoadingErrorView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.ToastUtils
import com.baidu.homework.router2.UrlRouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.airclass.grade.GradeSimple
import com.syronix.airclass.mvvm.NetworkChecker
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.widget.click.setThrottledClickListener
import com.syronix.airclass.widget.dialog.base.HomePagePushDialog
import com.syronix.airclass.widget.dialog.score.ui.AppScoreDialog
import com.syronix.yike.expand.log.RotateAnimHelper
import com.syronix.yike.expand.tab.model.HomeCardInfo
import com.syronix.yike.expand.tab.model.SaleInfo
import com.syronix.yike.expand.tab.state.TabState
import com.syronix.yike.expand.tab.view.WorkListAdapter
import com.syronix.yike.expand.tab.view.grade.GradePopup
import com.syronix.yike.expand.tab.view.grade.banner.GradeDismissListener
import com.syronix.yike.expand.tab.view.grade.banner.PadGradePopup
import com.syronix.yike.expand.tab.view.grade.banner.PhoneGradePopup
import com.syronix.yike.expand.tracking.ExpandEventTracker
import com.dradenor.banner.indicator.RoundLinesIndicator
import com.dradenor.banner.util.BannerUtils

class ExpandFragment : BaseFragment() {
    private var contentView: View? = null
    private var bubblePopup: HomePagePushDialog? = null
    private var presenter: TabState? = null
    private lateinit var workAdapter: WorkListAdapter
    private var dialog: LoadingErrorView? = null
    private var gradeDialog: GradePopup? = null
    private var animator: ObjectAnimator? = null

    companion object

    // Click on a practice item: reports it and opens its page.
    private fun onWorkItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Rapid repeat taps are dropped, so one tap reports the item once and opens one page.
        if (FastClickUtils.isFastClick()) {
            return
        }
        val item = workAdapter.getItem(position)
        ExpandEventTracker.track(
            "GTS_007",
            "practiceId", item.work.practiceId.toString(),
            "subjectId", item.work.subjectId.toString()
        )
        UrlRouter.open(activity, item.work.jumpUrl)
    }

    private fun updateTopBgAlpha(rv: RecyclerView) {
        val offsetY = rv.computeVerticalScrollOffset()
        // Alpha rises linearly over the first 40dp of scroll; for example, a 20dp offset gives
        // 0.5, and anything past 40dp is clamped to fully opaque.
        val percent =  offsetY.toFloat() / ScreenUtil.dp2px(40f)
        viewTopScrollBg.alpha = percent.coerceIn(0f, 1f)
    }

    override fun setListeners() {

        viewDivider?.setThrottledClickListener {
            val value = (viewModel as ExpandViewModel).trainInfo.value
            if (value != null) {
                val creationCenter = value.creationCenter
                if (creationCenter != null) {
                    ExpandEventTracker.track("GTS_004", "subject_button", "0")
                    openLink(creationCenter.link, creationCenter.toast)
                }
            }
        }

        viewMask.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // trainInfo may not have loaded yet. A null contest then reaches openLink as a null
            // link and toast, and nothing happens.
            val value = (viewModel as ExpandViewModel).trainInfo.value
            ExpandEventTracker.track("GTS_005")
            openLink(value?.contest?.link, value?.contest?.toast)
        }

        viewRootContainer.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val value = (viewModel as ExpandViewModel).trainInfo.value
            ExpandEventTracker.track("GTS_006")
            openLink(value?.fingering?.link, value?.fingering?.toast)
        }

        hintView.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // The rotate animator is built once on first tap and reused, so later taps restart the
            // same animation instead of stacking new ones.
            if (animator == null) {
                animator = RotateAnimHelper.rotate(imgSwitch)
            }
            animator?.start()
            (viewModel as ExpandViewModel).refreshWorkList(true)
        }
    }
    /**
     * An empty or null link opens nothing and only shows the toast, when there is one. The network
     * check runs only when a link is present, so a missing link never triggers it.
     */
    private fun openLink(link: String?, toast: String?) {
            if (TextUtils.isEmpty(link)) {
                if (!TextUtils.isEmpty(toast)) {
                    ToastUtils.showToast(toast)
                }
                return
            }
            if (!NetworkChecker.ensureNetwork(activity2)) {
                return
            }
            UrlRouter.open(activity, link)
    }

    override fun observeLoading() {
        (viewModel as ExpandViewModel).absBannerList.observe(this) { list ->
            var saleInfo: SaleInfo? = null
            var homeCardInfo: HomeCardInfo? = null
            // Only the last SaleInfo and the last HomeCardInfo in the list are kept. Entries of
            // other types are ignored.
            for (info in list) {
                when (info) {
                    is SaleInfo -> saleInfo = info
                    is HomeCardInfo -> homeCardInfo = info
                }
            }

            // A home card takes priority over the sale banner, and the sale info is still passed
            // along. The sale banner shows only when no card is present.
            if (homeCardInfo != null) {
                bindCardData(homeCardInfo, saleInfo)
            } else {
                if (hasSaleBanner(saleInfo)) {
                    showSaleBanner(saleInfo)
                } else {
                    workIcon?.visibility = View.GONE
                    // With no card and no sale banner, logged-out users get no card banner.
                    // Logged-in tablets get three default cards, and logged-in phones hide the
                    // card area.
                    if(!AppVersion.getInstance().isLogin()){
                        hideCardBanner()
                    }else{
                        if(layoutSpec.isTablet()){
                            bannerView?.visibility = View.VISIBLE
                            val adapter = bannerAdapter2
                            val data = HomeCardInfo.getDefaultList(3)
                            adapter.updateData(data)
                        }else{
                            setCardVisibility(View.GONE)
                        }
                    }
                }
            }
            val banner = bannerView
            // On tablets this runs after every banner-list emission, whichever branch ran above,
            // so the indicator is replaced each time.
            if(banner != null && layoutSpec.isTablet()){
                banner.setIndicator(RoundLinesIndicator(activity2))
                banner.indicator.indicatorConfig.setMargins(layoutSpec.getIndicatorMargins())
                banner.indicator.indicatorConfig.setSelectedWidth(BannerUtils.dp2px(10F))
                banner.indicator.indicatorConfig.setLimitWidthCount(5)
            }
        }

        (viewModel as ExpandViewModel).gradeCheck.observe(this) { check ->
            if (!isFragmentVisible()) {
                return@observe
            }
            gradeDialog = if (layoutSpec.isTablet()) {
                PadGradePopup(activity2, GradeSimple(check.gradeId, check.eduSystem), true,
                    object : GradeDismissListener {
                        // Dismissing the grade popup advances to the next queued dialog.
                        override fun onDismiss() {
                            (viewModel as ExpandViewModel).showNextDialog()
                        }
                    })
            } else {
                PhoneGradePopup(activity2, GradeSimple(check.gradeId, check.eduSystem),
                    object : GradeDismissListener {
                        override fun onDismiss() {
                            (viewModel as ExpandViewModel).showNextDialog()
                        }
                    })
            }
            gradeDialog?.prepare()
            gradeDialog?.show()
        }

        (viewModel as ExpandViewModel).dialogFlagData.observe(this) {
            if (!isFragmentVisible()) {
                return@observe
            }
            // The bubble is shown only to logged-in users when it can show. In every other case
            // the queue moves straight on to the next dialog, so it never stalls here.
            if (AppVersion.getInstance().isLogin()) {
                if (bubblePopup?.canShow() == true) {
                    bubblePopup?.show()
                    return@observe
                }
            }
            (viewModel as ExpandViewModel).showNextDialog()
        }

        (viewModel as ExpandViewModel).scoreInfoData.observe(this) {
            // Without a host activity the score dialog is skipped for this emission.
            val hostActivity: FragmentActivity = activity ?: return@observe
            AppScoreDialog.FeedbackDialog.Builder(hostActivity)
                .setFeedbackUrl(it.feedbackUrl)
                .build()
                .show()
        }

        (viewModel as ExpandViewModel).newFuncData.observe(this) {
            showNewFunc(it)
        }

        (viewModel as ExpandViewModel).impData.observe(this) {
            showImpPopup(it)
        }

        (viewModel as ExpandViewModel).upgradeShowData.observe(this){
            reportUpgradeIndex(it)
        }

        (viewModel as ExpandViewModel).workList.observe(this) {
            updateWorkList(it)
        }

        (viewModel as ExpandViewModel).banner.observe(this) {
            updateBanner(it)
        }

        (viewModel as ExpandViewModel).trainInfo.observe(this) {
            updateCreationCenter(it)
        }

        (viewModel as ExpandViewModel).viewState.observe(this) {
            handleStateChange(it)
        }

        (viewModel as ExpandViewModel).listState.observe(this) {
            handleRefreshEvent(it)
        }
    }
}
