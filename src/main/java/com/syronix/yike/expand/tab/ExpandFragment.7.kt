package com.syronix.yike.expand.tab

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.homework.livecommon.event.EventBus
import com.bumptech.glide.Glide
import com.youth.banner.Banner
import com.youth.banner.listener.OnPageChangeListener
import com.syronix.airclass.mvvm.fragment.BaseFragment
import com.syronix.airclass.widget.dialog.imp.ImpEvents
import com.syronix.airclass.widget.dialog.imp.model.ImpInfo
import com.syronix.airclass.widget.dialog.imp.popup.ImpView
import com.syronix.airclass.widget.dialog.newfunc.guide.GuideDialog
import com.syronix.airclass.widget.dialog.newfunc.model.NewFunc
import com.syronix.airclass.widget.dialog.save.AppScoreHelper
import com.syronix.services.api.navigation.NavigationBridge
import com.syronix.services.provider.ServiceProvider
import com.syronix.yike.expand.log.ExpandLogHolder
import com.syronix.yike.expand.tab.model.BannerInfo
import com.syronix.yike.expand.tab.model.ExpandTrainInfo
import com.syronix.yike.expand.tab.view.WorkListAdapter
import com.syronix.yike.expand.tab.view.banner.ExpandBannerAdapter
import com.dradenor.permission.CallBack

/**
 * The views below are found lazily from contentView, so contentView must be assigned before the
 * first of them is read, or lateinit throws.
 */
class ExpandFragment : BaseFragment() {
    private lateinit var contentView: View
    private lateinit var workAdapter: WorkListAdapter

    /**
     * Every callback here is empty, so the onPageSelected calls in updateBanner have no effect
     * yet.
     */
    private val cardBannerAdapter = object : OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Holds the open popup so a later showImpPopup can dismiss it before building a new one.
     */
    private var loadingDialog: ImpView? = null

