package com.syronix.yike.expand.tab

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.utils.StatusBarUtils
import com.baidu.homework.eventbus.core.EventBus
import com.baidu.homework.livecommon.util.AppConfig
import com.baidu.homework.livecommon.util.FastClickUtils
import com.baidu.homework.livecommon.util.LoadingErrorView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.SystemBarUtil
import com.facebook.shimmer.ShimmerFrameLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syronix.airclass.expand.R
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.widget.dialog.imp.popup.ImpView
import com.syronix.airclass.widget.dialog.base.HomePagePushDialog
import com.syronix.services.api.usercenter.UserCenterBridge
import com.syronix.services.provider.ServiceProvider
import com.syronix.yike.expand.tab.model.BannerInfo
import com.syronix.yike.expand.tab.model.HomeCardInfo
import com.syronix.yike.expand.tab.state.TabState
import com.syronix.yike.expand.tab.view.WorkListAdapter
import com.syronix.yike.expand.tab.view.banner.CardBannerAdapter
import com.syronix.yike.expand.tab.view.banner.ExpandBannerAdapter
import com.syronix.yike.expand.tab.view.codeexpand.CodeExpandPanel
import com.syronix.yike.expand.tab.view.grade.GradePopup
import com.syronix.yike.expand.tab.view.guide.GuideController
import com.syronix.yike.expand.tab.widget.ExpandRefreshHeader
import com.syronix.yike.expand.tracking.ExpandEventTracker
import com.syronix.yike.expand.tracking.StatusReporter
import com.syronix.yike.scan.activity.ScanCodeActivity
import com.dradenor.banner.Banner
import kotlin.math.max

class ExpandFragment : BaseFragment<ExpandViewModel>() {

    companion object

    private lateinit var contentView: View

    private lateinit var headerLayout: View

    private var dialog: HomePagePushDialog? = null

    private lateinit var presenter: TabState

    private lateinit var workAdapter: WorkListAdapter

    private var emptyView2: GuideController? = null

    private var loadingHelper: LoadingErrorView? = null

    private var bubblePopup: LoadingErrorView? = null

    private var gradeDialog: GradePopup? = null

    private var animator: ObjectAnimator? = null

    private var loadingDialog: ImpView? = null

    private val createCenterBgOrJump: View by lazy { requireView().findViewById(R.id.view_head) }
    private val bgImage: ImageView by lazy { requireView().findViewById(R.id.iv_bg) }
    private val viewTopBg: View by lazy { requireView().findViewById(R.id.view_top_bg) }
    private val tabContainer: View? by lazy { requireView().findViewById<View>(R.id.tab_container) }
    private val createCenterText: TextView by lazy { requireView().findViewById(R.id.tv_title_bar) }
    private val createIcon: ImageView by lazy { requireView().findViewById(R.id.iv_qr_code) }
    private val banner: Banner<BannerInfo.BannerItem, ExpandBannerAdapter> by lazy {
        requireView().findViewById(R.id.banner_code_expand)
    }
    private val bannerAdapter: ExpandBannerAdapter by lazy {
        ExpandBannerAdapter()
    }
    private val skPlateBg: View by lazy { requireView().findViewById(R.id.view_guide) }
    private val emptyGroup: View by lazy { requireView().findViewById(R.id.view_empty) }
    private val groupCreate: Group by lazy { requireView().findViewById(R.id.group_create) }
    private val groupWorkSwitch: Group by lazy { requireView().findViewById(R.id.group_work_switch) }
    private val closeIcon: ImageView by lazy { headerLayout.findViewById(R.id.iv_close) }
    private val backIcon: ImageView by lazy { requireView().findViewById(R.id.iv_setting) }
    private val titleView: TextView by lazy { requireView().findViewById(R.id.tv_contest_time) }
    private val hintIcon: ImageView by lazy { requireView().findViewById(R.id.iv_icon_arrow) }
    private val hintView: View by lazy { requireView().findViewById(R.id.view_mask) }
    private val actionLayout: RelativeLayout by lazy { requireView().findViewById(R.id.rl_title_bar) }
    private val contentLayout: ConstraintLayout by lazy { requireView().findViewById(R.id.cl_content) }
    private val refreshLayout: SmartRefreshLayout by lazy { requireView().findViewById(R.id.refresh_layout) }
    private val refreshHeader: ExpandRefreshHeader by lazy { requireView().findViewById(R.id.expand_refresh_header) }
    private val workIcon: ImageView by lazy { requireView().findViewById(R.id.iv_arrow) }
    private val rvWorkList: RecyclerView by lazy { requireView().findViewById(R.id.rv_work_list) }

