/*
 * Keeps the page header in step with the banner item being scrolled to. For each scroll event it
 * resolves the item through the fragment's view model. When that item's color or the scroll
 * direction changes, it swaps the background texture and the header color. It then cross-fades the
 * status bar, the header spacer and two header child views by the scroll offset. The presenter's
 * title and isSelected fields hold the last applied color and direction, so images are not
 * reloaded on every frame. Looping adapters and banners with fewer than two items are ignored, and
 * exceptions are logged instead of thrown.
 */
package com.syronix.yike.expand.tab

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.syronix.yike.expand.log.ColorParser
import com.syronix.yike.expand.log.ExpandLogHolder
import com.syronix.yike.expand.tab.model.BannerInfo
import com.syronix.yike.expand.tab.view.banner.ExpandBannerAdapter
import com.youth.banner.Banner
import androidx.viewpager2.widget.ViewPager2
import com.youth.banner.util.BannerUtils
import kotlin.math.max
import kotlin.math.min

/**
 * Banner 滚动监听：更新背景图和 Header 透明度。
 */
class BannerPageListener(
    private val banner: Banner<BannerInfo.BannerItem, ExpandBannerAdapter>,
    private val fragment: ExpandFragment
) : ViewPager2.OnPageChangeCallback() {
    // ViewPager2 reports the page left of the gap: the current page while the user drags toward
    // the next one, the one before it while they drag back.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        val realPosition = BannerUtils.getRealPosition(banner.isInfiniteLoop, position, banner.realCount)
        onPageScrolling(position, realPosition, position == banner.viewPager2.currentItem, positionOffset)
    }

    fun onPageScrolling(position: Int, realPosition: Int, isUp: Boolean, offset: Float) {
        // An out-of-range real position is only logged, and processing continues.
        if (realPosition >= banner.adapter.realCount) {
            ExpandLogHolder.INSTANCE.logger.e("ExpandFragment",
                "onPageChangingListener exception::: position:" + realPosition + "  count:" + banner.adapter.realCount +
                " itemCount:" + banner.adapter.itemCount)
        }
        if (banner.adapter.realCount < 2) {
            return
        }
        if (fragment.bannerAdapter.isLooping) {
            return
        }
        try {
            val pos = fragment.viewModel.cycleIndex(realPosition, isUp, fragment.bannerAdapter.realCount)
            val item = fragment.bannerAdapter.getData(pos) ?: return
            if (TextUtils.isEmpty(item.backgroundColor)) {
                return
            }
            val presenter = fragment.presenter
            if (!(TextUtils.equals(presenter.title, item.backgroundColor) && isUp == presenter.isSelected)) {
                // 背景色或滑动方向变化时才刷新背景
                presenter.isSelected = isUp
                presenter.title = item.backgroundColor
                val bgImage = fragment.bgImage
                if (bgImage != null) {
                    Glide.with(fragment.hostActivity)
                        .load(item.textureUrl)
                        .apply(RequestOptions().placeholder(null as Drawable?))
                        .into(bgImage)
                }
                val spacer = fragment.headerSpacer
                if (spacer != null) {
                    val colorNum = ColorParser.INSTANCE.parseColorSafe(item.backgroundColor)
                    spacer.background = ColorDrawable(colorNum)
                }
            }
            //设置透明度
            val offsetF = if (isUp) 1f - offset else offset
            val alpha = min(1f, max(0f, offsetF * 1f))
            val statusView = fragment.slotBeta
            statusView?.alpha = 1 - alpha
            val spacer = fragment.headerSpacer
            spacer?.alpha = alpha

            // Going up, position is the current header and position + 1 is the next; going down,
            // the roles swap.
            var headTitleNextIndex = position
            var headTitleCurrentIndex = position
            if (isUp) {
                headTitleNextIndex = position + 1
            } else {
                headTitleCurrentIndex = position + 1
            }
            val headerCurrentView = fragment.findItemView(headTitleCurrentIndex)
            val headerNextView = fragment.findItemView(headTitleNextIndex)
            if (headerNextView != null) {
                headerNextView.alpha = 1 - alpha
            }
            if (headerCurrentView != null) {
                headerCurrentView.alpha = alpha
            }
            // At offset zero the scroll has settled, so the next header is forced fully opaque
            // whatever the computed fade.
            if (offset == 0f && headerNextView != null) {
                headerNextView.alpha = 1f
            }
        } catch (e: Exception) {
            ExpandLogHolder.INSTANCE.logger.e("ExpandFragment",
                "onPageChangingListener exception:" + e.message)
        }
    }
}
