package com.syronix.yike.expand.tab

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.syronix.airclass.expand.R
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.yike.expand.layout.ExpandLayouts
import com.syronix.yike.expand.tab.model.BannerInfo
import com.syronix.yike.expand.tab.model.HomeCardInfo
import com.syronix.yike.expand.tab.view.banner.CardBannerAdapter
import com.syronix.yike.expand.tab.view.banner.ExpandBannerAdapter
import com.syronix.yike.expand.tab.view.codeexpand.CodeExpandPanel
import com.syronix.yike.expand.tab.widget.ExpandRefreshHeader
import com.syronix.yike.expand.tracking.ExpandEventTracker
import com.dradenor.banner.Banner
import com.dradenor.banner.listener.OnPageChangeListener
import com.dradenor.yike.mvp.util.ChangeSkinUtil

class ExpandFragment : BaseFragment() {

    companion object

    /**
     * Each lazy view is looked up on first access and cached from then on. It must not be read
     * before headerLayout exists, or a stale or null view is kept.
     */
    private val headerSpacer by lazy {
        headerLayout.findViewById<View>(R.id.viewTopBgBack)
    }

    private val topBg by lazy {
        headerLayout.findViewById<View>(R.id.viewTopBg)
    }

    private val headerView by lazy {
        headerLayout.findViewById<ImageView>(R.id.ivTextTureBack)
    }

    private val bgImage by lazy {
        headerLayout.findViewById<ImageView>(R.id.ivTextTure)
    }

    /**
     * Looked up in the fragment's own view, not in a header.
     */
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

    /**
     * Starts empty and is filled with banner data later.
     */
    private val bannerAdapter by lazy {
        ExpandBannerAdapter(arrayListOf())
    }

    private val bannerContainer by lazy {
        headerLayout.findViewById<View>(R.id.viewTrainBgTop)
    }

    private val guideView by lazy {
        headerLayout.findViewById<View>(R.id.viewTrainFrame)
    }

    /**
     * Work-list header views come from headerLayout2, not headerLayout.
     */
    private val workTitleFrame by lazy {
        headerLayout2.findViewById<View>(R.id.viewWorkTitleFrame)
    }

    private val createGroup by lazy {
        headerLayout.findViewById<Group>(R.id.groupCreate)
    }

    private val createCenterText by lazy {
        headerLayout.findViewById<TextView>(R.id.tvCreateCenter)
    }

    private val createCenterDesc  by lazy {
        headerLayout.findViewById<TextView>(R.id.tvCreateDesc)
    }

    private val workSwitchGroup by lazy {
        headerLayout2.findViewById<Group>(R.id.groupWorkSwitch)
    }

    private val createCenterBgOrJump by lazy {
        // The tablet layout uses the create-center background view and other layouts use the jump
        // button, decided once on first access.
        headerLayout.findViewById<View>(if ((uiConfig as ExpandLayouts.LayoutSpec).isTablet) R.id.viewCreateCenterBg else R.id.btnCreateCenterJump)
    }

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

    private val createIcon by lazy {
        headerLayout.findViewById<ImageView>(R.id.ivCreateIc)
    }

    private val skPlateBg by lazy {
        headerLayout.findViewById<View>(R.id.viewSKPlateBg)
    }
    private val creationTitle by lazy {
        headerLayout.findViewById<TextView>(R.id.tvSKPlate)
    }
    private val creationSubTitle by lazy {
        headerLayout.findViewById<TextView>(R.id.tvSKDesc)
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

    private val rootLayout: ConstraintLayout by lazy {
        findViewById(R.id.constraintRoot)
    }

    private val refreshLayout: SmartRefreshLayout by lazy {
        findViewById(R.id.refreshLayout)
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
     * Each fragment instance gets its own panel.
     */
    private var itemView: CodeExpandPanel = CodeExpandPanel()

    /**
     * Header is treated as shown until something sets this to false.
     */
    var headerShown: Boolean = true

    private val cardLayout by lazy {
        headerLayout.findViewById<ConstraintLayout>(R.id.constraintCardLayout)
    }

    /**
     * 卡片背景边框View
     */
    private val cardFrameView by lazy {
        headerLayout.findViewById<View>(R.id.viewCardFrame)
    }

    // On tablets the card banner sits in the header, otherwise inside the card layout
    private val cardBanner: Banner<HomeCardInfo.SyCardListDTO, CardBannerAdapter>? by lazy {
        when ((uiConfig as ExpandLayouts.LayoutSpec).isTablet) {
            true -> headerLayout.findViewById(R.id.bannerLayoutCard)
            false -> cardLayout?.findViewById(R.id.bannerLayoutCard)
        }
    }

    private val cardBannerAdapter by lazy {
        CardBannerAdapter(arrayListOf())
    }

    private val bannerPageChangeListener =
        object : OnPageChangeListener {
            override fun onPageSelected(i: Int) {
                // Only the full-width layout recolors the header per page, so other layouts keep
                // their static top background. uiConfig must be an ExpandLayouts.LayoutSpec here,
                // or the cast throws.
                if (!(uiConfig as ExpandLayouts.LayoutSpec).isFullWidth) return
                // While the adapter is looping, the refresh header falls back to the default top
                // color. It returns before tracking, so these selections are never reported.
                if (bannerAdapter.isLooping) {
                    refreshHeader.setPrimaryColor(
                        ContextCompat.getColor(
                            mActivity,
                            R.color.code_expand_top_bg
                        )
                    )
                    return
                }
                val bannerItem = bannerAdapter.getData(i)
                // Reported for every non-looping selection, including pages that carry no
                // background color.
                ExpandEventTracker.Reporter.trackEvent("GTS_002", "bannerid", bannerItem.bannerId.toString())
                // A page with a null or empty color leaves the previous background, texture and
                // refresh-header color in place.
                if (TextUtils.isEmpty(bannerItem?.backgroundColor)) return
                val color =
                    ChangeSkinUtil.Color.parseColor(bannerItem?.backgroundColor ?: return)
                // Banner color becomes the top background at full opacity while the spacer is
                // hidden. The refresh header gets the same color so the pull-down area matches the
                // page.
                topBg?.background = ColorDrawable(color)
                // The texture is drawn over the color into bgImage, only when that view was found.
                bgImage?.let {
                    Glide.with(mActivity)
                        .load(bannerItem.textureUrl)
                        .apply(RequestOptions().i11111ii(null as Drawable?))
                        .into(it)
                }
                topBg?.alpha = 1f
                headerSpacer?.alpha = 0f
                refreshHeader.setPrimaryColor(color)
            }

            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageScrollStateChanged(i: Int) {}
        }


}
