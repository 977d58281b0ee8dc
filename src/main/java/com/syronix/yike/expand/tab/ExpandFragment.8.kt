package com.syronix.yike.expand.tab

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.baidu.homework.common.ui.list.core.BaseListView
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.util.FastClickUtils
import com.baidu.homework.livecommon.util.LoadingErrorView
import com.baidu.homework.livecommon.util.ToastUtils
import com.baidu.homework.router.JumpHelper
import com.bumptech.glide.Glide
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.expand.R
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.widget.dialog.imp.popup.ImpView
import com.syronix.yike.expand.log.RotateAnimHelper
import com.syronix.yike.expand.tab.model.HomeCardInfo
import com.syronix.yike.expand.tab.model.SaleInfo
import com.syronix.yike.expand.tab.view.codeexpand.CodeExpandPanel
import com.syronix.yike.expand.tab.view.grade.GradePopup
import com.syronix.yike.expand.tab.view.guide.GuideController
import com.syronix.yike.expand.tab.view.state.PageState
import com.syronix.yike.expand.tab.view.state.ViewState
import com.syronix.yike.expand.tracking.ExpandEventTracker

class ExpandFragment : BaseFragment() {

    private var contentView: View? = null

    private var emptyView2: GuideController? = null

    private var loadingHelper: LoadingErrorView? = null
    private var bubblePopup: LoadingErrorView? = null
    private var gradeDialog: GradePopup? = null
    private var animator: ObjectAnimator? = null
    private var loadingDialog: ImpView? = null
    private var itemView: CodeExpandPanel? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private fun handleStateChange(fragment: ExpandFragment, state: ViewState) {
            // When a patch handles this call, its result replaces the whole body, so nothing below
            // runs.
            if (PatchProxy.proxy(
                    arrayOf(fragment, state),
                    null, changeQuickRedirect, true, 30240, arrayOf(
                        ExpandFragment::class.java,
                        ViewState::class.java
                    ), Void.TYPE
                ).isSupported
            ) return
            // The guide stays only in the Normal state; every other state closes it first.
            if (state != ViewState.Normal) {
                fragment.emptyView2?.dismiss()
            }
            when (state) {
                ViewState.Idle -> {
                    if (fragment.uiConfig.isTablet) {
                        fragment.workBg?.visibility = View.VISIBLE
                    }
                    fragment.itemView?.reset()
                    fragment.resetHeaderLayout()
                    fragment.bubblePopup?.showView(BaseListView.ListViewType.MAIN_VIEW)
                    fragment.showShimmer()
                }

                ViewState.Normal -> {
                    val shimmerFrameLayout = fragment.shimmerLayout
                    // Content is revealed only while the shimmer is showing, so a later Normal
                    // state does not show the content again.
                    if (shimmerFrameLayout?.isShimmerVisible == true) {
                        fragment.hideShimmer()
                        fragment.itemView?.showContent()
                        if (fragment.uiConfig.isTablet) {
                            fragment.workBg?.visibility = View.GONE
                        }
                    }

                    fragment.ivIcon?.setImageResource(R.drawable.code_create_ic)
                    fragment.ivArrow.setImageResource(R.drawable.code_sk_ic)
                    fragment.closeIcon.setImageResource(R.drawable.code_zf_ic)
                    fragment.refreshLayout.finishRefresh()

                    fragment.bubblePopup?.showView(BaseListView.ListViewType.MAIN_VIEW)

                    // Posted so the list is set up after the pending layout pass of rvWorkList.
                    fragment.rvWorkList.post {
                        fragment.setupRecyclerView(fragment.rvWorkList)
                    }

                }

                ViewState.Hidden -> {
                    // A failed refresh is reported so the pull-to-refresh header ends in its
                    // failed state.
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

                ViewState.Empty -> {
                    // Same failure handling as Hidden, but with the server error image and text.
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
            if (PatchProxy.proxy(
                    arrayOf(fragment, state),
                    null, changeQuickRedirect, true, 30241, arrayOf(
                        ExpandFragment::class.java,
                        PageState::class.java
                    ), Void.TYPE
                ).isSupported
            ) return
            // Any running rotation is stopped before handling the state, whatever the state is.
            RotateAnimHelper.cancelAnimator(fragment.animator)
            when (state) {
                PageState.Loading -> {
                    fragment.getGroupTop().visibility = View.VISIBLE
                    fragment.resetHeaderLayout()
                }

                PageState.Ready -> {
                    ToastUtils.showToast(R.string.code_o_refresh_success)
                }

                is PageState.ErrorState -> {
                    // With no message the full error view replaces the page; with a message only a
                    // toast is shown and the page stays as it is.
                    if (TextUtils.isEmpty(state.error)) {
                        fragment.showErrorView(fragment.getString(R.string.code_error_network))
                    } else {
                        ToastUtils.showToast(state.error)
                    }
                }

                is PageState.FailedState -> {
                    // Same rule as ErrorState, with the no-data text as the fallback.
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

            // Repeated taps are dropped; without an activity neither the event nor the jump
            // happens.
            if (FastClickUtils.isFastClick()) return
            fragment.activity ?: return
            ExpandEventTracker.trackEvent("GTS_008", "SellBannerID", item.resourceId)
            JumpHelper.jump(fragment.activity, item.jumpUrl)
        }
    }

    /**
     * 显示销售Banner
     */
    private fun showSaleBanner(info: SaleInfo?) {
        if (PatchProxy.proxy(arrayOf(info), this, changeQuickRedirect, false, 30186, arrayOf(
                SaleInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Without the work icon view there is nowhere to show the banner, so the empty cards are
        // shown instead.
        if (getWorkIcon() == null) {
            showEmptyCards()
            return
        }
        getWorkIcon()?.visibility = View.VISIBLE
        getBannerView()?.visibility = View.INVISIBLE
        getConstraintLayoutView()?.visibility = View.GONE

        // Only the first banner entry is used; with no info or list, the icon stays visible and
        // the banner stays invisible.
        val item = info?.PosSellBanner?.get(0) ?: return
        // An entry without an image hides both the icon and the banner.
        if (TextUtils.isEmpty(item.imgUrl)) {
            getWorkIcon()?.visibility = View.GONE
            getBannerView()?.visibility = View.GONE
            return
        }
        checkGuide()
        ExpandEventTracker.trackEvent("GTS_009", "SellBannerID", item.resourceId)
        activity?.let {
            getWorkIcon()?.let { imageView ->
                Glide.with(it).load(item.imgUrl).into(imageView)
            }
        }
        getWorkIcon()?.setOnClickListener { view ->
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
        getWorkIcon()?.visibility = View.GONE
        // When AppVersion is not enabled, updateCardBanner decides the layout instead of the
        // tablet or phone rules below.
        if (!AppVersion.getInstance().isEnabled()) {
            updateCardBanner()
            return
        }
        if (uiConfig.isTablet) {
            getBannerView()?.visibility = View.VISIBLE
            // Tablets always show a banner, filled with four default cards when there is no real
            // data.
            getBannerAdapter2().updateData(HomeCardInfo.getDefaultList(4))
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
        // Null info leaves every view as it was.
        if (info == null) return
        val lists = info.syCardList
        // With no cards, a sale banner takes the slot if there is one; otherwise the same
        // placeholder as showEmptyCards is used.
        if (lists.isNullOrEmpty()) {
            if (hasSaleBanner(saleInfo)) {
                showSaleBanner(saleInfo)
            } else {
                getWorkIcon()?.visibility = View.GONE
                if (uiConfig.isTablet) {
                    getBannerView()?.visibility = View.VISIBLE
                    getBannerAdapter2().updateData(HomeCardInfo.getDefaultList(4))
                } else {
                    setCardVisibility(View.GONE)
                }
            }
            return
        } else {
            getWorkIcon()?.visibility = View.GONE
            if (!uiConfig.isTablet) {
                setCardVisibility(View.VISIBLE)
            } else {
                getBannerView()?.visibility = View.VISIBLE
            }

            val currentIndex = getBannerView()?.currentItem ?: 0
            // A failed cast or an index past the old data yields null, which is treated as no
            // previous card.
            val oldData = try {
                getBannerAdapter2().getData(currentIndex) as HomeCardInfo.SyCardListDTO
            } catch (e: Exception) {
                null
            }

            val courseId = oldData?.courseId ?: 0L
            val lessonId = oldData?.lessonId ?: 0L

            // The ids of the card in view are read before this call, because the adapter's old
            // data is replaced here.
            getBannerAdapter2().updateData(lists)

            // Keep the previously shown card selected after the list is refreshed
            var find = false
            // Zero for both ids means no card was read before, so no attempt is made to find it
            // again.
            if (courseId != 0L || lessonId != 0L) {
                // The loop does not stop at a match, so if several cards share both ids the last
                // one stays selected.
                lists.forEachIndexed { index, it ->
                    if (it.courseId == courseId && it.lessonId == lessonId) {
                        find = true
                        getBannerView()?.currentItem = index
                    }
                }
            }

            // Selection returns to the first card only when the old one is gone, and is set only
            // if it is not already there.
            if (!find) {
                if (getBannerView()?.currentItem != 0) {
                    getBannerView()?.currentItem = 0
                }
            }

        }
    }
}
