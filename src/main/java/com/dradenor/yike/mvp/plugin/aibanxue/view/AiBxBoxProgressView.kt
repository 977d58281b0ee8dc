/*
 * Shows a temporary progress card for a blind-box task, then removes itself after a fixed delay.
 * bindData stores the UiData and sets the text. It then takes one of two paths: a static path that
 * uses skinned or bundled images, or an animated path that uses a PAG title and two Lottie
 * animations. startAnimation makes the views visible and starts a countdown whose finish calls
 * hide, which detaches the view and marks the course area ready. initView must run before
 * bindData, because every view field is lateinit, and release stops the timer and animations so no
 * callback fires later.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.animation.Animator
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.lib_teaching_mix.R
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxSkinUtil
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.util.ChangeSkinUtil

import org.libpag.PAGFile
import org.libpag.PAGImage
import org.libpag.PAGView

class AiBxBoxProgressView(context: Context) : AiBxBaseView(context) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Input for one display: text goes straight into progressTextView, and percent is handed to
     * the progress bar.
     */
    class UiData {
        companion object {
            @kotlin.jvm.JvmField
            var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        }

        var text: String? = null
        var percent = 0
    }

    private val TAG = "AiBxBoxProgressView"


    override fun getLayoutId(): Int {
        return R.layout.ai_bx_box_task_progress_view
    }

    private lateinit var progressTextView: TextView
    private lateinit var lotAiBxContent: SecureLottieAnimationViewV2
    private lateinit var ivAiBxContent: ImageView
    private lateinit var lotAiBxIp: SecureLottieAnimationViewV2
    private lateinit var ivAiBxIp: ImageView
    private lateinit var pagMiTitle: PAGView
    private lateinit var ivMiTitle: ImageView
    private lateinit var aiBxProgressBar: AiBxBoxProgressBar
    private var countDownTimer: CountDownTimer? = null
    private lateinit var uiData: UiData
    /**
     * Total countdown length. With a 1000 ms interval, onFinish and hide run about 3.5 s after
     * startCountdown, and onTick does nothing.
     */
    private val defaultMillis = 3500L

    override fun initView() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 48980, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        progressTextView = findViewById(R.id.tv_ai_bx_progress)
        lotAiBxContent = findViewById(R.id.lot_ai_bx_content)
        ivAiBxContent = findViewById(R.id.iv_ai_bx_content)
        lotAiBxIp = findViewById(R.id.lot_ai_bx_ip)
        ivAiBxIp = findViewById(R.id.iv_ai_bx_ip)
        pagMiTitle = findViewById(R.id.pag_mi_title)
        ivMiTitle = findViewById(R.id.iv_mi_title)
        aiBxProgressBar = findViewById(R.id.pb_ai_bx_progress)
    }

    /**
     * Entry point after initView. The stored uiData is read again later by startAnimation and by
     * the content animation's end listener.
     */
    fun bindData(uiData: UiData) {
        if (PatchProxy.proxy(arrayOf<Any>(uiData), this, changeQuickRedirect, false, 48981, arrayOf<Class<*>>(UiData::class.java), Void.TYPE).isSupported) return
        //页面已结束则不再处理
        if (pageIsFinish())
            return
        this.uiData = uiData
        progressTextView.text = uiData.text
        // The static path only loads the IP image. The animated path prepares all three animations
        // before startAnimation plays them.
        if (isNotRecommend()) {
            bindIpImgData()
        } else {
            bindTitlePagData()
            bindIpLottieData()
            bindPaoPaoLottieData()
        }
        startAnimation()
    }


    /**
     * 启动动画及倒计时
     */
    private fun startAnimation() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 48982, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        val notRecommend = isNotRecommend()
        // Static path: everything appears at once, and the bar is set with false as its second
        // argument, unlike the animated path's one-argument call.
        if (notRecommend) {
            ivAiBxIp.visibility = View.VISIBLE
            ivMiTitle.visibility = View.VISIBLE
            ivAiBxContent.visibility = View.VISIBLE
            progressTextView.visibility = View.VISIBLE
            aiBxProgressBar.visibility = View.VISIBLE
            aiBxProgressBar.setProgress(uiData.percent, false)
        } else {
            pagMiTitle.play()
            lotAiBxIp.playAnimation()
            // Text and bar stay hidden until the content Lottie ends. The listener reads
            // uiData.percent when it fires, so it sees the latest bound value. Each call adds one
            // more listener, and release removes them all.
            lotAiBxContent.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 48994, arrayOf<Class<*>>(
                                    Animator::class.java), Void.TYPE).isSupported) return
                }

                override  fun onAnimationEnd(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 48993, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported)
                        return
                    // The page may finish while the animation runs, so the views are left
                    // untouched.
                    if (pageIsFinish())
                        return
                    progressTextView.visibility = View.VISIBLE
                    aiBxProgressBar.visibility = View.VISIBLE
                    aiBxProgressBar.setProgress(uiData.percent)
                }

                override  fun onAnimationRepeat(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 48995, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported)
                        return
                }

                override  fun onAnimationStart(animation: Animator) {
                    if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 48992, arrayOf<Class<*>>(Animator::class.java), Void.TYPE).isSupported)
                        return
                }
            })
            lotAiBxContent.playAnimation()
        }
        // The countdown starts in both branches and does not wait for the animations, so hide runs
        // 3.5 s after binding even if the content animation is still playing.
        startCountdown()
    }

    /**
     * 处理需要换肤的IP数据
     */
    private fun bindIpLottieData() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 48983, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        val aiBxSource = ChangeSkinUtil.getInClassByJsonObject().aiBxSource
        // changeAiBxLottie reports whether a skin was applied. When none was, the bundled IP
        // animation is loaded instead.
        val isChange = AiBxSkinUtil.changeAiBxLottie(lotAiBxIp, aiBxSource?.aiBlindBoxTaskProgressLot)
        if (!isChange) {
            lotAiBxIp.setImageAssetsFolder("ai_blind_box_task_progress_ip")
            lotAiBxIp.setAnimation("ai_blind_box_task_progress_ip.json")
            // A repeat count of 0 plays the animation once.
            lotAiBxIp.setRepeatCount(0)
        }
    }

    /**
     * 设置泡泡动画
     */
    private fun bindPaoPaoLottieData() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 48984, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        lotAiBxContent.setImageAssetsFolder("aibx_course_board")
        lotAiBxContent.setAnimation("aibx_course_board.json")
        lotAiBxContent.setRepeatCount(0)
    }

    /**
     * 加载标题PAG动画
     */
    private fun bindTitlePagData() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 48985, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        //页面已结束则不再处理
        if (pageIsFinish())
            return
        // The title composition loads from assets. Image index 5 is replaced with the bundled
        // board picture before the composition is attached to pagMiTitle.
        val pagFile = PAGFile.Load(context!!.assets, "ai_bx_error_note_label.pag")
        pagFile.replaceImage(5, PAGImage.FromAssets(context!!.assets, "aibx_task_progress_board.png"))
        pagMiTitle.setComposition(pagFile)
    }

    /**
     *静态换肤
     */
    private fun bindIpImgData() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 48986, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        val aiBxSource = ChangeSkinUtil.getInClassByJsonObject().aiBxSource
        // This works like bindIpLottieData but for the static image: the skin is used when it
        // applies, otherwise the bundled drawable.
        val isChange = AiBxSkinUtil.changeAiBxImageView(ivAiBxIp, aiBxSource?.aiBlindBoxTaskProgressImg)
        if (!isChange) {
            ivAiBxIp.setImageResource(R.drawable.aibx_blind_box_task_progress_ip_img)
        }
        // Shown whichever image source was used.
        ivAiBxIp.visibility = View.VISIBLE
    }

    private fun startCountdown() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 48987, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
        // The timer is kept in countDownTimer so that release can cancel it before onFinish calls
        // hide.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(defaultMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 48996, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) return
                hide()
            }
        }.start()
    }

    /**
     * Called by the countdown finish. Removes this view from its parent if it has one, then calls
     * setCourseAreaReady(true). Any exception is only printed.
     */
    fun hide() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 48988, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported)
            return
        try {
            AiBxLog.L_BOX_UI.i(TAG, "进度更新 UI展示状态:消失")
            (parent as? ViewGroup)?.removeView(this)
            setCourseAreaReady(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancels the pending hide, then removes the listeners so onAnimationEnd cannot touch the
     * views. After that it stops both Lottie animations and frees the PAG view. Calling this
     * before initView throws, since the lateinit views are not yet set.
     */
    override fun release() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 48989, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported)
            return
        countDownTimer?.cancel()
        countDownTimer = null
        lotAiBxContent.removeAllAnimatorListeners()
        lotAiBxContent.cancelAnimation()
        lotAiBxIp.cancelAnimation()
        pagMiTitle.release()
    }
}
