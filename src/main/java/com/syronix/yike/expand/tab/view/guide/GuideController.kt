/*
 * Shows a one-page guide overlay that highlights a given view, positions an animated deer and a
 * title from that view's screen location, and plays a narration clip while the animation loops.
 * showGuide computes offsets and builds the guide, and its onShow callback wires up the inflated
 * views. onHide records the guide as shown and releases the player and animation. The handle,
 * player and deer view are kept as fields so that dismiss and onHide can tear them down. isExpand
 * selects offsets, highlight padding, animation and planet image.
 */
package com.syronix.yike.expand.tab.view.guide

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.airclass.expand.R
import com.syronix.airclass.widget.guide.GuideFactory
import com.syronix.airclass.widget.guide.audio.AudioPlayer2
import com.syronix.airclass.widget.guide.core.GuideHandle
import com.syronix.airclass.widget.guide.listener.GuideListener
import com.syronix.airclass.widget.guide.model.GuidePage
import com.syronix.airclass.widget.guide.model.HighLight
import com.syronix.airclass.widget.guide.store.GuideShownStore
import com.syronix.widget.SecureLottieAnimationView

class GuideController(private var fragment: Fragment?, private val isExpand: Boolean) {

    /**
     * Narration player, created in onShow and released and nulled by releaseDeer.
     */
    private var guide: AudioPlayer2? = null

    private var expandGuide: GuideHandle? = null

    /**
     * Kept so releaseDeer can stop the animation and drop the view reference.
     */
    private var deerView: SecureLottieAnimationView? = null

    fun setDeerView(v: SecureLottieAnimationView?) {
        deerView = v
    }

    fun showGuide(viewTrainBgTop: View) {
        val array = IntArray(2)
        viewTrainBgTop.getLocationOnScreen(array)
        // Place the deer below the highlighted view when expanded, above it otherwise
        var marginTop = array[1]
        // Example at density 3: a view at screen y 400 with height 200 gives 400 + 200 + 57 = 657
        // when expanded, or 400 - 474 = -74 otherwise.
        if (isExpand) {
            marginTop += viewTrainBgTop.measuredHeight + ScreenUtil.dpToPx(19F)
        } else {
            marginTop -= ScreenUtil.dpToPx(158F)
        }
        // A value of 0 means no override, because onShow applies only nonzero margins, so
        // collapsed mode keeps the layout's own margins. Expanded example: x 0 on a 1080 px wide
        // screen gives 464.
        val marginLeft = if (isExpand) {
            (array[0] + ScreenUtil.getScreenWidth() * 0.4297f).toInt()
        } else {
            0
        }
        val marginRight = if (isExpand) {
            ScreenUtil.dpToPx(39F)
        } else {
            0
        }
        val page = GuideFactory.create(fragment)
            .setLabel2("guideExpand")
            .setAlwaysShow(true)
            .addPage(
                GuidePage.newInstance().addHighLight(
                    viewTrainBgTop,
                    HighLight.Shape.ROUND_RECTANGLE,
                    ScreenUtil.dpToPx(20F),
                    if (isExpand) {
                        // Expanded mode grows the highlight 7 dp past the view on every side;
                        // collapsed mode passes null.
                        val padding = ScreenUtil.dpToPx(7F)
                        Rect(-padding, -padding, padding, padding)
                    } else {
                        null
                    },
                    null
                ).setLayoutRes(R.layout.code_guide_expand)
            )
            .setListener(object : GuideListener {
                override fun onShow(handle: GuideHandle?) {
                    handle?.view?.let {
                        val ivGuideDeer =
                            it.findViewById<SecureLottieAnimationView>(R.id.ivGuideDeer) ?: return
                        val title = it.findViewById<TextView>(R.id.tvTZ)
                        setDeerView(ivGuideDeer)

                        val animViewLayout = ivGuideDeer.layoutParams as ConstraintLayout.LayoutParams
                        val titleLayout = title.layoutParams as ConstraintLayout.LayoutParams
                        // These margins were captured when showGuide ran, so they reflect the
                        // view's position at that moment.
                        animViewLayout.topMargin = marginTop
                        if (marginLeft != 0) {
                            titleLayout.leftMargin = marginLeft
                        }
                        if (marginRight != 0) {
                            animViewLayout.rightMargin = marginRight
                        }
                        title.layoutParams = titleLayout
                        ivGuideDeer.layoutParams = animViewLayout
                        ivGuideDeer.setRenderMode(RenderMode.HARDWARE)
                        if (!isExpand) {
                            ivGuideDeer.setAnimation(R.raw.study_guide_course)
                        } else {
                            ivGuideDeer.setAnimation(R.raw.study_guide_course2)
                        }
                        // The animation loops until narration completes, when the completion
                        // listener stops it and rewinds it to frame 0.
                        ivGuideDeer.repeatCount = LottieDrawable.INFINITE
                        ivGuideDeer.playAnimation()
                        val ivPlanet = it.findViewById<ImageView>(R.id.ivPlanet)
                        val ivPlanetBtm = it.findViewById<ImageView>(R.id.ivPlanetBtm)
                        // The dismiss button and the narration are wired only when both planet
                        // images exist in the inflated layout.
                        if (ivPlanet != null && ivPlanetBtm != null) {
                            if (isExpand) {
                                ivPlanet.visibility = View.VISIBLE
                                ivPlanetBtm.visibility = View.GONE
                            } else {
                                ivPlanet.visibility = View.GONE
                                ivPlanetBtm.visibility = View.VISIBLE
                            }
                            it.findViewById<View>(R.id.tvKnown).setOnClickListener {
                                expandGuide?.dismiss()
                            }
                            guide = AudioPlayer2(
                                it.context,
                                R.raw.deer_expand_guide
                            )
                            guide?.setOnCompletionListener {
                                ivGuideDeer.cancelAnimation()
                                ivGuideDeer.clearAnimation()
                                ivGuideDeer.progress = 0f
                            }
                            guide?.play()
                        }
                    }
                }

                override fun onHide(handle: GuideHandle?) {
                    // Records this key with GuideShownStore each time onHide runs.
                    GuideShownStore.markShown("KEY_GUIDE_EXPAND")
                    releaseDeer()
                }
            })
        expandGuide = page.build()
    }

    /**
     * Stops the audio and the animation and clears both references; repeat calls do nothing more,
     * because each field is null-checked and then nulled.
     */
    private fun releaseDeer() {
        guide?.release()
        guide = null
        deerView?.cancelAnimation()
        deerView?.removeAllAnimatorListeners()
        deerView?.clearAnimation()
        deerView = null
    }

    /**
     * Dismisses the overlay if one exists, and releases resources even when no guide was built.
     */
    fun dismiss() {
        expandGuide?.let {
            it.dismiss()
            expandGuide = null
        }
        releaseDeer()
    }

    fun isShowing(): Boolean {
        // False when showGuide has not built a guide or dismiss has cleared it.
        return expandGuide?.isShowing ?: false
    }
}
