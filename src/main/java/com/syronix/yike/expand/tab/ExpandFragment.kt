/*
 * Drives a home tab built around a RecyclerView of works that carries two header views, one for
 * the top banner, creation, contest and fingering entries and one for the card banner, sale icon
 * and work switch. The ViewModel's LiveData, observed in observeLoading, feeds companion helpers
 * that fill the views and pick between the card banner, the sale banner and default cards. Popups
 * are queued: each one, when closed or skipped, calls viewModel.showNextDialog so the next can
 * appear. Banner auto-loop is started and stopped by pull-to-refresh state, scroll offset,
 * visibility and lifecycle callbacks. initView must inflate the headers before the list, banners
 * and popups are set up, because their lazy views read those headers.
 */
package com.syronix.yike.expand.tab

import android.animation.ObjectAnimator
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.baidu.homework.livecommon.util.LoadingErrorView
import com.meituan.robust.ChangeQuickRedirect
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.widget.dialog.imp.popup.ImpView
import com.syronix.airclass.widget.dialog.base.HomePagePushDialog
import com.syronix.yike.expand.tab.state.TabState
import com.syronix.yike.expand.tab.view.WorkListAdapter
import com.syronix.yike.expand.tab.view.codeexpand.CodeExpandPanel
import com.syronix.yike.expand.tab.view.grade.GradePopup
import com.syronix.yike.expand.tab.view.guide.GuideController
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syronix.airclass.expand.R
import com.syronix.yike.expand.layout.ExpandLayouts
import com.syronix.yike.expand.tab.model.BannerInfo
import com.syronix.yike.expand.tab.model.HomeCardInfo
import com.syronix.yike.expand.tab.view.banner.CardBannerAdapter
import com.syronix.yike.expand.tab.view.banner.ExpandBannerAdapter
import com.syronix.yike.expand.tab.widget.ExpandRefreshHeader
import com.syronix.yike.expand.tracking.ExpandEventTracker
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import com.syronix.airclass.mvvm.device.DeviceProfile
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.baidu.homework.common.utils.StatusBarUtils
import com.baidu.homework.livecommon.util.AppConfig
import com.baidu.homework.livecommon.util.FastClickUtils
import com.baidu.homework.livecommon.util.ScreenUtil
import com.facebook.shimmer.ShimmerFrameLayout
import com.syronix.services.api.usercenter.UserCenterBridge
import com.syronix.services.provider.ServiceProvider
import com.syronix.yike.expand.tracking.StatusReporter
import com.syronix.yike.scan.activity.ScanCodeActivity
import kotlin.math.max
import androidx.recyclerview.widget.GridLayoutManager
import com.baidu.homework.livecommon.util.StatusBarUtil
import com.baidu.homework.router2.UrlRouter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.syronix.airclass.mvvm.NetworkChecker
import com.syronix.yike.expand.tab.view.decoration.ExSpaceItemDecoration
import com.syronix.yike.expand.tab.view.decoration.ExSpaceItemDecorationM
import com.youth.banner.indicator.RoundLinesIndicator
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.airclass.grade.GradeSimple
import com.syronix.airclass.widget.click.ViewClickKt.setThrottledClickListener
import com.syronix.airclass.widget.dialog.score.ui.AppScoreDialog
import com.syronix.yike.expand.log.RotateAnimHelper
import com.syronix.yike.expand.tab.model.SaleInfo
import com.syronix.yike.expand.tab.view.grade.banner.GradeDismissListener
import com.syronix.yike.expand.tab.view.grade.banner.GradeLoadingView
import com.syronix.yike.expand.tab.view.grade.banner.GradeBannerView
import com.youth.banner.util.BannerUtils
import android.util.Log
import com.baidu.homework.eventbus.core.EventBus
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.syronix.airclass.widget.dialog.imp.ImpEvents
import com.syronix.airclass.widget.dialog.imp.model.ImpInfo
import com.syronix.airclass.widget.dialog.newfunc.guide.GuideDialog
import com.syronix.airclass.widget.dialog.newfunc.model.NewFunc
import com.syronix.airclass.widget.dialog.save.AppScoreHelper
import com.syronix.services.api.navigation.NavigationBridge
import com.syronix.yike.expand.log.ExpandLogHolder
import com.syronix.yike.expand.tab.model.ExpandTrainInfo
import com.dradenor.permission.CallBack
import com.baidu.homework.common.ui.list.core.BaseListView
import com.meituan.robust.PatchProxy
import com.syronix.yike.expand.tab.view.state.PageState
import com.syronix.yike.expand.tab.view.state.ViewState
import android.graphics.Color
import com.baidu.homework.eventbus.Subscribe
import com.baidu.homework.eventbus.ThreadMode
import com.baidu.homework.eventbus.core.event.LoginStatusEvent
import com.baidu.homework.livecommon.preference.code.CodePreferenceManager
import com.syronix.airclass.widget.guide.store.GuideShownStore

/**
 * The views below are found lazily from contentView, so contentView must be assigned before the
 * first of them is read, or lateinit throws.
 */