    private var itemView: CodeExpandPanel? = null

    private val cardLayout: ConstraintLayout by lazy { requireView().findViewById(R.id.expand_card) }
    private val cardFrameView: View by lazy { requireView().findViewById(R.id.expand_card_bg) }
    private val cardBannerView: Banner<HomeCardInfo.SyCardListDTO, CardBannerAdapter> by lazy {
        requireView().findViewById(R.id.expand_card_banner)
    }
    private val cardBannerAdapter: CardBannerAdapter by lazy {
        CardBannerAdapter()
    }
    private val pageChangeListener = PageChangeListener().apply {
        runBlock = {
            checkGuide(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 注册EventBus
        EventBus.register(this)
    }

    override fun createShimmerLayout(): ShimmerFrameLayout {
        return findViewById<ShimmerFrameLayout>(R.id.shimmer)
    }

    override fun getFragmentLayoutId(): Int {
        return layoutSpec.getIndexLayoutRes()
    }

    /**
     * 初始化View
     */
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        super.initView(inflater, container, savedInstanceState)
        presenter = TabState()
        setupViews()
        setupHeader()
        setupRefresh()
        setupPermissionDialog()
        setupWorkList()
        setupBanners()
        setupPopups()
        itemView?.bindViews(
            createCenterBgOrJump,
            bgImage,
            banner,
            bannerAdapter,
            skPlateBg,
            groupCreate,
            viewCreateCenterBg,
            viewSKPlateBg,
            viewZFTrainBg,
            emptyGroup,
            rvWorkList,
            groupWorkSwitch,
            workAdapter,
            ivIcon,
            ivArrow,
            closeIcon,
            layoutSpec.isTablet()
        )
    }

    /**
     * 显示或隐藏切换时调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            activity?.apply {
                // 设置状态栏字体颜色为暗色
                StatusBarUtils.setLightMode(this)
                if (viewModel.hasBanner()) {
                    banner.onStart(this@ExpandFragment)
                }
                refreshData()
                if (!firstResume) { // 非首次展示时才检测弹窗
                    viewModel.checkGrade()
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
        dialog = HomePagePushDialog(mActivity)
        dialog?.setCallback {
            viewModel.showNextDialog()
        }
    }

    /**
     * 增加 Header
     */
    private fun setupHeader() {
        createCenterText.text = AppConfig.getLessonName()

        val factory = LayoutInflater.from(mActivity)
        headerLayout = factory.inflate(layoutSpec.headerLayoutId(), null)

        contentView = LayoutInflater.from(mActivity).inflate(R.layout.code_expand_header_phone_2, null)

        // 手机端按状态栏高度调整顶部背景高度和标题栏边距
        if (!layoutSpec.isTablet()) {
            val layoutParams = viewTopBg.layoutParams as ConstraintLayout.LayoutParams?
            val statusBarHeight = SystemBarUtil.getStatusBarHeight(mActivity)
            val dp48 = ScreenUtil.dp2px(48f)
            val topBgHeight = statusBarHeight + dp48
            val titleParams = tabContainer?.layoutParams as ConstraintLayout.LayoutParams?
            layoutParams?.height = topBgHeight

            titleParams?.topMargin = max(0, statusBarHeight - ScreenUtil.dp2px(11f))
        }
        createIcon.setOnClickListener {
            if (FastClickUtils.isFastClick()) {
                return@setOnClickListener
            }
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
        val impPopHeight = if (layoutSpec.isTablet()) {
            0
        } else {
            (viewTopBg.layoutParams as ConstraintLayout.LayoutParams?)?.height ?: 0
        }
        bubblePopup = LoadingErrorView(mActivity, contentLayout, impPopHeight)
        bubblePopup?.setRetryListener {
            StatusReporter.reportLoadStatus("", ExpandEventTracker.getSessionId())
            viewModel.loadByType(ExpandViewModel.RequestType.FAIL_ALL)
        }

        loadingHelper = LoadingErrorView(mActivity, actionLayout)
        loadingHelper?.setRetryListener {
            viewModel.loadByType(ExpandViewModel.RequestType.WORK_LIST)
        }
    }

}
