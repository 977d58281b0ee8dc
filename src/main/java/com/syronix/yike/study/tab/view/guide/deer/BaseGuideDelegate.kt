/*
 * Base for one guide step that highlights a target on screen, fills the guide layout with a
 * looping Lottie deer, title and description, and plays a guide sound. realShow builds a
 * GuideHandle through GuideFactory, and setStep stores it so the tvKnown button and dismiss can
 * close it. setStep must run before onLayoutChanged, or the tvKnown button cannot dismiss the
 * guide. dismiss marks the delegate destroyed, closes the handle and calls release, which stops
 * the sound and the animation.
 */
package com.syronix.yike.study.tab.view.guide.deer

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.airclass.sale.R
import com.syronix.airclass.widget.guide.GuideFactory
import com.syronix.airclass.widget.guide.audio.AudioPlayer2
import com.syronix.airclass.widget.guide.core.GuideHandle
import com.syronix.airclass.widget.guide.listener.GuideListener
import com.syronix.airclass.widget.guide.model.GuidePage
import com.syronix.airclass.widget.guide.model.HighLight
import com.syronix.common.logger.LogcatHelper
import com.syronix.yike.study.tab.view.guide.deer.GuideLifecycle
import com.syronix.yike.study.tab.view.guide.GuideStep

abstract class BaseGuideDelegate(val fragment: Fragment): GuideLifecycle {
    /**
     * Stays null until setStep, so dismiss calls on it do nothing until then.
     */
    private var guideHandle: GuideHandle? = null
    private var guideSoundPlayer: AudioPlayer2? = null
    private var deerView: LottieAnimationView? = null
    /**
     * Set only by dismiss, after which adaptPad makes no more layout changes.
     */
    private var destroyed = false

    fun setStep(guideHandle: GuideHandle) {
        this.guideHandle = guideHandle
    }

    fun isDestroyed() = destroyed

    /**
     * Returns early if the deer or title view is missing, while tvText is assumed present;
     * topOffset defaults to 12dp in pixels.
     */
    open fun onLayoutChanged(view: View, item: GuideStep, listener: View.OnClickListener? = null, topOffset: Int =
        ScreenUtil.dp2px(12f)) {
        val ivGuideDeer = view.findViewById<LottieAnimationView>(R.id.ivGuideDeer) ?: return
        val tvTZ = view.findViewById<TextView>(R.id.tvTZ) ?: return
        val tvText = view.findViewById<TextView>(R.id.tvText)
        tvTZ.setText(item.guideType.title)
        tvText.setText(item.guideType.description)
        deerView = ivGuideDeer
        ivGuideDeer.layoutParams = (ivGuideDeer.layoutParams as ConstraintLayout.LayoutParams).apply {
            // item.index is added as a pixel margin: index 400 plus 12dp (36 at 3x density) gives
            // 436.
            topMargin = item.index + topOffset
        }
        ivGuideDeer.setRenderMode(RenderMode.HARDWARE)
        ivGuideDeer.setAnimation(item.guideType.lottieAnim)
        ivGuideDeer.repeatCount = LottieDrawable.INFINITE
        ivGuideDeer.playAnimation()

        // The handle is closed first, then the optional listener gets the click.
        view.findViewById<View>(R.id.tvKnown).setOnClickListener {
            guideHandle?.dismiss()
            listener?.onClick(it)
        }

        // Stop the deer animation once the guide sound has finished
        guideSoundPlayer = AudioPlayer2(view.context, item.guideType.sound).apply {
            setOnCompletionListener {
                ivGuideDeer.cancelAnimation()
                // Setting progress to 0 leaves the deer on its first frame.
                ivGuideDeer.progress = 0f
            }
        }
        // Each call builds a new player and replaces the stored reference.
        guideSoundPlayer?.play()
    }

    /**
     * Margins are in pixels. A topMargin of 0 keeps the current value. A failed cast or a missing
     * deer view is logged, not thrown.
     */
    fun View.adaptPad(
        leftMargin: Int,
        rightMargin: Int,
        topMargin: Int = 0
    ) {
        if (destroyed) return
        try {
            val tvTZ = findViewById<View>(R.id.tvTZ) ?: return
            val ivGuideDeer = findViewById<View>(R.id.ivGuideDeer)
            tvTZ.layoutParams =
                (tvTZ.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.leftMargin = leftMargin
                    if (topMargin != 0) this.topMargin = topMargin
                }
            ivGuideDeer.layoutParams =
                (ivGuideDeer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    this.rightMargin = rightMargin
                }
        }catch(e: Exception) {
            LogcatHelper.e("guide", Log.getStackTraceString(e))
        }
    }

    /**
     * The label is "study" followed by the step's toString. item.rect, when set, takes priority
     * over item.view. rect only adjusts the view highlight. Both highlights use a 20dp round
     * rectangle, and the guide is set to always show.
     */
    open fun realShow(
        item: GuideStep,
        listener: GuideListener,
        rect: Rect? = null,
        @LayoutRes layoutRes: Int = R.layout.study_guide_calendar
    ): GuideHandle {
        return GuideFactory.create(fragment)
            .setLabel2("study$item")
            .setAlwaysShow(true)
            .addPage((if (item.rect != null) {
                    GuidePage.newInstance().addHighLight(item.rect, HighLight.Shape.ROUND_RECTANGLE,
                        ScreenUtil.dp2px(20f), null)
                } else {
                    GuidePage.newInstance().addHighLight(item.view, HighLight.Shape.ROUND_RECTANGLE,
                        ScreenUtil.dp2px(20f), rect, null)
                }).setLayoutRes(layoutRes))
            .setListener(listener)
            .build()
    }

    /**
     * Every step is null-safe, so repeated calls are harmless once the references are cleared.
     */
    open fun release() {
        guideSoundPlayer?.release()
        guideSoundPlayer = null
        deerView?.cancelAnimation()
        deerView?.removeAllAnimatorListeners()
        deerView?.clearAnimation()
        deerView = null
    }

    override fun dismiss() {
        // The flag is set before closing, so a later adaptPad call returns without changing the
        // layout.
        destroyed = true
        guideHandle?.dismiss()
        release()
    }
}