// This file holds part of the class ExpandFragment: card and banner visibility,
// guide and error-state handling, and the lifecycle callbacks.
// Members used here that other parts declare:
// fun actionLayout: RelativeLayout
// fun groupTop: Group
// fun viewTopScrollBg: View
// fun banner: Banner<BannerInfo.BannerItem, ExpandBannerAdapter>
// fun cardLayout: ConstraintLayout
// fun cardBanner: Banner<HomeCardInfo.SyCardListDTO, CardBannerAdapter>
// fun bannerAdapter2: CardBannerAdapter
// fun refreshLayout: SmartRefreshLayout
// fun bannerContainer: View
// fun getActivity2(): FragmentActivity
// fun getUiConfig(): Any
// fun <VM> getViewModel(): VM
// fun getFirstResume(): Boolean
// fun isFragmentHidden: Boolean
class ExpandFragment : BaseFragment<ExpandViewModel, ExpandLayouts.LayoutSpec>() {
    companion object {
        /**
         * Exposed as a plain static field. Each guarded method passes it to PatchProxy.proxy, and
         * when the returned result reports isSupported, the redirect has handled the call and the
         * method returns without running its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    

        /**
         * 展示新能力
         */
        private fun showNewFunc(fragment: ExpandFragment, newFunc: NewFunc) {
            // Shows the feature guide at most once per task id. The incentive time is recorded
            // whether or not the dialog appears.
            try {
                if (!fragment.viewAlive) {
                    return
                }
                AppScoreHelper.instance.recordIncentiveTime()
                // A task id of 0, or one equal to the stored task, skips the dialog and advances
                // the queue. For example, with 5 stored, a taskId of 5 is skipped, while 7 is
                // saved and then shown.
                if (newFunc.taskId != 0L && AppScoreHelper.instance.getIncentiveTask() != newFunc.taskId) {
                    AppScoreHelper.instance.saveIncentiveTask(newFunc.taskId)
                } else {
                    (fragment.viewModel as ExpandViewModel).showNextDialog()
                    return
                }

                val content = fragment.activity ?: return
                // Whatever result the dialog reports on closing, refreshAfterNewFunc advances the
                // dialog queue.
                GuideDialog.Companion
                        .Builder(content, CallBack<Boolean> { result -> refreshAfterNewFunc(fragment, result) })
                        .setImgUrl(newFunc.imgUrl)
                        .setTitle(newFunc.title)
                        .setContent(newFunc.content)
                        .setButtonDesc(newFunc.buttonDesc)
                        .setJumpUrl(newFunc.jumpUrl)
                        .build()
                        .show()
            } catch (e: Exception) {
                // Any exception while building or showing the dialog is logged with its stack
                // trace and not rethrown.
                ExpandLogHolder.INSTANCE.logger.e("ExpandFragment", "newFunc except:" + Log.getStackTraceString(e))
            }
        }

        /**
         * The result is ignored; closing the guide always moves the dialog queue on.
         */
        private fun refreshAfterNewFunc(fragment: ExpandFragment, result: Boolean?) {
            (fragment.viewModel as ExpandViewModel).showNextDialog()
        }


        /**
         * 展示imp弹窗
         */
        private fun showImpPopup(fragment: ExpandFragment, info: ImpInfo?) {
            try {
                if (!fragment.viewAlive) {
                    return
                }
                // Only the first popup is used; a null info, a null or empty list, or a resource
                // id of 0 moves the queue on to the next dialog.
                val popup = info?.Posnpop?.getOrNull(0)
                if (popup == null || popup.resourceId == 0.toLong()) {
                    (fragment.viewModel as ExpandViewModel).showNextDialog()
                    return
                }
                // A popup still on screen is dismissed before loadingDialog is replaced, so the
                // field refers to at most one live ImpView.
                if (fragment.loadingDialog?.isShowing == true) {
                    fragment.loadingDialog?.dismiss()
                }

                val content = fragment.activity ?: return
                // Closing this popup reaches refreshAfterImp, which advances the dialog queue.
                fragment.loadingDialog = ImpView.Companion
                        .Builder(content, CallBack<Boolean> { result -> refreshAfterImp(fragment, result) })
                        .setPopup(popup)
                        .build()

                fragment.loadingDialog?.show()
                // The show event is posted only after show() returns, so subscribers hear of the
                // popup once it is on screen.
                EventBus.post(ImpEvents.INSTANCE.showEvent)
            } catch (e: Exception) {
                ExpandLogHolder.INSTANCE.logger.e("ExpandFragment", "newFunc except:" + Log.getStackTraceString(e))
            }
        }

        private fun refreshAfterImp(fragment: ExpandFragment, result: Boolean?) {
            (fragment.viewModel as ExpandViewModel).showNextDialog()
        }

        /**
         * 版本更新
         */
        private fun reportUpgradeIndex(result: Boolean?) {
            // The result flag is not read. A failure while looking up the bridge or navigating is
            // logged and swallowed.
            try {
                ServiceProvider.getService(NavigationBridge::class.java)
                        .navigate("index", "1")
            } catch (e: Exception) {
                ExpandLogHolder.INSTANCE.logger.e("ExpandFragment", "upgrade except:" + Log.getStackTraceString(e))
            }
        }


        /**
         * 作品列表更新
         */
        private fun updateWorkList(fragment: ExpandFragment, list: List<com.syronix.yike.expand.tab.model.Worklist.ExpandWorkInfo>?) {
            // A null list leaves the adapter as it is. An empty list replaces the content with
            // nothing.
            list?.let {
                fragment.workAdapter.updateList(it)
            }
        }

        /**
         * 轮播信息列表更新
         */
        private fun updateBanner(fragment: ExpandFragment, info: com.syronix.yike.expand.tab.model.BannerInfo?) {
            // Without banner data, the banner keeps its current images and loop state.
            val bannerList = info?.bannerList ?: return
            fragment.bannerAdapter.setImages(bannerList, false)
            // The loop is started even when there is a single image.
            fragment.startBannerLoop()
            // With two or more items, the banner jumps to position 1 without animation and resyncs
            // its indicator. A single item only notifies the page listener of page 0.
            if (bannerList.size > 1) {
                fragment.banner.setCurrentItem(1, false)
                fragment.banner.setIndicatorPageChange()
                fragment.cardBannerAdapter.onPageSelected(0)
            } else if (bannerList.size == 1) {
                fragment.cardBannerAdapter.onPageSelected(0)
            }
        }

        /**
         * 创作中心、比赛、指法内容更新
         */
        private fun updateCreationCenter(fragment: ExpandFragment, info: ExpandTrainInfo?) {
            // Each section is filled only when present; missing sections keep whatever text they
            // already show.
            info?.creationCenter?.let { creationCenter ->
                fragment.creationTitle.text = creationCenter.title
                fragment.creationSubTitle.text = creationCenter.subTitle

                // Only the first four entries are considered, and empty URLs are skipped.
                creationCenter.avatarUrlList.forEachIndexed { i, it ->
                    if (i > 3 || TextUtils.isEmpty(it)) {
                        return@forEachIndexed
                    }

                    when (i) {
                        // If the avatar view lookup returned null, that entry is skipped instead
                        // of handing Glide a null target.
                        0 -> Glide.with(fragment.hostActivity).load(it).into(fragment.avatarView0 ?: return@forEachIndexed)
                        1 -> Glide.with(fragment.hostActivity).load(it).into(fragment.avatarView1 ?: return@forEachIndexed)
                        2 -> Glide.with(fragment.hostActivity).load(it).into(fragment.avatarView2 ?: return@forEachIndexed)
                        else -> Glide.with(fragment.hostActivity).load(it).into(fragment.avatarView3 ?: return@forEachIndexed)
                    }
                }
            }

            info?.contest?.let { contest ->
                fragment.contestTitle.text = contest.title
                fragment.contestSubTitle.text = contest.subTitle
            }

            info?.fingering?.let { fingering ->
                fragment.fingeringTitle.text = fingering.title
                fragment.fingeringSubTitle.text = fingering.subTitle
            }

            // Header content changed, so whether the first-time guide should show is evaluated
            // again.
            fragment.checkGuide()
        }
    

        /**
         * Maps the page-wide ViewState onto shimmer, header, refresh and error views; Hidden and
         * Empty differ only in picture and message.
         */
        private fun handleStateChange(fragment: ExpandFragment, state: ViewState) {
            if (PatchProxy.proxy(
                    arrayOf(fragment, state),
                    null, changeQuickRedirect, true, 30240, arrayOf(
                        ExpandFragment::class.java,
                        ViewState::class.java
                    ), Void.TYPE
                ).isSupported
            ) return
            // Every state except Normal removes the first-time guide, because its anchor may be
            // hidden or moved.
            if (state !is ViewState.Normal) {
                fragment.emptyView2?.dismiss()
            }
            when (state) {
                is ViewState.Idle -> {
                    // On tablets the mask layout covers the page while loading; Normal hides it
                    // again once the shimmer is gone.
                    if (fragment.uiConfig.isTablet) {
                        fragment.slotMuTwo?.visibility = View.VISIBLE
                    }
                    fragment.itemView?.reset()
                    fragment.resetHeaderLayout()
                    fragment.bubblePopup?.showView(BaseListView.ListViewType.MAIN_VIEW)
                    fragment.showShimmer()
                }

                is ViewState.Normal -> {
                    // Only the first Normal after a visible shimmer marks the header as shown and
                    // swaps the shimmer for content. Later Normal states skip this block.
                    val shimmerFrameLayout = fragment.shimmerLayout
                    if (shimmerFrameLayout?.isShimmerVisible == true) {
                        // headerShown is set to true only here. onResume and loginStatusChanged
                        // wait for it before refreshing or checking popups.
                        fragment.headerShown = true
                        fragment.hideShimmer()
                        fragment.itemView?.showContent()
                        if (fragment.uiConfig.isTablet) {
                            fragment.slotMuTwo?.visibility = View.GONE
                        }
                    }

                    fragment.createCodeIcon?.setImageResource(R.drawable.code_create_ic)
                    fragment.skPlateIcon.setImageResource(R.drawable.code_sk_ic)
                    fragment.closeIcon.setImageResource(R.drawable.code_zf_ic)
                    fragment.refreshLayout.finishRefresh()

                    fragment.bubblePopup?.showView(BaseListView.ListViewType.MAIN_VIEW)

                    // Posted so the offset is read after the list has laid out the new content.
                    fragment.rvWorkList.post {
                        fragment.updateTopBgAlpha(fragment.rvWorkList)
                    }

                }

                is ViewState.Hidden -> {
                    // finishRefresh(false) ends any pull as a failure. The error view's retry then
                    // reloads with FAIL_ALL, set in setupPopups.
                    fragment.refreshLayout.finishRefresh(false)
                    fragment.hideShimmer()
                    fragment.resetBackground()
                    fragment.bubblePopup?.setErrorTips(
                        ContextCompat.getDrawable(
                            fragment.hostActivity,
                            R.drawable.deer_error_pic
                        ),
                        fragment.getString(R.string.code_error_network),
                        fragment.getString(R.string.code_o_refresh)
                    )
                    fragment.bubblePopup?.showView(BaseListView.ListViewType.ERROR_VIEW)
                }

                is ViewState.Empty -> {
                    fragment.refreshLayout.finishRefresh(false)
                    fragment.hideShimmer()
                    fragment.resetBackground()
                    fragment.bubblePopup?.setErrorTips(
                        ContextCompat.getDrawable(
                            fragment.hostActivity,
                            R.drawable.common_loading_error
                        ),
                        fragment.getString(R.string.code_error_server),
                        fragment.getString(R.string.code_o_refresh)
                    )
                    fragment.bubblePopup?.showView(BaseListView.ListViewType.ERROR_VIEW)
                }

                else -> {}
            }
        }

        /**
         * 处理刷新事件
         */
        private fun handleRefreshEvent(fragment: ExpandFragment, state: PageState) {
            // Reacts to the work-list request state; the list and its inline error view live in
            // actionLayout, not in the page-wide error view.
            if (PatchProxy.proxy(
                    arrayOf(fragment, state),
                    null, changeQuickRedirect, true, 30241, arrayOf(
                        ExpandFragment::class.java,
                        PageState::class.java
                    ), Void.TYPE
                ).isSupported
            ) return
            // The switch icon's rotation is stopped on every state, including Loading, since the
            // request it marks has moved on.
            RotateAnimHelper.INSTANCE.cancelAnimator(fragment.animator)
            when (state) {
                is PageState.Loading -> {
                    // Loading restores the top group and collapses any inline error left by
                    // showErrorView.
                    fragment.groupTop.visibility = View.VISIBLE
                    fragment.resetHeaderLayout()
                }

                is PageState.Ready -> {
                    ToastUtils.showToast(R.string.code_o_refresh_success)
                }

                is PageState.ErrorState -> {
                    // With no message, the inline error replaces the list. With a message, only a
                    // toast appears and the list stays as it was.
                    if (TextUtils.isEmpty(state.error)) {
                        fragment.showErrorView(fragment.getString(R.string.code_error_network))
                    } else {
                        ToastUtils.showToast(state.error)
                    }
                }

                is PageState.FailedState -> {
                    if (TextUtils.isEmpty(state.error)) {
                        fragment.showErrorView(fragment.getString(R.string.code_error_no_data))
                    } else {
                        ToastUtils.showToast(state.error)
                    }
                }

                else -> {}
            }
        }

        private fun onSaleBannerClick(
            fragment: ExpandFragment,
            item: SaleInfo.SaleItem,
            view: View,
        ) {
            if (PatchProxy.proxy(arrayOf(fragment, item, view), null, changeQuickRedirect, true, 30242, arrayOf<Class<*>>(ExpandFragment::class.java, SaleInfo.SaleItem::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }

            // Double taps are dropped, and a detached fragment opens nothing.
            if (FastClickUtils.isFastClick()) return
            fragment.activity ?: return
            ExpandEventTracker.INSTANCE.trackEvent("GTS_008", "SellBannerID", item.resourceId)
            UrlRouter.open(fragment.activity, item.jumpUrl)
        }
    

        /**
         * Shows the first-time guide anchored at the given view, replacing any guide already on
         * screen.
         */
        private fun createExpandGuide(fragment: ExpandFragment, view: View) {
            if (PatchProxy.proxy(arrayOf(fragment, view), null, changeQuickRedirect, true, 30243,
                    arrayOf(ExpandFragment::class.java, View::class.java), Void.TYPE).isSupported) {
                return
            }
            fragment.apply {
                val fragmentActivity = activity
                // A missing or finishing activity cannot host the guide, so nothing is created.
                if (fragmentActivity != null && !fragmentActivity.isFinishing) {
                    // The guide is created only while viewModel.isLoading() returns true.
                    if (!viewModel.isLoading()) {
                        return
                    }
                    emptyView2?.apply {
                        if (isShowing()) {
                            dismiss()
                        }
                    }
                    // The tablet flag from the layout spec selects how the guide is laid out
                    // around its anchor.
                    emptyView2 = GuideController(this, (getUiConfig() as ExpandLayouts.LayoutSpec).isTablet())
                    emptyView2?.apply {
                        showGuide(view)
                    }
                }
            }
        }

        /**
         * Target of the delayed post in scheduleBannerStart; it simply starts the loop.
         */
        private fun runStartBanner(fragment: ExpandFragment) {
            if (PatchProxy.proxy(arrayOf(fragment), null, changeQuickRedirect, true, 30244,
                    arrayOf(ExpandFragment::class.java), Void.TYPE).isSupported) {
                return
            }
            fragment.startBannerLoop()
        }
    
    }

    private var rootLayout: View? = null

    private var stateLayout: View? = null

    private var pushDialog: HomePagePushDialog? = null

    /**
     * Set in initView before anything else. The scroll listener and the banner position post in
     * setupWorkList read tabIndex and write scrollY here.
     */
    internal lateinit var presenter: TabState

    /**
     * Assigned in setupWorkList. updateWorkList, showErrorView and onWorkItemClick throw if they
     * run before it.
     */
    private lateinit var workAdapter: WorkListAdapter

    private var guideController: GuideController? = null

    private var pageLoadingErrorView: LoadingErrorView? = null

    private var listLoadingErrorView: LoadingErrorView? = null

    private var gradePopup: GradePopup? = null

    /**
     * Created on the first tap of the work switch and reused after that. handleRefreshEvent
     * cancels it when the work-list request changes state.
     */
    private var animator: ObjectAnimator? = null

    private var impView: ImpView? = null

    private lateinit var contentView: View

    private val headerView by lazy { contentView.findViewById<View>(R.id.headerLayout) }
    

    /**
     * Inflated in setupHeader from the layout spec's header resource. The lazy views built on it
     * must not be read before then.
     */
    private lateinit var headerLayout: View

    private val createGroup by lazy {
        contentView.findViewById<View>(R.id.createGroup)
    }

    

    private val createCenterText: TextView by lazy { findViewById(R.id.tv_title_bar) }

    /**
     * 比赛
     */
    private val contestTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvCount)
    }

