package com.syronix.yike.expand.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.util.FastClickUtils
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.StatusBarUtil
import com.baidu.homework.router2.UrlRouter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.syronix.airclass.mvvm.NetworkChecker
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.widget.dialog.imp.popup.ImpView
import com.syronix.yike.expand.R
import com.syronix.yike.expand.tab.model.BannerInfo
import com.syronix.yike.expand.tab.model.HomeCardInfo
import com.syronix.yike.expand.tab.state.TabState
import com.syronix.yike.expand.tab.view.WorkListAdapter
import com.syronix.yike.expand.tab.view.banner.CardBannerAdapter
import com.syronix.yike.expand.tab.view.banner.ExpandBannerAdapter
import com.syronix.yike.expand.tab.view.decoration.ExSpaceItemDecoration
import com.syronix.yike.expand.tab.view.decoration.ExSpaceItemDecorationM
import com.syronix.yike.expand.tracking.ExpandEventTracker
import com.dradenor.banner.Banner
import com.dradenor.banner.indicator.RoundLinesIndicator

class ExpandFragment : BaseFragment<ExpandViewModel>() {
    private val tvXLSuYang: TextView by lazy { binding.flTopGradle.findViewById<TextView>(R.id.tvXLSuYang) }
    private val ivQrCode: ImageView by lazy { binding.flTopGradle.findViewById(R.id.ivQrCode) }

    /*
     * banner
     */
    private val bannerAdapter by lazy {
        ExpandBannerAdapter().apply {
            setPad(
                getUiConfig().isTablet()
            )
        }
    }
    private val banner by lazy {
        headerLayout2.findViewById<Banner<BannerInfo.BannerItem, ExpandBannerAdapter>>(R.id.banner)
    }
    private val bannerAdapter2 by lazy {
        CardBannerAdapter()
    }
    private val createIcon by lazy {
        headerLayout2.findViewById<View>(R.id.createIcon)
    }
    private val imageView by lazy {
        headerLayout2.findViewById<ImageView>(R.id.img_preview)
    }
    private lateinit var headerLayout2: View
    private lateinit var headerLayout: View
    private lateinit var presenter: TabState
    private lateinit var workAdapter: WorkListAdapter
    private var impView: ImpView? = null
    private var headerShown = false
    private val cardLayout by lazy {
        headerLayout2.findViewById<RecyclerView>(R.id.classRoom)
    }
    private val cardBanner: Banner<HomeCardInfo.SyCardListDTO, CardBannerAdapter>? by lazy {
        headerLayout2.findViewById<Banner<HomeCardInfo.SyCardListDTO, CardBannerAdapter>>(R.id.cardBanner)
    }
    private val cardBannerAdapter = PageChangeListener(this)

