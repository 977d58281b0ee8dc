/*
 * Builds and shows the blind-box overlays for a live class: the appear prompt, the claim card, the
 * task progress bar, the reward reveal and the score-addition badge. Each public entry point reads
 * readiness flags from the IAiBxService that ComponentServiceManager provides, fills a view's
 * UiData from a signal or summary bean, and attaches the view to the content root, the decor view
 * or the avatar container. boxAppear stores the signal that boxClaim later reads. All delayed work
 * and image-load callbacks go through one main-looper Handler, and destroy clears that Handler.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.baidu.homework.livecommon.event.EventBus
import com.baidu.homework.livecommon.util.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxStat
import com.dradenor.yike.mvp.plugin.aibanxue.net.AiBxClassSummary
import com.dradenor.yike.mvp.plugin.aibanxue.signal.AiBxBoxAppearSignalBean
import com.dradenor.yike.mvp.plugin.aibanxue.signal.AiBxProgressSignalBean
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxAddCurrencyView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxAppearView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxClaimView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxCurrencyCardView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxGetRewardView
import com.dradenor.yike.mvp.plugin.aibanxue.view.AiBxBoxProgressView

import kotlin.jvm.internal.Ref

/**
 * 盲盒展示组装层
 */
class AiBxBoxPlugin(
    private val mActivity: FragmentActivity?,
    private val myAvatarView: ViewGroup?,
    private val mCourseView: ViewGroup?
) {

    private val TAG = "AiBxBoxPlugin"

    /**
     * Set by boxAppear. boxClaim reads only the first task of this bean, so a claim does nothing
     * until an appear signal with at least one task has been stored.
     */
    private var boxData: AiBxBoxAppearSignalBean? = null
    /**
     * Replaced on each progress update and kept so that privateChat can hide the most recent one.
     */
    private var progressView: AiBxBoxProgressView? = null
    private var addCurrencyView: AiBxBoxAddCurrencyView? = null
    /**
     * Carries the 1200 ms progress delay, the 2000 ms reward fallback and the Glide callbacks
     * posted back from preLoadImg, so destroy can cancel every pending one of these at once.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())

    /**盲盒显示*/
    fun boxAppear(boxData: AiBxBoxAppearSignalBean) {

        // When the full-screen area is not ready, this returns before boxData is assigned, so the
        // previously stored signal stays in place.
        if (!checkBoxAreaReady()) return

        // The bean is stored before the task check, so a bean with no tasks still replaces the old
        // one and makes a later boxClaim log an error.
        this.boxData = boxData
        val task = boxData.task?.firstOrNull() ?: run {
            AiBxLog.L.e(TAG, "盲盒出现 数据异常")
            return
        }

        mActivity?.let {
            EventBus.post(AiBxStat.JTB_001)

            val layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            val rootView = it.findViewById<ViewGroup>(android.R.id.content)
            rootView?.let {
                val view = AiBxBoxAppearView(mActivity)
                val uiData = AiBxBoxAppearView.UiData().apply {
                    audio = task.introduceAudio
                }
                rootView.addView(view, layoutParams)
                view.bindData(uiData)
                AiBxLog.L_BOX_UI.i(TAG, "领取 UI展示状态:展示")
            }

            // Only non-type-1 tasks warm Glide's cache with the first reward image. A missing
            // reward or image falls back to an empty string here.
            if (task.taskTypeId != 1) {
                val reward = task.rewards?.firstOrNull()
                val image = reward?.image ?: ""
                preLoadImg(image)
            }

        }
    }

    /**领取任务*/
    fun boxClaim() {

        val boxData = boxData
        val task = boxData?.task?.firstOrNull() ?: run {
            AiBxLog.L.e(TAG, "领取盲盒任务 数据异常")
            return
        }

        mActivity?.let {
            EventBus.post(AiBxStat.JTB_003, "taskTypeId", task.taskTypeId.toString())

            val layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            val rootView = it.findViewById<ViewGroup>(android.R.id.content)

            // Type 1 is the coin-doubling card and uses only text and times. Every other type gets
            // the claim view, which also carries the image, the reward type and the layout ratios.
            if (task.taskTypeId == 1) {
                //金币翻倍
                rootView?.let {
                    val view = AiBxBoxCurrencyCardView(mActivity)

                    val uiData = AiBxBoxCurrencyCardView.UiData().apply {
                        audio = task.acceptAudio
                        tipsText = task.rewards?.firstOrNull()?.text
                        // With no reward, times falls back to 0.
                        times = task.rewards?.firstOrNull()?.times ?: 0
                    }

                    rootView.addView(view, layoutParams)
                    view.bindData(uiData)

                    AiBxLog.L_BOX_UI.i(TAG, "金币翻倍 UI展示状态:展示")

                }

            } else {
                rootView?.let {
                    val view = AiBxBoxClaimView(mActivity)

                    val uiData = AiBxBoxClaimView.UiData().apply {
                        audio = task.acceptAudio
                        tipsText = task.rewards?.firstOrNull()?.text
                        image = task.rewards?.firstOrNull()?.image
                        rewardType = task.rewards?.firstOrNull()?.rewardType
                        widthUIRatio = task.rewards?.firstOrNull()?.widthUIRatio
                        yOffsetUIRatio = task.rewards?.firstOrNull()?.yOffsetUIRatio
                    }

                    rootView.addView(view, layoutParams)
                    view.bindData(uiData)
                    AiBxLog.L_BOX_UI.i(TAG, "已领取 UI展示状态:展示")

                }
            }

        }
    }

    /**盲盒任务进度*/
    fun boxUpdateProgress(bean: AiBxProgressSignalBean) {

        if (!checkCourseAreaReady()) return

        AiBxLog.L.e(TAG, "更新盲盒任务进度")

        val activity = mActivity ?: return

        // This mutates the caller's bean in place, so the default label stays on it after this
        // call.
        if (bean.notes.isEmpty()) {
            bean.notes = "任务进度"
        }

        val service = ComponentServiceManager.getInstance().getService(IAiBxService::class.java)

        // The view is built 1200 ms later. Because the activity is captured here, the Runnable
        // still runs if the activity finishes, unless destroy is called first.
        timeoutHandler.postDelayed({
            val decorView = activity.window.decorView as ViewGroup
            val location = IntArray(2)
            mCourseView?.getLocationOnScreen(location)
            val x = location[0]
            // If mCourseView is null, the location stays at (0, 0) and the height counts as 0.
            val y = location[1] + (mCourseView?.height ?: 0)
            val location2 = IntArray(2)
            decorView.getLocationOnScreen(location2)
            val x2 = location2[0]
            val y2 = location2[1]

            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // The screen coordinates are converted into decor-view margins. For example, a course
            // view at screen (40, 300) with height 200 and the decor at (0, 0) gives leftMargin 40
            // and topMargin 500 minus dp2px(108), which lifts the bar above the course view's
            // bottom edge.
            layoutParams.leftMargin = x - x2
            layoutParams.topMargin = y - y2 - ScreenUtil.dp2px(108f)

            progressView = AiBxBoxProgressView(activity)

            decorView.addView(progressView, layoutParams)

            // After the bar is shown, the course area is marked busy, so later boxUpdateProgress
            // and boxAdditionScore calls stop at checkCourseAreaReady until the flag is set true
            // again.
            service?.courseAreaReady = false
            val progressData = AiBxBoxProgressView.UiData().apply {
                text = bean.notes
                percent = bean.percent
            }
            progressView?.bindData(progressData)
            AiBxLog.L_BOX_UI.i(TAG, "进度更新 UI展示状态:展示")

        }, 1200L)
    }

    /**获得盲盒奖励*/
    fun boxGetReward(box: AiBxClassSummary.RewardTarget.BlindBox) {
        EventBus.post(AiBxStat.JTB_006)
        val reward = box.rewards?.firstOrNull() ?: run {
            AiBxLog.L.e(TAG, "获得盲盒奖励 数据异常")
            return
        }

        mActivity ?: return
        if (mActivity.isFinishing || mActivity.isDestroyed) return

        val bubbleImg = reward.bubbleImage
        val giftImg = reward.image

        // Counts finished image loads, successes and failures alike. The reveal waits for two
        // loads: the bubble image and the gift image.
        val loadCount = Ref.IntRef()

        val isCalled = Ref.BooleanRef()
        // isCalled guarantees boxGetRewardNext runs at most once, whichever of the second load,
        // the timeout or the synchronous check below comes first.
        val callback: (Boolean) -> Unit = {
            loadCount.element++
            if (loadCount.element >= 2 && !isCalled.element) {
                isCalled.element = true
                boxGetRewardNext(box)
            }
        }

        // This is the fallback when Glide never reports back. After 2000 ms the reveal is shown
        // anyway, with whatever images are cached.
        timeoutHandler.postDelayed({
            if (!isCalled.element) {
                isCalled.element = true
                boxGetRewardNext(box)
            }
        }, 2000L)

        // A missing image counts as already loaded, so it does not hold up the reveal.
        if (!bubbleImg.isNullOrEmpty()) {
            preLoadImg(bubbleImg, callback)
        } else {
            loadCount.element++
        }

        if (!giftImg.isNullOrEmpty()) {
            preLoadImg(giftImg, callback)
        } else {
            loadCount.element++
        }

        // This covers the case where both images are missing. loadCount is then 2 right away, and
        // the reveal happens synchronously instead of waiting for a callback.
        if (loadCount.element >= 2 && !isCalled.element) {
            isCalled.element = true
            boxGetRewardNext(box)
        }
    }

    private fun boxGetRewardNext(box: AiBxClassSummary.RewardTarget.BlindBox) {
        // Readiness is checked when the reveal is shown, not when it was requested. A reward that
        // arrives after up to 2000 ms of waiting can therefore be dropped if the area became busy
        // in the meantime.
        if (!checkBoxAreaReady()) return

        val reward = box.rewards?.firstOrNull() ?: run {
            AiBxLog.L.e(TAG, "获得盲盒奖励 数据异常")
            return
        }

        mActivity ?: return
        if (mActivity.isFinishing || mActivity.isDestroyed) return

        mActivity.let {
            val layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            val rootView = it.findViewById<ViewGroup>(android.R.id.content)
            rootView?.let {
                val view = AiBxBoxGetRewardView(mActivity)
                val uiData = AiBxBoxGetRewardView.UiData().apply {
                    audio = box.audio
                    image = reward.image
                    uiType = reward.uiType
                    bubbleImage = reward.bubbleImage
                    widthUIRatio = reward.widthUIRatio
                    yOffsetUIRatio = reward.yOffsetUIRatio
                }

                rootView.addView(view, layoutParams)
                view.bindData(uiData)

                AiBxLog.L_BOX_UI.i(TAG, "完成任务 UI展示状态:展示")

            }

        }
    }

    /**翻倍卡加学分*/
    fun boxAdditionScore(score: Int) {

        // Shown only on the avatar container and only while the course area is free, so this badge
        // is skipped whenever the progress bar has claimed that area.
        if (myAvatarView == null || myAvatarView.context == null || !checkCourseAreaReady()) {
            AiBxLog.L.i(TAG, "翻倍卡加学分 未展示：互斥")
            return
        }

        addCurrencyView = AiBxBoxAddCurrencyView(myAvatarView.context)
        val viewData = AiBxBoxAddCurrencyView.UiData().apply {
            aiAdditionScore = score
        }
        addCurrencyView?.bindData(viewData)
        // The view is added with no layout params, so the container's default params apply. Each
        // call adds a new view, and only the latest one is kept for privateChat to hide.
        myAvatarView.addView(addCurrencyView)

        AiBxLog.L_BOX_UI.i(TAG, "翻倍卡加学分 UI展示状态:展示")

    }

    /**
     * preload only fills Glide's cache. When the activity is finishing or destroyed, this returns
     * without invoking the callback, which leaves a pending reveal to the 2000 ms fallback.
     */
    private fun preLoadImg(url: String, callback: ((Boolean) -> Unit)? = null) {

        mActivity ?: return
        if (mActivity.isFinishing || mActivity.isDestroyed) return

        Glide.with(mActivity)
            .load(url)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The callback is posted to timeoutHandler so that it runs on the main thread
                    // and is dropped by destroy. Returning false lets Glide continue its normal
                    // handling.
                    timeoutHandler.post {
                        callback?.invoke(false)
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    timeoutHandler.post {
                        callback?.invoke(true)
                    }
                    return false
                }

            })
            .preload()
    }

    /**
     * Hides the progress bar and the score badge when a private chat takes the screen. Any
     * exception from hide is logged and swallowed, so the caller is never interrupted.
     */
    fun privateChat() {

        try {
            addCurrencyView?.hide()
            progressView?.hide()
        } catch (e: Exception) {
            AiBxLog.L.e(TAG, "互斥处理异常")
        }
    }

    /**检查当前全屏区域是否就绪*/
    private fun checkBoxAreaReady(): Boolean {

        // A missing service is treated as not ready, so every full-screen overlay is suppressed.
        val service = ComponentServiceManager.getInstance().getService(IAiBxService::class.java)
        if (service == null) {
            AiBxLog.L.e(TAG, "检查全屏区域是否就绪 失败：找不到服务")
            return false
        }

        AiBxLog.L.i(TAG, "检查全屏区域是否就绪")
        return service.boxAreaReady

    }

    /**检查当前非全屏区域是否就绪*/
    private fun checkCourseAreaReady(): Boolean {

        // This is the same lookup as checkBoxAreaReady but reads the non-full-screen flag, which
        // boxUpdateProgress itself sets to false.
        val service = ComponentServiceManager.getInstance().getService(IAiBxService::class.java)
        if (service == null) {
            AiBxLog.L.e(TAG, "检查非全屏区域是否就绪 失败：找不到服务")
            return false
        }

        AiBxLog.L.i(TAG, "检查非全屏区域是否就绪 ${service.courseAreaReady}")
        return service.courseAreaReady

    }


    /**
     * This only cancels the pending Handler work. Views that were already added stay attached to
     * their parents.
     */
    fun destroy() {
        timeoutHandler.removeCallbacksAndMessages(null)
    }


}