    companion object {
        /**
         * 展示新能力
         */
        private fun showNewFunc(f: ExpandFragment, newFunc: NewFunc) {
            try {
                if (!f.isActive()) {
                    return
                }
                // Recorded before the task check, so the time is stored even when the guide is
                // skipped.
                AppScoreHelper.recordIncentiveTime()
                // A guide shows only for a nonzero task id that differs from the saved one; saving
                // it first keeps the same task from showing twice. Otherwise the queue moves to
                // the next dialog.
                if (newFunc.taskId != 0L && AppScoreHelper.getIncentiveTask() != newFunc.taskId) {
                    AppScoreHelper.saveIncentiveTask(newFunc.taskId)
                } else {
                    (f.viewModel as ExpandViewModel).showNextDialog()
                    return
                }

                // The task id is already saved at this point, so a missing activity still counts
                // that task as seen.
                val content = f.activity ?: return
                GuideDialog.Companion
                        .Builder(content, CallBack<Boolean> { b -> refreshAfterNewFunc(f, b) })
                        .setImageUrl(newFunc.imgUrl)
                        .setTitle(newFunc.title)
                        .setContent(newFunc.content)
                        .setButtonDesc(newFunc.buttonDesc)
                        .setJumpUrl(newFunc.jumpUrl)
                        .build()
                        .show()
            } catch (e: Exception) {
                ExpandLogHolder.getLogger().e("ExpandFragment", "newFunc except:" + Log.getStackTraceString(e))
            }
        }

        private fun refreshAfterNewFunc(f: ExpandFragment, b: Boolean?) {
            (f.viewModel as ExpandViewModel).showNextDialog()
        }


        /**
         * 展示imp弹窗
         */
        private fun showImpPopup(f: ExpandFragment, info: ImpInfo?) {
            try {
                if (!f.isActive()) {
                    return
                }
                // Only the first popup is used; a null info or list returns, and an empty list
                // throws into the catch below.
                val popup = info?.Posnpop?.get(0) ?: return
                // A resource id of 0 ends here without advancing the dialog queue.
                if (popup.resourceId == 0.toLong()) {
                    return
                }
                if (f.loadingDialog?.isShowing == true) {
                    f.loadingDialog?.dismiss()
                }

                val content = f.activity ?: return
                f.loadingDialog = ImpView.Companion
                        .Builder(content, CallBack<Boolean> { b -> refreshAfterImp(f, b) })
                        .setPopup(popup)
                        .build()

                f.loadingDialog?.show()
                // Posted only after show() is called, so listeners see it once the popup is up.
                EventBus.post(ImpEvents.showEvent)
            } catch (e: Exception) {
                ExpandLogHolder.getLogger().e("ExpandFragment", "newFunc except:" + Log.getStackTraceString(e))
            }
        }

        private fun refreshAfterImp(f: ExpandFragment, b: Boolean?) {
            (f.viewModel as ExpandViewModel).showNextDialog()
        }

        /**
         * 版本更新
         */
        private fun reportUpgradeIndex(b: Boolean?) {
            try {
                ServiceProvider.getService(NavigationBridge::class.java)
                        .navigate("index", "1")
            } catch (e: Exception) {
                ExpandLogHolder.getLogger().e("ExpandFragment", "upgrade except:" + Log.getStackTraceString(e))
            }
        }


        /**
         * 作品列表更新
         */
        private fun updateWorkList(f: ExpandFragment, list: List<*>?) {
            // A null list leaves the adapter's current items unchanged.
            list?.let {
                f.workAdapter.updateList(it)
            }
        }

        /**
         * 轮播信息列表更新
         */
        private fun updateBanner(f: ExpandFragment, info: com.syronix.yike.expand.tab.model.BannerInfo?) {
            // Null info or list leaves the banner as it was; an empty list still resets images and
            // restarts the loop.
            val bannerList = info?.bannerList ?: return
            f.bannerAdapter.setImages(bannerList)
            f.startBannerLoop()
            // With several items the banner jumps to page 1 without animation, while the listener
            // is told page 0.
            if (bannerList.size > 1) {
                f.banner.setCurrentItem(1, false)
                f.banner.setIndicatorPageChange()
                f.cardBannerAdapter.onPageSelected(0)
            } else if (bannerList.size == 1) {
                f.cardBannerAdapter.onPageSelected(0)
            }
        }

        /**
         * 创作中心、比赛、指法内容更新
         */
        private fun updateCreationCenter(f: ExpandFragment, info: ExpandTrainInfo?) {
            info?.creationCenter?.let { creationCenter ->
                f.creationTitle.text = creationCenter.title
                f.creationSubTitle.text = creationCenter.subTitle

                // Only the first five entries are considered, and empty URLs are skipped.
                creationCenter.avatarUrlList.forEachIndexed { i, it ->
                    if (i > 4 || TextUtils.isEmpty(it)) {
                        return@forEachIndexed
                    }

                    when (i) {
                        // A view not found in the layout skips this entry instead of failing.
                        0 -> Glide.with(f.hostActivity).load(it).into(f.avatarView0 ?: return@forEachIndexed)
                        1 -> Glide.with(f.hostActivity).load(it).into(f.avatarView1 ?: return@forEachIndexed)
                        2 -> Glide.with(f.hostActivity).load(it).into(f.avatarView2 ?: return@forEachIndexed)
                        else -> Glide.with(f.hostActivity).load(it).into(f.avatarView3 ?: return@forEachIndexed)
                    }
                }
            }

            // A missing section keeps whatever text its views already show.
            info?.contest?.let { contest ->
                f.contestTitle.text = contest.title
                f.contestSubTitle.text = contest.subTitle
            }

            info?.fingering?.let { fingering ->
                f.fingeringTitle.text = fingering.title
                f.fingeringSubTitle.text = fingering.subTitle
            }

            // Called after the sections are filled, so the guide sees the updated content.
            f.checkGuide()
        }
    }

    /**
     * 轮播图
     */
    private val banner by lazy(LazyThreadSafetyMode.NONE) {
        // NONE skips locking; these views are only safe to read from one thread.
        contentView.findViewById<Banner<BannerInfo.BannerItem, ExpandBannerAdapter>>(R.id.banner)
    }
    private val bannerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ExpandBannerAdapter(requireContext())
    }

    /**
     * 创作中心
     */
    private val creationTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvDesc)
    }
    private val creationSubTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvStudyCount)
    }
    private val avatarView0 by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<ImageView>(R.id.ivAvatar)
    }
    private val avatarView1 by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<ImageView>(R.id.view_root)
    }
    private val avatarView2 by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<ImageView>(R.id.ivStar)
    }
    private val avatarView3 by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<ImageView>(R.id.ivBadge)
    }

    /**
     * 比赛
     */
    private val contestTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvCount)
    }
    private val contestSubTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvTag)
    }

    /**
     * 指法
     */
    private val fingeringTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvLabel)
    }
    private val fingeringSubTitle by lazy(LazyThreadSafetyMode.NONE) {
        contentView.findViewById<TextView>(R.id.tvAction)
    }
}
