/*
 * Runs a two-step overlay guide on the course home: a main guide, then an arrow guide, each
 * skipped once its key is recorded in GuideShownStore. setStep files incoming steps into two
 * fields by guide type. show displays the main step through realShow with a listener whose onHide
 * records the key and, unless the delegate is destroyed, releases it and calls showArrowGuide.
 * ArrowGuideCallback follows the same pattern with its own key but ends the chain. The calendar
 * flag picks layouts, inset rectangles and view adjustments, and every method first asks
 * PatchProxy.proxy and skips its body when the result reports isSupported.
 */
package com.syronix.yike.study.coursehome.guide

import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.baidu.homework.livecommon.util.ScreenUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.airclass.sale.R
import com.syronix.airclass.widget.guide.core.GuideHandle
import com.syronix.airclass.widget.guide.listener.GuideListener
import com.syronix.airclass.widget.guide.store.GuideShownStore
import com.syronix.yike.study.tab.view.guide.GuideBuilder
import com.syronix.yike.study.tab.view.guide.GuideConfig
import com.syronix.yike.study.tab.view.guide.GuideLayout
import com.syronix.yike.study.tab.view.guide.GuideStep
import com.syronix.yike.study.tab.view.guide.deer.BaseGuideDelegate

/**
 * calendar is a val read by both listeners, so the layout choice stays fixed for the object's
 * life.
 */