    // 设置下拉刷新
    private fun setupRefresh() {
        refreshLayout.setOnRefreshListener { getViewModel().loadByType(ExpandViewModel.RequestType.REFRESH) }
        refreshLayout.setOnMultiListener(object : SimpleMultiListener() {
            override fun onHeaderMoving(
                header: RefreshHeader, isDragging: Boolean, percent: Float,
                offset: Int, headerHeight: Int, extendHeight: Int
            ) {
                // The label fades as the header opens: percent 0 keeps it opaque, 0.5 gives half
                // alpha, and 1 makes it fully transparent.
                tvXLSuYang.alpha = 1 - percent
            }

            override fun onStateChanged(
                refreshLayout: RefreshLayout, oldState: RefreshState,
                newState: RefreshState
            ) {
                when (newState) {
                    RefreshState.PullDownToRefresh -> {
                        // The banner is reloaded as soon as the pull starts. Looping resumes on
                        // cancel or finish, but only while the fragment is resumed, so a hidden
                        // fragment never restarts it.
                        reloadBanner()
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
                    // Reloads the data only once the finish animation has fully returned to None,
                    // so the list resets after the pull-to-refresh gesture is over, not while the
                    // header is still closing.
                    reloadData()
                }
            }

            override fun onHeaderFinish(header: RefreshHeader?, success: Boolean) {}
        })
        // The top padding equals the status bar height, so the header content starts below the
        // status bar.
        refreshHeader.setPadding(
            0,
            StatusBarUtil.getStatusBarHeight(getHostActivity()),
            0,
            0
        )
    }


    private fun stopBannerLoop() {
        banner.isAutoLoop(false)
        banner.stop()
    }

    // 设置顶部轮播Banner
    private fun setupBanners() {
        //banner
        bannerAdapter.pad = getUiConfig().isTablet()

        // A click is ignored unless banner data exists, the network is available and it is not a
        // repeated fast click.
        bannerAdapter.setOnBannerListener { item, position ->
            if (!getViewModel().hasBanner()) return@setOnBannerListener
            // 检查网络是否正常
            if (!NetworkChecker.ensureNetwork(getHostActivity())) {
                return@setOnBannerListener
            }
            if (FastClickUtils.isFastClick()) {
                return@setOnBannerListener
            }
            ExpandEventTracker.trackEvent("GTS_003", "bannerid", item.bannerId.toString())
            UrlRouter.openUrl(activity, item.jumpUrl)
        }
        val buildBanner = banner
        buildBanner.setIndicator(RoundLinesIndicator(getHostActivity()))
        buildBanner.getIndicator().getIndicatorConfig().setMargins(getUiConfig().getIndicatorMargins())
        if (!getUiConfig().isTablet()) {
            // The horizontal banner margin is applied on phones only. Tablets keep the default.
            buildBanner.setMarginHorizon(10)
        }
        buildBanner.addOnPageChangeListener(cardBannerAdapter)

        val pageChangingListener = PageChangingListener(buildBanner,this)
        buildBanner.addOnPageChangingListener(pageChangingListener)

        bannerAdapter2.setOnBannerListener { item, position ->
            if (!getViewModel().hasCardBanner()) return@setOnBannerListener
            if (!NetworkChecker.ensureNetwork(getHostActivity())) {
                return@setOnBannerListener
            }
            if (FastClickUtils.isFastClick()) {
                return@setOnBannerListener
            }
            UrlRouter.openUrl(activity, item.coursePageUrl)
        }
        bannerAdapter2.pad = getUiConfig().isTablet()

        cardBanner?.setAdapter(bannerAdapter2)
        // Runs after layout so measuredHeight is set. It is skipped when the host activity is
        // finishing.
        cardBanner?.post {
            if (getHostActivity().isFinishing) {
                return@post
            }
            val cardBuildBanner = cardBanner
            if (cardBuildBanner != null && getUiConfig().isTablet()) {
                // On tablets the card image width is taken from the banner's measured height.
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
    private fun findItemView(position: Int): View? {
        val viewPager2 = banner.viewPager2
        // Reaches the internal RecyclerView as the first child of the ViewPager2. The cast throws
        // if that child is anything else.
        val rv2 = viewPager2.getChildAt(0) as RecyclerView
        val layoutManager = rv2.layoutManager
        // Returns null when the position is not currently laid out.
        return layoutManager?.findViewByPosition(position)
    }

    private fun setupWorkList() {
        // The span count and both item decorations use the same columnCount, so the spacing lines
        // up with the grid.
        workList.layoutManager = GridLayoutManager(getHostActivity(), getUiConfig().columnCount)
        workAdapter = WorkListAdapter(getUiConfig().isTablet())
        workList.adapter = workAdapter

        if (getUiConfig().isTablet()) {
            workList.addItemDecoration(ExSpaceItemDecorationM(12, 12, getUiConfig().columnCount, 1))
        } else {
            workList.addItemDecoration(ExSpaceItemDecoration(16, 10, 10, getUiConfig().columnCount, 1))
            val backIconParams = backIcon?.layoutParams as ConstraintLayout.LayoutParams
            val padding16 = ScreenUtil.dp2px(16f)
            backIconParams.marginStart = padding16
            (emptyView?.layoutParams as ConstraintLayout.LayoutParams?)?.marginStart = padding16
            val titleView = title
            (titleView?.layoutParams as ConstraintLayout.LayoutParams).marginEnd = padding16
        }

        // Header order matters: headerLayout sits above headerLayout2, which holds the banners and
        // the card list.
        workAdapter.addHeaderView(headerLayout)
        workAdapter.addHeaderView(headerLayout2)


        if (getUiConfig().isTablet()) {
            refreshHeader.setContentColorGray()
        }
        // Posted so banner.y is read after layout has placed the header.
        banner.post { presenter.setScrollY(banner.y.toInt()) }
        workList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                setupRecyclerView(rv)
                // A tabIndex of 0 turns off the scroll-driven banner control. Otherwise, scrolling
                // past tabIndex reloads the banner and scrolling back above it restarts the loop.
                if (presenter.tabIndex == 0) {
                    return
                }
                val verticalScrollOffset = rv.computeVerticalScrollOffset()
                if (verticalScrollOffset > presenter.tabIndex) {
                    // onScrolled fires on every scroll step, so the isAutoLoop() checks keep each
                    // switch to one call per crossing.
                    if (banner.isAutoLoop()) {
                        reloadBanner()
                    }
                } else {
                    if (!banner.isAutoLoop()) {
                        scheduleBannerStart()
                    }
                }
            }
        })
        workAdapter.setOnItemClickListener { adapter, view, position ->
            onWorkItemClick(adapter, view, position)
        }
    }


    companion object
}
