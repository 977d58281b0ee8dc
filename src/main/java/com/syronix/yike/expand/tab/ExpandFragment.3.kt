package com.syronix.yike.expand.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.baidu.homework.livecommon.util.LoadingErrorView
import com.syronix.airclass.mvvm.device.DeviceProfile
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.yike.expand.tab.helper.ExpandTabHelper
import com.syronix.yike.expand.tab.model.BannerInfo
import com.syronix.yike.expand.tab.view.banner.ExpandBannerAdapter
import com.dradenor.banner.Banner

/**
 * Views are resolved by id through lazy delegates rather than bound up front.
 */
class ExpandFragment : BaseFragment<ExpandViewModel>() {

    /**
     * These four start as null and stay null until assigned, so every use has to handle null.
     */
    private var primaryView: View? = null
    private var secondaryView: View? = null
    private var tabHelper: ExpandTabHelper? = null
    private var loadingErrorView: LoadingErrorView? = null

    override fun createUiConfig(): DeviceProfile =
        scheduleResumeRefresh()

    /**
     * Each lazy lookup runs once, on first read, and then keeps its result. It must not be read
     * before the fragment's view exists. If the view is later recreated, the cached reference
     * still points at the old view.
     */
    private val headerSpacer by lazy { findViewAs<View>(R.id.header_layout_spacer) }
    private val slotBeta by lazy { findViewAs<View>(R.id.status_bar_view) }
    private val headerView by lazy { findViewAs<ImageView>(R.id.iv_top_scroll_bg) }
    private val bgImage by lazy { findViewAs<ImageView>(R.id.scroll_bg) }
    private val viewTopScrollBg by lazy { findViewAs<View>(R.id.view_top_scroll_bg) }
    private val slotZeta by lazy { findViewAs<View>(R.id.tab_container) }
    private val tvXLSuYang by lazy { findViewAs<TextView>(R.id.tv_xl_su_yang) }
    private val ivQrCode by lazy { findViewAs<ImageView>(R.id.iv_qr_code) }
    private val bannerLayout by lazy { findViewAs<Banner<BannerInfo.BannerItem, ExpandBannerAdapter>>(R.id.banner_layout) }
    /**
     * Created once per fragment instance and not tied to a layout lookup, so it lives as long as
     * the fragment object.
     */
    private val bannerAdapter by lazy { ExpandBannerAdapter() }
    private val bannerContainer by lazy { findViewAs<View>(R.id.banner_container) }
    private val guideView by lazy { findViewAs<View>(R.id.v_expand_guide) }
    private val emptyView by lazy { findViewAs<View>(R.id.empty_view) }
    private val createGroup by lazy { findViewAs<Group>(R.id.create_group) }
    private val createCenterText by lazy { findViewAs<TextView>(R.id.tv_desc) }
    private val backgroundView by lazy { findViewAs<TextView>(R.id.tv_study_count) }
    private val groupTop by lazy { findViewAs<Group>(R.id.group_top) }
    private val createCenterBgOrJump by lazy { findViewAs<View>(R.id.view_divider) }
    private val createPortrait0 by lazy { findViewAs<ImageView>(R.id.iv_avatar) }
    private val banner by lazy { findViewAs<ImageView>(R.id.iv_root) }
    private val bannerAdapter2 by lazy { findViewAs<ImageView>(R.id.iv_star) }
    private val createPortrait3 by lazy { findViewAs<ImageView>(R.id.iv_badge) }
    private val createCenterBg by lazy { findViewAs<View>(R.id.view_shadow) }
    private val createIcon by lazy { findViewAs<ImageView>(R.id.iv_icon) }
    private val skPlateBg by lazy { findViewAs<View>(R.id.view_mask) }
    private val creationTitle by lazy { findViewAs<TextView>(R.id.tv_count) }
    private val creationSubTitle by lazy { findViewAs<TextView>(R.id.tv_tag) }
    private val emptyGroup by lazy { findViewAs<ImageView>(R.id.iv_arrow) }
    private val slotEpsilonTwo by lazy { findViewAs<TextView>(R.id.tv_label) }
    private val avatarView0 by lazy { findViewAs<TextView>(R.id.tv_action) }
    private val avatarView1 by lazy { findViewAs<View>(R.id.view_root_container) }
    private val avatarView2 by lazy { findViewAs<ImageView>(R.id.iv_avatar2) }
    private val changeListText by lazy { findViewAs<View>(R.id.tv_change) }
    private val fingeringSubTitle by lazy { findViewAs<TextView>(R.id.qrcode_sub_title) }
    private val createCodeIcon by lazy { findViewAs<ImageView>(R.id.create_code_icon) }
    private val slotMuTwo by lazy { findViewAs<View>(R.id.mask_layout) }
    private val contestTitle by lazy { findViewAs<TextView>(R.id.qrcode_title) }
    private val contestSubTitle by lazy { findViewAs<TextView>(R.id.qrcode_tips) }
    private val refreshLayout by lazy { findViewAs<ImageView>(R.id.calendar_view) }
    private val fingeringTitle by lazy { findViewAs<TextView>(R.id.qrcode_main_title) }

    // 是否显示了header
    private var headerShown = false
    /**
     * Unlike the other lookups, NONE takes no lock, so the first read must come from a single
     * thread. Otherwise the initializer can run more than once.
     */
    private val cardFrameView by lazy ( LazyThreadSafetyMode.NONE) { findViewAs<ConstraintLayout>(R.id.card_frame) }

    companion object
}