class CourseHomeGuide(
    fragment: Fragment,
    val calendar: Boolean
) : BaseGuideDelegate(
    fragment
), GuideBuilder {
    companion object {
        /**
         * This handle is shared by the companion helpers, the instance methods and the anonymous
         * main listener; ArrowGuideCallback declares its own.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Despite its name, this returns isDestroyed() of the given guide when the call is not
         * redirected. Both onHide handlers treat a true result as a signal to stop before release.
         */
        fun isTabShowing(courseHomeGuide: CourseHomeGuide): Boolean {
            var patch =
                PatchProxy.proxy(arrayOf(courseHomeGuide), null, changeQuickRedirect, true, 31063, arrayOf(
                    CourseHomeGuide::class.java
                ), Boolean::class.java)
            return if (patch.isSupported) {
                patch.result as Boolean
            } else {
                courseHomeGuide.isDestroyed()
            }
        }

        /**
         * Static entry point that lets the main guide's onHide reach the private showArrowGuide.
         */
        fun showNextGuide(courseHomeGuide: CourseHomeGuide) {
            val patch =
                PatchProxy.proxy(arrayOf(courseHomeGuide), null, changeQuickRedirect, true, 31064, arrayOf(
                    CourseHomeGuide::class.java
                ), Void.TYPE)
            if (patch.isSupported) {
                return
            }
            courseHomeGuide.showArrowGuide()
        }
    }

    /**
     * Steps are stored by type for show and showArrowGuide to read, and each realShow result is
     * written back here through setStep.
     */
    private var mainGuideItem: GuideStep? = null
    private var arrowGuideItem: GuideStep? = null

    /**
     * Returns this for chaining. A step whose type matches neither course type is ignored, and a
     * second step of the same type replaces the first.
     */
    override fun setStep(guideItem: GuideStep): GuideBuilder {
        val patch =
            PatchProxy.proxy(arrayOf(guideItem), this, changeQuickRedirect, false, 31060, arrayOf(
                GuideStep::class.java
            ), GuideBuilder::class.java)
        if (patch.isSupported) {
            return patch.result as GuideBuilder
        }

        val type = guideItem.guideType.type
        if (type == GuideConfig.GuideType.TYPE_COURSE_MAIN.type) {
            mainGuideItem = guideItem
        } else if (type == GuideConfig.GuideType.TYPE_COURSE_MAIN_ARROW.type) {
            arrowGuideItem = guideItem
        }
        return this
    }

    /**
     * Starts the chain. The main guide is shown first, and the arrow
     * guide follows when it is dismissed. If the main guide was already shown or no main step was
     * set, the arrow guide is shown at once.
     */
    override fun show() {
        val patch =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31061, arrayOf<Class<*>>(), Void.TYPE)
        if (patch.isSupported) {
            return
        }
        // Both conditions are needed: with no main step, or with its key already recorded, the
        // chain goes straight to the arrow guide.
        if (mainGuideItem != null && !GuideShownStore.isShown("KEY_GUIDE_STUDY_COURSE_MAIN")) {
            // The step returned by realShow is passed back through setStep, so it replaces
            // mainGuideItem when it carries the main type.
            mainGuideItem?.let { guideItem ->
                setStep(
                    realShow(
                        guideItem,
                        object : GuideListener {
                            override fun onShow(guideHandle: GuideHandle?) {
                                val localPatch =
                                    PatchProxy.proxy(arrayOf(guideHandle), this, changeQuickRedirect, false, 31067, arrayOf(
                                        GuideHandle::class.java
                                    ), Void.TYPE)
                                if (localPatch.isSupported) {
                                    return
                                }
                                val view = guideHandle?.view
                                view?.let {
                                    // Calendar mode swaps which planet images are visible and
                                    // lowers tvTZ to a 36dp top margin. It also drops
                                    // ivGuideDeer's end-to-end constraint and anchors its start to
                                    // tvText's end.
                                    if (calendar) {
                                        // If the calendar layout lacks this view, onShow returns
                                        // here and onLayoutChanged is never called.
                                        val llPlanet = it.findViewById<View>(R.id.ivPlanetBtm) ?: return
                                        llPlanet.visibility = View.GONE
                                        it.findViewById<View>(R.id.ivPlanet).visibility = View.GONE
                                        it.findViewById<View>(R.id.ivPlanetLeft).visibility = View.VISIBLE
                                        // The left pad is the anchor's getViewRight(view, true)
                                        // plus 15dp. For example, 600 px plus 45 px (15dp at
                                        // density 3) gives adaptPad 645. Without an anchor view
                                        // the pad is 0.
                                        val guideMarginLeft = if (guideItem.view != null) {
                                            GuideLayout.INSTANCE.getViewRight(guideItem.view!!, true) + ScreenUtil.dp2px(15f)
                                        } else {
                                            0
                                        }
                                        val tvTZ = it.findViewById<View>(R.id.tvTZ)
                                        tvTZ.updateLayoutParams<ConstraintLayout.LayoutParams> {
                                            topMargin = ScreenUtil.dp2px(36f)
                                        }
                                        it.findViewById<View>(R.id.ivGuideDeer).updateLayoutParams<ConstraintLayout.LayoutParams> {
                                            endToEnd = ConstraintLayout.LayoutParams.UNSET
                                            startToEnd = R.id.tvText
                                        }
                                        it.adaptPad(guideMarginLeft, 0)
                                    }
                                    // This is called for both layouts, after any calendar
                                    // adjustments, so it receives the already adjusted view.
                                    onLayoutChanged(it, guideItem, null, 0)

                                }

                            }

                            override fun onHide(guideHandle: GuideHandle?) {
                                val localPatch =
                                    PatchProxy.proxy(arrayOf(guideHandle), this, changeQuickRedirect, false, 31068, arrayOf(
                                        GuideHandle::class.java
                                    ), Void.TYPE)
                                if (localPatch.isSupported) {
                                    return
                                }
                                // The key is recorded before the destroyed check, so the main
                                // guide is not offered again even when the chain stops here.
                                GuideShownStore.markShown("KEY_GUIDE_STUDY_COURSE_MAIN")
                                if (isTabShowing(this@CourseHomeGuide)) {
                                    return
                                }
                                // The chain continues only from a hide while the delegate is not
                                // destroyed; release runs first, then the arrow guide starts.
                                release()
                                showNextGuide(this@CourseHomeGuide)
                            }
                        },
                        if (calendar) Rect(
                            ScreenUtil.dp2px(8f),
                            ScreenUtil.dp2px(0f),
                            -ScreenUtil.dp2px(8f),
                            -ScreenUtil.dp2px(8f)
                        ) else null,
                        if (calendar) R.layout.study_guide_calendar else R.layout.study_guide_course_main
                    )
                )
            }
        } else {
            showArrowGuide()
        }
    }

    /**
     * Shows the arrow step unless its key is recorded. It does nothing when no arrow step was
     * registered. In calendar mode it passes a larger inset rectangle than the main guide's and
     * the pad layout.
     */
    private fun showArrowGuide() {
        val localPatch =
            PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31062, arrayOf<Class<*>>(), Void.TYPE)
        if (localPatch.isSupported) {
            return
        }
        if (!GuideShownStore.isShown("KEY_GUIDE_STUDY_COURSE_MAIN_ARROW")) {
            arrowGuideItem?.let {
                // As with the main step, the realShow result is stored back via setStep, replacing
                // arrowGuideItem.
                setStep(
                    realShow(
                        item = it,
                        listener = ArrowGuideCallback(it, this),
                        rect = if (calendar) Rect(
                            ScreenUtil.dp2px(24f),
                            ScreenUtil.dp2px(18f),
                            -ScreenUtil.dp2px(22f),
                            -ScreenUtil.dp2px(24f)
                        ) else null,
                        layoutRes = if (calendar) R.layout.study_guide_course_main_pad else R.layout.study_guide_course_main
                    )
                )
            }
        }
    }

    /**
     * As a nested rather than inner class, this listener cannot reach the outer instance, so it
     * holds mOwner explicitly to read calendar and call onLayoutChanged and release.
     */
    private class ArrowGuideCallback(
        private val guideItem: GuideStep,
        private val mOwner: CourseHomeGuide
    ) : GuideListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onShow(guideHandle: GuideHandle?) {
            val localPatch =
                PatchProxy.proxy(arrayOf(guideHandle), this, changeQuickRedirect, false, 31065, arrayOf(
                    GuideHandle::class.java
                ), Void.TYPE)
            if (localPatch.isSupported) {
                return
            }
            // Without a handle view, nothing is adjusted and onLayoutChanged is skipped.
            val view = guideHandle?.view ?: return
            if (mOwner.calendar) {
                // A missing viewArea returns before onLayoutChanged.
                val llArea = view.findViewById<View>(R.id.viewArea) ?: return
                llArea.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // In calendar mode, viewArea's left margin comes from getViewRight(view,
                    // false), and its right margin is the screen width minus getViewRight(view,
                    // true). With a width of 1080 and a value of 900, rightMargin is 180. Both
                    // margins are 0 without an anchor view.
                    leftMargin = if (guideItem.view != null) {
                        GuideLayout.INSTANCE.getViewRight(guideItem.view!!, false)
                    } else {
                        0
                    }
                    rightMargin = if (guideItem.view != null) {
                        ScreenUtil.getScreenWidth() - GuideLayout.INSTANCE.getViewRight(guideItem.view!!, true)
                    } else {
                        0
                    }

                }
            } else {
                // Outside calendar mode, only tvKnown's bottom margin changes, to 13dp. A missing
                // tvKnown leaves the layout untouched.
                val tvKnown = view.findViewById<View?>(R.id.tvKnown)
                val params = tvKnown?.layoutParams as ConstraintLayout.LayoutParams?
                params?.bottomMargin = ScreenUtil.dp2px(13f)
                tvKnown?.layoutParams = params
            }
            mOwner.onLayoutChanged(view, guideItem, null, 0)
        }

        override fun onHide(guideHandle: GuideHandle?) {
            val localPatch =
                PatchProxy.proxy(arrayOf(guideHandle), this, changeQuickRedirect, false, 31066, arrayOf(
                    GuideHandle::class.java
                ), Void.TYPE)
            if (localPatch.isSupported) {
                return
            }
            // No step follows the arrow guide, so after recording its key, a delegate that is not
            // destroyed is simply released.
            GuideShownStore.markShown("KEY_GUIDE_STUDY_COURSE_MAIN_ARROW")
            if (isTabShowing(mOwner)) {
                return
            }
            mOwner.release()
        }

    }
}