    private val contestSubTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvTag)
    }

    private val refreshLayout: SmartRefreshLayout by lazy {
        findViewById(R.id.refreshLayout)
    }

    private var codeExpandPanel: CodeExpandPanel? = null

    private var isInitialized = false

    internal val headerSpacer by lazy {
        headerLayout.findViewById<View>(R.id.viewTopBgBack)
    }

    private val topBg by lazy {
        headerLayout.findViewById<View>(R.id.viewTopBg)
    }

    internal val bgImage: ImageView by lazy { findViewById(R.id.iv_bg) }

    private val topScrollBg by lazy {
        findViewById<View>(R.id.viewTopScrollBg)
    }

    private val topNoScrollSpace by lazy {
        headerLayout.findViewById<View>(R.id.spaceTopNoScrollBg)
    }

    private val suYangText by lazy {
        findViewById<TextView>(R.id.tvXLSuYang)
    }

    private val ivQrCode: ImageView by lazy {
        findViewById(R.id.home_qr_code)
    }

    /* 轮播图 banner 集合*/
    private val bannerLayout by lazy {
        headerLayout.findViewById<Banner<BannerInfo.BannerItem, ExpandBannerAdapter>>(R.id.bannerLayout)
    }

    /*
     * banner
     */
    internal val bannerAdapter by lazy {
        BannerDefaultsProvider().apply {
            setPad(
                getUiConfig().isTablet()
            )
        }
    }

    private val bannerContainer by lazy {
        headerLayout.findViewById<View>(R.id.viewTrainBgTop)
    }

    private val guideView by lazy {
        headerLayout.findViewById<View>(R.id.viewTrainFrame)
    }

    private val workTitleFrame by lazy {
        headerLayout2.findViewById<View>(R.id.viewWorkTitleFrame)
    }

    private val createCenterDesc  by lazy {
        headerLayout.findViewById<TextView>(R.id.tvCreateDesc)
    }

    private val workSwitchGroup by lazy {
        headerLayout2.findViewById<Group>(R.id.groupWorkSwitch)
    }

    private val createCenterBgOrJump: View by lazy { findViewById(R.id.view_head) }

    // 头像
    private val createPortrait0 by lazy {
        headerLayout.findViewById<ImageView>(R.id.create_center_portrait_0)
    }

    private val createPortrait1 by lazy {
        headerLayout.findViewById<ImageView>(R.id.create_center_portrait_1)
    }

    private val createPortrait2 by lazy {
        headerLayout.findViewById<ImageView>(R.id.create_center_portrait_2)
    }

    private val createPortrait3 by lazy {
        headerLayout.findViewById<ImageView>(R.id.create_center_portrait_3)
    }

    private val createCenterBg by lazy {
        headerLayout.findViewById<View>(R.id.viewCreateCenterBg)
    }

    private val createIcon: ImageView by lazy { findViewById(R.id.iv_qr_code) }

    private val skPlateBg: View by lazy { findViewById(R.id.view_guide) }

    /**
     * 创作中心
     */
    private val creationTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvDesc)
    }

    private val creationSubTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvStudyCount)
    }

    private val skPlateIcon by lazy {
        headerLayout.findViewById<ImageView>(R.id.ivSKPlate)
    }

    private val zfTrainTitle: TextView by lazy {
        headerLayout.findViewById(R.id.tvZFTrain)
    }

    private val zfTrainDesc: TextView by lazy {
        headerLayout.findViewById(R.id.tvZFTrainDesc)
    }

    private val zfTrainBg: View by lazy {
        headerLayout.findViewById(R.id.viewZFTrainBg)
    }

    private val zfTrainIcon: ImageView by lazy {
        headerLayout.findViewById(R.id.ivZFTrain)
    }

    private val stuWorkHead: ImageView by lazy {
        headerLayout2.findViewById(R.id.ivStuWorkHead)
    }

    // 换一批文案
    private val changeListText: TextView by lazy {
        headerLayout2.findViewById(R.id.tvChangeList)
    }

    private val switchIcon by lazy {
        headerLayout2.findViewById<ImageView>(R.id.imgSwitch)
    }

    private val switchView: View by lazy {
        headerLayout2.findViewById(R.id.viewSwitch)
    }

    private val errorLayout: RelativeLayout by lazy {
        headerLayout2.findViewById(R.id.relError)
    }

    private val refreshHeader: ExpandRefreshHeader by lazy {
        findViewById(R.id.headerClassic)
    }

    private val saleIcon: ImageView by lazy {
        findViewById(R.id.iv_sale_icon)
    }

    private val workList: RecyclerView by lazy {
        findViewById(R.id.rvWorkList)
    }

    /**
     * Created eagerly and bound to the header views in initView. onDestroy clears and nulls it, so
     * later ?. calls do nothing.
     */
    private var itemView: CodeExpandPanel? = CodeExpandPanel()

    /**
     * Readable from outside, but set only inside this class. Nothing here sets it back to false.
     */
    var headerShown: Boolean = false
        private set

    private val cardLayout: ConstraintLayout by lazy { findViewById(R.id.expand_card) }

    private val cardFrameView: View by lazy { findViewById(R.id.expand_card_bg) }

    private val cardBanner: Banner<HomeCardInfo.SyCardListDTO, CardBannerAdapter>? by lazy {
        headerLayout2.findViewById<Banner<HomeCardInfo.SyCardListDTO, CardBannerAdapter>>(R.id.cardBanner)
    }

    /**
     * A page-change listener with empty methods. It is added to the top banner and called directly
     * by updateBanner.
     */
    private val cardBannerAdapter = object : OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private val bannerPageChangeListener =
        object : OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Only full-width layouts tint the top area to match the selected banner.
                if (!(uiConfig as ExpandLayouts.LayoutSpec).isFullWidth) return
                // While the adapter reports looping, the refresh header gets the fixed top colour.
                // The page is neither tracked nor used for tinting.
                if (bannerAdapter.isLooping) {
                    refreshHeader.setPrimaryColor(
                        ContextCompat.getColor(
                            hostActivity,
                            R.color.code_expand_top_bg
                        )
                    )
                    return
                }
                // The exposure of the selected item is tracked before its colour is checked, so
                // items without a colour are still reported.
                val bannerItem = bannerAdapter.getData(position)
                ExpandEventTracker.INSTANCE.trackEvent("GTS_002", "bannerid", bannerItem.bannerId.toString())
                // An item without a background colour leaves the previous tint and texture in
                // place.
                if (TextUtils.isEmpty(bannerItem?.backgroundColor)) return
                val color =
                    ChangeSkinUtil.Color.parseColor(bannerItem?.backgroundColor ?: return)
                topBg?.background = ColorDrawable(color)
                bgImage?.let {
                    Glide.with(hostActivity)
                        .load(bannerItem.textureUrl)
                        .apply(RequestOptions().placeholder(null as Drawable?))
                        .into(it)
                }
                // The opaque colour layer is shown and the spacer hidden, so the banner's colour
                // fills the top area. The refresh header is tinted the same.
                topBg?.alpha = 1f
                headerSpacer?.alpha = 0f
                refreshHeader.setPrimaryColor(color)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        }

    private var primaryView: View? = null

    private var secondaryView: View? = null

    private var loadingErrorView: LoadingErrorView? = null

    /**
     * The spec comes from createLayoutSpec, which picks the pad or phone spec from the screen.
     */
    override fun createUiConfig(): ExpandLayouts.LayoutSpec =
        createLayoutSpec()

    internal val slotBeta by lazy { findViewById<View>(R.id.status_bar_view) }

    private val viewTopScrollBg by lazy { findViewById<View>(R.id.view_top_scroll_bg) }

    private val slotZeta by lazy { findViewById<View>(R.id.tab_container) }

    private val tvXLSuYang: TextView by lazy { findViewById<TextView>(R.id.tvXLSuYang) }

    private val emptyView by lazy { findViewById<View>(R.id.empty_view) }

    private val backgroundView by lazy { findViewById<TextView>(R.id.tv_study_count) }

    private val groupTop by lazy { findViewById<Group>(R.id.group_top) }

    private val banner by lazy {
        headerLayout2.findViewById<Banner<BannerInfo.BannerItem, ExpandBannerAdapter>>(R.id.banner)
    }

    private val bannerAdapter2 by lazy {
        CardDefaultsProvider()
    }

    private val emptyGroup: View by lazy { findViewById(R.id.view_empty) }

    private val slotEpsilonTwo by lazy { findViewById<TextView>(R.id.tv_label) }

    private val avatarView0 by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<ImageView>(R.id.ivAvatar)
    }

    private val avatarView1 by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<ImageView>(R.id.view_root)
    }

    private val avatarView2 by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<ImageView>(R.id.ivStar)
    }

    private val fingeringSubTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvAction)
    }

    private val createCodeIcon by lazy { findViewById<ImageView>(R.id.create_code_icon) }

    private val slotMuTwo by lazy { findViewById<View>(R.id.mask_layout) }

    /**
     * 指法
     */
    private val fingeringTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvLabel)
    }

    private var dialog: HomePagePushDialog? = null

    private var emptyView2: GuideController? = null

    private var loadingHelper: LoadingErrorView? = null

    private var bubblePopup: LoadingErrorView? = null

    private var gradeDialog: GradePopup? = null

    private var loadingDialog: ImpView? = null

    private val viewTopBg: View by lazy { findViewById(R.id.view_top_bg) }

    private val tabContainer: View? by lazy { findViewById<View>(R.id.tab_container) }

    private val groupCreate: Group by lazy { findViewById(R.id.group_create) }

    private val groupWorkSwitch: Group by lazy { findViewById(R.id.group_work_switch) }

    private val closeIcon: ImageView by lazy { headerLayout.findViewById(R.id.iv_close) }

    private val backIcon: ImageView by lazy { findViewById(R.id.iv_setting) }

    private val titleView: TextView by lazy { findViewById(R.id.tv_contest_time) }

    private val hintIcon: ImageView by lazy { findViewById(R.id.iv_icon_arrow) }

    private val hintView: View by lazy { findViewById(R.id.view_mask) }

    private val actionLayout: RelativeLayout by lazy { findViewById(R.id.rl_title_bar) }

    private val contentLayout: ConstraintLayout by lazy { findViewById(R.id.cl_content) }

    private val workIcon: ImageView by lazy { findViewById(R.id.iv_arrow) }

    private val rvWorkList: RecyclerView by lazy { findViewById(R.id.rv_work_list) }

    private val cardBannerView: Banner<HomeCardInfo.SyCardListDTO, CardBannerAdapter> by lazy {
        findViewById(R.id.expand_card_banner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroy, so login events reach the fragment across
        // view recreation.
        super.onCreate(savedInstanceState)
        // 注册EventBus
        EventBus.register(this)
    }

    override fun createShimmerLayout(): ShimmerFrameLayout {
        return findViewById<ShimmerFrameLayout>(R.id.shimmer)
    }

    override fun getFragmentLayoutId(): Int {
        // The root layout comes from the layout spec, so the pad and phone specs can use different
        // layouts.
        return uiConfig.getIndexLayoutRes()
    }

    /**
     * 初始化View
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Order matters. presenter must exist before setupWorkList uses it. setupHeader inflates
        // both headers and sizes viewTopBg before the list, banners and popups read them.
        // bindViews runs last because it needs workAdapter.
        super.initView(inflater, container, savedInstanceState)
        presenter = TabState()
        setupHeader()
        setupRefresh()
        setupPermissionDialog()
        setupWorkList()
        setupBanners()
        setupPopups()
        setListeners()
        itemView?.bindViews(
            createCenterBgOrJump,
            bgImage,
            banner,
            bannerAdapter,
            skPlateBg,
            groupCreate,
            createCenterBg,
            skPlateBg,
            zfTrainBg,
            emptyGroup,
            rvWorkList,
            groupWorkSwitch,
            workAdapter,
            createCodeIcon,
            skPlateIcon,
            closeIcon,
            uiConfig.isTablet()
        )
    }

    /**
     * 显示或隐藏切换时调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing again: set dark status bar text, resume the banner, refresh card and sale data,
        // and, after the first resume, recheck grade and popup dialogs. Hiding stops the banner
        // and drops the guide.
        if (!hidden) {
            activity?.apply {
                // 设置状态栏字体颜色为暗色
                StatusBarUtils.setLightMode(this)
                if (viewModel.hasBanner()) {
                    banner.onStart(this@ExpandFragment)
                }
                refreshData()
                if (!firstResume) { // 非首次展示时才检测弹窗
                    viewModel.checkGradeInfo()
                    viewModel.checkImpPopup()
                }
                checkGuide()
            }
        } else {
            if (viewModel.hasBanner()) {
                banner.onStop(this@ExpandFragment)
            }
            releaseExpandLayout()
        }
    }

    /**
     * 设置权限开启弹窗
     */
    private fun setupPermissionDialog() {
        // Closing the permission dialog advances the shared dialog queue, like every other popup
        // here.
        dialog = HomePagePushDialog(hostActivity)
        dialog?.setCallback {
            viewModel.showNextDialog()
        }
    }

    /**
     * 增加 Header
     */
    private fun setupHeader() {
        createCenterText.text = AppConfig.getLessonName()

        val factory = LayoutInflater.from(hostActivity)
        // Two headers are inflated without a parent; setupWorkList adds both to the work adapter.
        headerLayout = factory.inflate(uiConfig.headerLayoutRes, null)

        contentView = LayoutInflater.from(hostActivity).inflate(R.layout.code_expand_header_phone_2, null)
        headerLayout2 = contentView

        // 手机端按状态栏高度调整顶部背景高度和标题栏边距
        if (!uiConfig.isTablet()) {
            val layoutParams = viewTopBg.layoutParams as ConstraintLayout.LayoutParams?
            val statusBarHeight = StatusBarUtil.getStatusBarHeight(hostActivity)
            val dp48 = ScreenUtil.dp2px(48f)
            val topBgHeight = statusBarHeight + dp48
            val titleParams = tabContainer?.layoutParams as ConstraintLayout.LayoutParams?
            layoutParams?.height = topBgHeight

            // Tab margin is the status bar height minus 11dp, floored at 0. With 72px and 33px it
            // is 39px; with 24px it is 0.
            titleParams?.topMargin = max(0, statusBarHeight - ScreenUtil.dp2px(11f))
        }
        createIcon.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // If the user-center bridge reports itself disabled, it is asked to refresh and the
            // scanner is not opened.
            val bridge = ServiceProvider.getService(UserCenterBridge::class.java)
            if (!bridge.isEnabled()) {
                bridge.refresh(activity)
                return@setOnClickListener
            }
            startActivity(Intent(activity, ScanCodeActivity::class.java))
        }
    }

    /**
     * 初始化加载失败视图
     */
    private fun setupPopups() {
        // The error view's top offset is the phone top background height set in setupHeader, so
        // this must run after it. Tablets use 0.
        val impPopHeight = if (uiConfig.isTablet()) {
            0
        } else {
            (viewTopBg.layoutParams as ConstraintLayout.LayoutParams?)?.height ?: 0
        }
        // The page-wide error view covers contentLayout. Its retry reports a new load and reloads
        // everything that failed.
        bubblePopup = LoadingErrorView(hostActivity, contentLayout, impPopHeight)
        bubblePopup?.setRetryListener {
            StatusReporter.INSTANCE.reportLoadStatus("", ExpandEventTracker.INSTANCE.sessionId, "", "")
            viewModel.loadByType(ExpandViewModel.RequestType.FAIL_ALL)
        }

        // The inline error view sits in actionLayout above the works. Its retry reloads only the
        // work list.
        loadingHelper = LoadingErrorView(hostActivity, actionLayout)
        loadingHelper?.setRetryListener {
            viewModel.loadByType(ExpandViewModel.RequestType.WORK_LIST)
        }
    }

    private val imageView by lazy {
        headerLayout2.findViewById<ImageView>(R.id.img_preview)
    }

    private lateinit var headerLayout2: View

    // 设置下拉刷新
    private fun setupRefresh() {
        refreshLayout.setOnRefreshListener { getViewModel().loadByType(ExpandViewModel.RequestType.REFRESH) }
        refreshLayout.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader, isDragging: Boolean, percent: Float,
                offset: Int, headerHeight: Int, extendHeight: Int
            ) {
                // The pull hint fades as the header is dragged; at 25% pulled, its alpha is 0.75.
                tvXLSuYang.alpha = 1 - percent
            }

            override fun onStateChanged(
                refreshLayout: RefreshLayout, oldState: RefreshState,
                newState: RefreshState
            ) {
                // Pulling stops the banner loop. Cancelling or finishing restarts it, but only
                // while the fragment is resumed.
                when (newState) {
                    RefreshState.PullDownToRefresh -> {
                        stopBannerLoop()
                    }
                    RefreshState.PullDownCanceled, RefreshState.RefreshFinish -> {
                        if (isResumed){
                            scheduleBannerStart()
                        }
                    }
                    else -> {}
                }
                //下拉刷新操作完成之后的重置
                if (oldState == RefreshState.RefreshFinish
                    && newState == RefreshState.None
                ) {
                    refreshData()
                }
            }

            override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {}
        })
        // The refresh header is pushed down by the status bar height so its content is not drawn
        // under the status bar.
        refreshHeader.setPadding(
            0,
            StatusBarUtil.getStatusBarHeight(getHostActivity()),
            0,
            0
        )
    }

    /**
     * Tracks whether the loop was last started or stopped, so the scroll listener does not repeat
     * start or stop calls on every scroll event.
     */
    private var bannerLooping = false

    private fun stopBannerLoop() {
        bannerLooping = false
        banner.isAutoLoop(false)
        banner.stop()
    }

    // 设置顶部轮播Banner
    private fun setupBanners() {
        //banner
        bannerAdapter.setPad(getUiConfig().isTablet())

        // A tap opens the banner link only when banner data exists, the network check passes and
        // it is not a repeated fast tap.
        bannerAdapter.setOnBannerListener { item, position ->
            if (!getViewModel().hasBanner()) return@setOnBannerListener
            // 检查网络是否正常
            if (!NetworkChecker.INSTANCE.ensureNetwork(getHostActivity())) {
                return@setOnBannerListener
            }
            if (FastClickUtils.isFastClick()) {
                return@setOnBannerListener
            }
            ExpandEventTracker.INSTANCE.trackEvent("GTS_003", "bannerid", item.bannerId.toString())
            UrlRouter.open(activity, item.jumpUrl)
        }
        val buildBanner = banner
        buildBanner.setIndicator(RoundLinesIndicator(getHostActivity()))
        buildBanner.getIndicator().getIndicatorConfig().setMargins(getUiConfig().getIndicatorMargins())
        if (!getUiConfig().isTablet()) {
            // Phones show neighbouring pages at the sides; tablets keep a single full page.
            buildBanner.setBannerGalleryEffect(0, 0, 10)
        }
        buildBanner.addOnPageChangeListener(cardBannerAdapter)

        buildBanner.addOnPageChangeListener(bannerPageChangeListener)
        // A third callback is registered on the inner ViewPager2, besides the two banner
        // listeners.
        buildBanner.viewPager2.registerOnPageChangeCallback(BannerPageListener(buildBanner, this))

        // Card taps use the same guards as the top banner, but check hasHomeCard and open the
        // course page URL.
        bannerAdapter2.setOnBannerListener { item, position ->
            if (!getViewModel().hasHomeCard()) return@setOnBannerListener
            if (!NetworkChecker.INSTANCE.ensureNetwork(getHostActivity())) {
                return@setOnBannerListener
            }
            if (FastClickUtils.isFastClick()) {
                return@setOnBannerListener
            }
            UrlRouter.open(activity, item.coursePageUrl)
        }
        bannerAdapter2.setPad(getUiConfig().isTablet())

        cardBanner?.setAdapter(bannerAdapter2)
        // Posted so the card banner has been measured. On tablets the card image width is set to
        // the banner's measured height.
        cardBanner?.post {
            if (getHostActivity().isFinishing) {
                return@post
            }
            val cardBuildBanner = cardBanner
            if (cardBuildBanner != null && getUiConfig().isTablet()) {
                bannerAdapter2.setImageWidth(cardBuildBanner.measuredHeight)
            }
        }
        if (!getUiConfig().isTablet()) {
            cardBanner?.setBannerGalleryEffect(8, 8, 1f)
        }
    }

    /**
     * 找到[BannerItem] itemView
     * @param position itemView所在位置
     */
    internal fun findItemView(position: Int): View? {
        // The first child of a ViewPager2 is its internal RecyclerView. The lookup returns null
        // for positions that are not laid out.
        val viewPager2 = banner.viewPager2
        val rv2 = viewPager2.getChildAt(0) as RecyclerView
        val layoutManager = rv2.layoutManager
        return layoutManager?.findViewByPosition(position)
    }

    private fun setupWorkList() {
        // The column count comes from the layout spec, and both decoration variants are given the
        // same count.
        workList.layoutManager = GridLayoutManager(getHostActivity(), getUiConfig().columnCount)
        workAdapter = WorkListAdapter(getUiConfig().isTablet())
        workList.adapter = workAdapter

        if (getUiConfig().isTablet()) {
            workList.addItemDecoration(ExSpaceItemDecorationM(12, 12, getUiConfig().columnCount, 1))
        } else {
            workList.addItemDecoration(ExSpaceItemDecoration(16, 10, 10, getUiConfig().columnCount, 1))
            // On phones the back icon, empty view and title get 16dp side margins.
            val backIconParams = backIcon?.layoutParams as ConstraintLayout.LayoutParams
            val padding16 = ScreenUtil.dp2px(16f)
            backIconParams.marginStart = padding16
            (emptyView?.layoutParams as ConstraintLayout.LayoutParams?)?.marginStart = padding16
            val titleView = this.titleView
            (titleView?.layoutParams as ConstraintLayout.LayoutParams).marginEnd = padding16
        }

        // Headers are added in order, so headerLayout sits above headerLayout2 at the top of the
        // list.
        workAdapter.addHeaderView(headerLayout)
        workAdapter.addHeaderView(headerLayout2)


        if (getUiConfig().isTablet()) {
            refreshHeader.setContentColorGray()
        }
        // After layout, the banner's y position is stored in presenter.
        banner.post { presenter.setScrollY(banner.y.toInt()) }
        workList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                updateTopBgAlpha(rv)
                // While tabIndex is 0, scrolling only updates the top background alpha and never
                // touches the loop.
                if (presenter.tabIndex == 0) {
                    return
                }
                val verticalScrollOffset = rv.computeVerticalScrollOffset()
                // The scroll offset is compared with presenter.tabIndex. With tabIndex 600, an
                // offset of 650 stops a running loop, and an offset of 500 schedules a start if
                // the loop is stopped.
                if (verticalScrollOffset > presenter.tabIndex) {
                    if (bannerLooping) {
                        stopBannerLoop()
                    }
                } else {
                    if (!bannerLooping) {
                        scheduleBannerStart()
                    }
                }
            }
        })
        workAdapter.setOnItemClickListener { adapter, view, position ->
            onWorkItemClick(adapter, view, position)
        }
    }

    // Click on a practice item: reports it and opens its page.
    private fun onWorkItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (FastClickUtils.isFastClick()) {
            return
        }
        val item = workAdapter.getItem(position)
        // Rows without a work are not opened or tracked.
        if (item.work == null) return
        ExpandEventTracker.INSTANCE.trackEvent(
            "GTS_007",
            "practiceId", item.work.practiceId.toString(),
            "subjectId", item.work.subjectId.toString()
        )
        UrlRouter.open(activity, item.work.jumpUrl)
    }

    private fun updateTopBgAlpha(rv: RecyclerView) {
        val offsetY = rv.computeVerticalScrollOffset()
        // The top background fades in over the first 40dp of scroll. At density 3 that is 120px,
        // so an offset of 60px gives 0.5, and 240px gives 2, which is clamped to 1.
        val percent =  offsetY.toFloat() / ScreenUtil.dp2px(40f)
        viewTopScrollBg.alpha = percent.coerceIn(0f, 1f)
    }

    private fun setListeners() {

        // Nothing happens until trainInfo has loaded with a creation center.
        setThrottledClickListener(createCenterBg) {
            val value = (viewModel as ExpandViewModel).trainInfo.value
            if (value != null) {
                val creationCenter = value.creationCenter
                if (creationCenter != null) {
                    ExpandEventTracker.INSTANCE.trackEvent("GTS_004", "subject_button", "0")
                    openLink(creationCenter.link, creationCenter.toast)
                }
            }
        }

        skPlateBg.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val value = (viewModel as ExpandViewModel).trainInfo.value
            // The contest and fingering taps are tracked even when trainInfo is null; openLink
            // then gets null values and opens nothing.
            ExpandEventTracker.INSTANCE.trackEvent("GTS_005")
            openLink(value?.contest?.link, value?.contest?.toast)
        }

        zfTrainBg.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            val value = (viewModel as ExpandViewModel).trainInfo.value
            ExpandEventTracker.INSTANCE.trackEvent("GTS_006")
            openLink(value?.fingering?.link, value?.fingering?.toast)
        }

        switchView.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            if (animator == null) {
                // The switch icon spins from 0 to 360 degrees while the next batch of works loads.
                animator = RotateAnimHelper.INSTANCE.createRotateAnimator(switchIcon, 0f, 360f)
            }
            animator?.start()
            (viewModel as ExpandViewModel).loadWorkList(true)
        }
    }

    private fun openLink(link: String?, toast: String?) {
            // With no link, the item's toast is shown if it has one. A link opens only when the
            // network check passes.
            if (TextUtils.isEmpty(link)) {
                if (!TextUtils.isEmpty(toast)) {
                    ToastUtils.showToast(toast)
                }
                return
            }
            if (!NetworkChecker.INSTANCE.ensureNetwork(hostActivity)) {
                return
            }
            UrlRouter.open(activity, link)
    }

    override fun observeLoading() {
        (viewModel as ExpandViewModel).absBannerList.observe(this) { list ->
            var saleInfo: SaleInfo? = null
            var homeCardInfo: HomeCardInfo? = null
            for (info in list) {
                when (info) {
                    is SaleInfo -> saleInfo = info
                    is HomeCardInfo -> homeCardInfo = info
                }
            }

            // Card data takes priority. Without it, a sale banner is shown if one exists.
            // Otherwise, logged-out users get the login default cards; logged-in users get a
            // default list of 3 on tablets, and phones hide the cards.
            if (homeCardInfo != null) {
                bindCardData(homeCardInfo, saleInfo)
            } else {
                if (hasSaleBanner(saleInfo)) {
                    showSaleBanner(saleInfo)
                } else {
                    workIcon?.visibility = View.GONE
                    if(!AppVersion.getInstance().isLogin()){
                        updateCardBanner()
                    }else{
                        if(uiConfig.isTablet()){
                            cardBanner?.visibility = View.VISIBLE
                            val adapter = bannerAdapter2
                            val data = HomeCardInfo.getDefaultList(3)
                            adapter.updateData(data)
                        }else{
                            setCardVisibility(View.GONE)
                        }
                    }
                }
            }
            val banner = cardBanner
            // On tablets the card banner's indicator is set up again on every emission, with 10dp
            // for the selected line.
            if(banner != null && uiConfig.isTablet()){
                banner.setIndicator(RoundLinesIndicator(hostActivity))
                banner.indicator.indicatorConfig.setMargins(uiConfig.getIndicatorMargins())
                banner.indicator.indicatorConfig.setSelectedWidth(BannerUtils.dp2px(10F))
            }
        }

        (viewModel as ExpandViewModel).gradeCheck.observe(this) { check ->
            if (!isVisible) {
                return@observe
            }
            // Tablets get a loading-style grade view and phones a banner-style one. Both advance
            // the dialog queue when dismissed.
            gradeDialog = if (uiConfig.isTablet()) {
                GradeLoadingView(hostActivity, GradeSimple(check.gradeId, check.eduSystem), true,
                    object : GradeDismissListener {
                        override fun onDismiss() {
                            (viewModel as ExpandViewModel).showNextDialog()
                        }
                    })
            } else {
                GradeBannerView(hostActivity, GradeSimple(check.gradeId, check.eduSystem),
                    object : GradeDismissListener {
                        override fun onDismiss() {
                            (viewModel as ExpandViewModel).showNextDialog()
                        }
                    })
            }
            gradeDialog?.refresh()
            gradeDialog?.show(null)
        }

        (viewModel as ExpandViewModel).dialogFlagData.observe(this) {
            if (!isVisible) {
                return@observe
            }
            // The permission dialog is shown only to logged-in users when it can show; its own
            // callback advances the queue then. In every other case the queue advances at once.
            if (AppVersion.getInstance().isLogin()) {
                if (dialog?.canShow() == true) {
                    dialog?.show()
                    return@observe
                }
            }
            (viewModel as ExpandViewModel).showNextDialog()
        }

        (viewModel as ExpandViewModel).scoreInfoData.observe(this) {
            // The score dialog is built from the feedback URL; nothing here advances the dialog
            // queue when it closes.
            val hostActivity: FragmentActivity = activity ?: return@observe
            AppScoreDialog.Companion.Builder(hostActivity)
                .setUrl(it.feedbackUrl)
                .build()
                .show()
        }

        (viewModel as ExpandViewModel).newFuncData.observe(this) {
            // The remaining observers hand each value to the companion helpers above.
            showNewFunc(this, it)
        }

        (viewModel as ExpandViewModel).impData.observe(this) {
            showImpPopup(this, it)
        }

        (viewModel as ExpandViewModel).upgradeShowData.observe(this){
            reportUpgradeIndex(it)
        }

        (viewModel as ExpandViewModel).workList.observe(this) {
            updateWorkList(this, it)
        }

        (viewModel as ExpandViewModel).banner.observe(this) {
            updateBanner(this, it)
        }

        (viewModel as ExpandViewModel).trainInfo.observe(this) {
            updateCreationCenter(this, it)
        }

        (viewModel as ExpandViewModel).viewState.observe(this) {
            handleStateChange(this, it)
        }

        (viewModel as ExpandViewModel).listState.observe(this) {
            handleRefreshEvent(this, it)
        }
    }

    private val avatarView3 by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<ImageView>(R.id.ivBadge)
    }

    /**
     * 显示销售Banner
     */
    private fun showSaleBanner(info: SaleInfo?) {
        if (PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect, false, 30186, arrayOf(
                SaleInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // When the sale icon is missing, cards fall back as in showEmptyCards.
        if (workIcon == null) {
            showEmptyCards()
            return
        }
        // The sale icon replaces the cards: the card banner keeps its space as INVISIBLE while the
        // card layout collapses.
        workIcon?.visibility = View.VISIBLE
        cardBanner?.visibility = View.INVISIBLE
        cardLayout?.visibility = View.GONE

        // Only the first sale item is used. An item without an image URL hides both the icon and
        // the card banner.
        val item = info?.PosSellBanner?.get(0) ?: return
        if (TextUtils.isEmpty(item.imgUrl)) {
            workIcon?.visibility = View.GONE
            cardBanner?.visibility = View.GONE
            return
        }
        // The layout changed, so the guide is rechecked before the image loads.
        checkGuide()
        ExpandEventTracker.INSTANCE.trackEvent("GTS_009", "SellBannerID", item.resourceId)
        activity?.let {
            workIcon?.let { imageView ->
                Glide.with(it).load(item.imgUrl).into(imageView)
            }
        }
        // Each call installs a new listener bound to the current item, so taps always open the
        // latest sale link.
        workIcon?.setOnClickListener { view ->
            onSaleBannerClick(this, item, view)
        }
    }

    /**
     * 显示空卡片
     */
    private fun showEmptyCards() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30187, arrayOf(),
                Void.TYPE).isSupported) {
            return
        }
        // Logged-out users get the login default cards. Logged-in tablets get a default list of 4,
        // and phones hide the cards.
        workIcon?.visibility = View.GONE
        if (!AppVersion.getInstance().isLogin()) {
            updateCardBanner()
            return
        }
        if (uiConfig.isTablet) {
            cardBanner?.visibility = View.VISIBLE
            bannerAdapter2.updateData(HomeCardInfo.getDefaultList(4))
        } else {
            setCardVisibility(View.GONE)
        }
    }

    /**
     * 绑定卡片数据
     */
    private fun bindCardData(info: HomeCardInfo?, saleInfo: SaleInfo?) {
        if (PatchProxy.proxy(arrayOf(info, saleInfo), this, changeQuickRedirect, false, 30188, arrayOf(
                HomeCardInfo::class.java, SaleInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        if (info == null) return
        val lists = info.syCardList
        // An empty or missing card list falls back to the sale banner, or else to default cards on
        // tablets or hidden cards on phones.
        if (lists.isNullOrEmpty()) {
            if (hasSaleBanner(saleInfo)) {
                showSaleBanner(saleInfo)
            } else {
                workIcon?.visibility = View.GONE
                if (uiConfig.isTablet) {
                    cardBanner?.visibility = View.VISIBLE
                    bannerAdapter2.updateData(HomeCardInfo.getDefaultList(4))
                } else {
                    setCardVisibility(View.GONE)
                }
            }
            return
        } else {
            workIcon?.visibility = View.GONE
            if (!uiConfig.isTablet) {
                setCardVisibility(View.VISIBLE)
            } else {
                cardBanner?.visibility = View.VISIBLE
            }

            // The card on screen is remembered before the data is replaced. An out-of-range index
            // makes getData throw, and that is treated as no previous card.
            val currentIndex = cardBanner?.currentItem ?: 0
            val oldData = try {
                bannerAdapter2.getData(currentIndex) as HomeCardInfo.SyCardListDTO
            } catch (e: Exception) {
                null
            }

            val courseId = oldData?.courseId ?: 0L
            val lessonId = oldData?.lessonId ?: 0L

            bannerAdapter2.updateData(lists)

            // Keep the previously shown card selected after the list is refreshed
            var find = false
            // Keeps the same card selected after an update. If course 10, lesson 3 was at index 2
            // and now sits at index 0, currentItem becomes 0. When both ids are 0 the search is
            // skipped, and with duplicates the last match wins.
            if (courseId != 0L || lessonId != 0L) {
                lists.forEachIndexed { index, it ->
                    if (it.courseId == courseId && it.lessonId == lessonId) {
                        find = true
                        cardBanner?.currentItem = index
                    }
                }
            }

            // If the previous card is gone, the banner returns to the first card.
            if (!find) {
                if (cardBanner?.currentItem != 0) {
                    cardBanner?.currentItem = 0
                }
            }

        }
    }

    /**
     * Returns true only for non-null data whose sale list has at least one item.
     */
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
        // Logged-out tablets always show the card banner with the login default cards; phones hide
        // it.
        if ((getUiConfig() as ExpandLayouts.LayoutSpec).isTablet()) {
            // 平板始终显示 card banner
            cardBanner?.visibility = View.VISIBLE
            bannerAdapter2.updateData(HomeCardInfo.getDefaultList(2 /* CardType.PAD_LOGIN */))
        } else {
            setCardVisibility(View.GONE)
        }
    }

    private fun setCardVisibility(type: Int) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 30191,
                arrayOf(Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // Visibility is written only when the card layout differs from the requested value, but
        // the guide is rechecked on every call.
        if (cardLayout?.visibility != type) {
            cardBanner?.visibility = type
            cardLayout?.visibility = type
        }
        checkGuide()
    }

    private fun checkGuide() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30192,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Any guide on screen is dismissed first. A new one is posted only when the fragment is
        // shown, no pull-to-refresh is in progress and the guide has not been marked as shown.
        emptyView2?.apply { dismiss() }
        if (isFragmentHidden) {
            return
        }
        if (refreshLayout.getState() != RefreshState.None) {
            return
        }
        if (GuideShownStore.isShown("KEY_GUIDE_EXPAND")) {
            return
        }
        postExpandGuide(bannerContainer)
    }

    private fun postExpandGuide(view: View?) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 30193,
                arrayOf(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // Posted so the anchor view has been laid out before the guide measures it.
        view?.apply {
            post { createExpandGuide(this@ExpandFragment, view) }
        }
    }

    private fun scheduleBannerStart(delayMs: Long = 0) {
        if (PatchProxy.proxy(arrayOf(delayMs), this, changeQuickRedirect, false, 30194,
                arrayOf(Long::class.java), Void.TYPE).isSupported) {
            return
        }
        // Even with the default delay of 0, the start is posted, so it runs after the current
        // frame's work.
        banner.postDelayed({
            runStartBanner(this@ExpandFragment)
        }, delayMs)
    }

    private fun startBannerLoop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30196,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The flag is set together with the banner's own loop state, so the scroll listener sees
        // the true state.
        bannerLooping = true
        banner.isAutoLoop(true)
        banner.start()
    }

    private fun resetHeaderLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30197,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Collapses the inline error area: hidden, no padding, height back to wrap_content, and
        // the main view shown.
        actionLayout.visibility = View.GONE
        actionLayout.setPadding(0, 0, 0, 0)
        actionLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        loadingHelper?.showView(BaseListView.ListViewType.MAIN_VIEW)
        headerLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    private fun showErrorView(errorTips: String?) {
        if (PatchProxy.proxy(arrayOf(errorTips), this, changeQuickRedirect, false, 30198,
                arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        actionLayout.visibility = View.VISIBLE
        groupTop.visibility = View.GONE
        // The work list is emptied, so only the inline error remains below the headers.
        workAdapter.updateList(ArrayList())
        loadingHelper?.setErrorTips(ContextCompat.getDrawable(hostActivity, R.drawable.code_w_err),
            errorTips, getString(R.string.code_o_refresh))
        // The error area gets 10dp of padding above and below.
        actionLayout.setPadding(0, ScreenUtil.dpToPx(10F), 0, ScreenUtil.dpToPx(10F))

        loadingHelper?.showView(BaseListView.ListViewType.ERROR_VIEW)

        // 布局完成后按测得的高度固定 actionLayout 的高度，尚未测量时使用 260dp
        loadingHelper?.errorView?.post {
            actionLayout.layoutParams.height = if (actionLayout.measuredHeight == 0) {
                ScreenUtil.dpToPx(260F)
            } else {
                actionLayout.measuredHeight
            }
        }
    }

    private fun resetBackground() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30199,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // An opaque white top background keeps the status bar area readable over the error view.
        viewTopScrollBg.alpha = 1f
        viewTopScrollBg.background = ColorDrawable(Color.WHITE)
    }

    override fun initData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30200,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // A fresh session id is made before the load report and first load, so both carry the same
        // id. Every check after it may queue a dialog.
        ExpandEventTracker.INSTANCE.refreshSessionId()
        StatusReporter.INSTANCE.reportLoadStatus("", ExpandEventTracker.INSTANCE.sessionId, "", "")
        viewModel.loadByType(ExpandViewModel.RequestType.ALL)
        viewModel.checkAppUpgrade()
        viewModel.checkGradeInfo()
        viewModel.checkScoreDialog()
        viewModel.checkFlagDialog()
        viewModel.checkNewFunc()
        viewModel.checkImpPopup()
    }

    fun createLayoutSpec(): ExpandLayouts.LayoutSpec {
        var result: ExpandLayouts.LayoutSpec? = null
        // When a redirect handles the call, its result is cast to the spec and returned.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30201,
                arrayOf(), ExpandLayouts.LayoutSpec::class.java).apply {
                result = this.result as? ExpandLayouts.LayoutSpec
            }.isSupported) {
            return result as ExpandLayouts.LayoutSpec
        }

        // Pads get the pad spec; every other screen gets the phone spec.
        if (ScreenUtil.isPad(hostActivity)) {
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
        // The banner is only started when there is banner data and the fragment is not hidden;
        // onHiddenChanged covers the hidden case.
        if(!viewModel.hasBanner()){
            return
        }
        // 根据onStart的生命周期回调调用对应的onStart方法，实现自动轮播
        if (!isFragmentHidden) {
            banner.onStart(this)
        }
    }

    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30203,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()

        // The first resume is skipped because initData already loads everything. Later resumes
        // refresh only once the header has been shown.
        if (!getFirstResume()) {
            if (headerShown) {
                refreshData()
                viewModel.checkGradeInfo()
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

        // Pending dialogs are dropped on every login change after the first resume.
        viewModel.clearDialogs()
        // On login, popup and grade checks run once the header has been shown. On logout, stored
        // code preferences are reset and the cards go back to the first item with the login
        // defaults.
        if (event.isLogin) {
            if (headerShown) {
                ExpandLogHolder.INSTANCE.logger.d("expand", "")
                viewModel.checkImpPopup()
                viewModel.checkGradeInfo()
            }
        } else {
            CodePreferenceManager.INSTANCE.reset()
            try {
                // Guarded because changing the current item can throw; the error is logged and the
                // default cards are still applied.
                cardBanner?.currentItem = 0
            } catch (e: Exception) {
                ExpandLogHolder.INSTANCE.logger.e("ExpandFragment", Log.getStackTraceString(e))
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
        if(!viewModel.hasBanner()){
            return
        }
        // 根据onStop的生命周期回调调用对应的onStop方法，实现自动轮播
        if (!isFragmentHidden) {
            banner.onStop(this)
        }
    }

    private fun refreshData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30207,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Home cards are reloaded only after the first resume; sale data is reloaded on every
        // call.
        if (!getFirstResume()) {
            viewModel.loadHomeCard()
        }
        viewModel.loadSale()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30208,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
        // Popups are dismissed and dropped with the view, so none keeps a destroyed view's window.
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
        // Pairs with the register call in onCreate. The banner is torn down, and the bound panel
        // is cleared and dropped.
        EventBus.unregister(this)
        banner.onDestroy(this)
        itemView?.clearContext()
        itemView = null
        releaseExpandLayout()
    }

    private fun releaseExpandLayout() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 30210,
                arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Dismisses and drops the guide. checkGuide or createExpandGuide creates a new one on
        // demand.
        emptyView2?.apply {
            dismiss()
        }
        emptyView2 = null
    }
}
