/*
 * Runs a one-time onboarding sequence on the study tab with up to three highlighted steps:
 * calendar, then enter, then my course. setStep files each step into one of three slots. show()
 * starts at the first filled slot. showGuideItem either displays a step through realShow or skips
 * it; when a displayed step is hidden, control moves on through getItemByType. Each step appears
 * only while the constructor flags and GuideShownStore allow it, and hiding a step records its key
 * so it is not shown again. Several paths end the sequence by calling fallbackCallback.onFinish.
 */
package com.syronix.yike.study.tab.view.guide.deer

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import android.graphics.Rect
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.airclass.sale.R
import com.syronix.airclass.widget.guide.core.GuideHandle
import com.syronix.airclass.widget.guide.listener.GuideListener
import com.syronix.airclass.widget.guide.store.GuideShownStore
import com.syronix.yike.study.tab.view.StudyTabCallback
import com.syronix.yike.study.tab.view.guide.GuideBuilder
import com.syronix.yike.study.tab.view.guide.GuideLayout
import com.syronix.yike.study.tab.view.guide.GuideStep
import com.syronix.yike.study.tab.view.guide.OnGuideFinishListener
import com.syronix.yike.study.tab.view.guidestate.GuideAction
import com.syronix.yike.study.tab.view.guidestate.GuideEvent
import com.syronix.yike.study.tab.view.guidestate.GuideState

/**
 * The flags are read each time a step is considered. Every step needs state to be
 * GuideAction.HideAction. pageType must be ShowingState for the calendar and enter steps only.
 * enterEnabled gates only the enter step, and planetEnabled chooses between padding layouts.
 * callback is a var so setCallback can swap it.
 */
class StudyTabGuide(
    fragment: Fragment,
    private val state: GuideAction,
    private val pageType: GuideState,
    private val enterEnabled: Boolean,
    private var callback: GuideEvent?,
    private val planetEnabled: Boolean,
    private var fallbackCallback: OnGuideFinishListener?
) : BaseGuideDelegate(fragment), GuideBuilder {
    /**
     * Each slot holds the last step registered for its type. After a step is displayed, setStep
     * also stores whatever realShow returns here.
     */
    private var calendarItem: GuideStep? = null
    private var myCourseItem: GuideStep? = null
    private var enterItem: GuideStep? = null
    
    // Guide types: 0 = calendar, 1 = enter, 2 = my course
    override fun setStep(guideItem: GuideStep): GuideBuilder {
        // A type other than 0, 1 or 2 matches no branch and is dropped, yet the builder is still
        // returned for chaining. A second step of the same type replaces the first.
        when (guideItem.guideType.type) {
            0 -> calendarItem = guideItem
            1 -> enterItem = guideItem
            2 -> myCourseItem = guideItem
        }
        return this
    }

    override fun show() {
        // Starts the sequence from the first registered step.
        showGuideItem(getCurrentItem())
    }

    private fun getCurrentItem(): GuideStep? {
        // The order of this elvis chain fixes where the sequence begins. With only enter and my
        // course registered, show() starts at enter.
        return calendarItem ?: enterItem ?: myCourseItem
    }

    /**
     * Only the my course step reads callback, at the moment the sequence reaches it. A change made
     * after that point does not affect the current run.
     */
    fun setCallback(callback: GuideEvent?) {
        this.callback = callback
    }

    /**
     * A null step or an unknown type falls into the empty else branch, which ends the sequence
     * without calling onFinish.
     */
    private fun showGuideItem(guideItem: GuideStep?) {
        val type = guideItem?.guideType?.type
        when (type) {
            0 -> {
                // takeIf yields null when any condition fails. That sends control to the else
                // branch and on to the next step without showing this one.
                val item = guideItem.takeIf {
                    state == GuideAction.HideAction.INSTANCE &&
                            pageType == GuideState.ShowingState.INSTANCE &&
                            !GuideShownStore.isShown("KEY_GUIDE_STUDY_CALENDAR")
                }
                if (item != null) {
                    // The slot is read here rather than the argument. If the slot is empty,
                    // nothing is shown and the chain stops.
                    val guideItem = calendarItem
                    if (guideItem != null) {
                        val mListener = object : GuideListener {
                            override fun onShow(handle: GuideHandle?) {
                                val find = handle?.view
                                // onShow does nothing when the handle or its view is null.
                                if (find != null) {
                                    val realTag = item
                                    if (planetEnabled) {
                                        // Places the guide 8dp past the value getViewRight returns
                                        // for the anchor. For example, a right of 300px at 3x
                                        // density, where 8dp is 24px, gives 324.
                                        val leftMargin = if (realTag.view != null) GuideLayout.INSTANCE.getViewRight(realTag.view!!, false) + ScreenUtil.dp2px(8f) else 0

                                        // This is what remains of the screen width after
                                        // leftMargin, the anchor's width and 4dp. With a 1080px
                                        // screen, leftMargin 324, width 100 and 4dp as 12px, it is
                                        // 644. Both margins are 0 when the anchor view is null.
                                        val rightMargin = if (realTag.view != null) ScreenUtil.screenWidth() - leftMargin -
                                                (realTag.view?.width ?: 0) - ScreenUtil.dp2px(4f) else 0

                                        find.adaptPad(leftMargin, rightMargin)
                                    }
                                    onLayoutChanged(find, realTag)
                                }
                            }

                            override fun onHide(handle: GuideHandle?) {
                                // The key is recorded before the destroyed check, so the calendar
                                // step counts as seen even when the host is gone and the chain
                                // stops here.
                                GuideShownStore.markShown("KEY_GUIDE_STUDY_CALENDAR")
                                if (isDestroyed()) {
                                    return
                                }
                                // release runs before the next step is requested, so each step's
                                // release precedes the next step's realShow.
                                release()
                                showGuideItem(getItemByType(0))
                            }
                        }
                        // setStep stores realShow's result back into the slot that matches its
                        // guide type. The Rect passes pixel offsets converted by dp2px to
                        // realShow.
                        setStep(
                            realShow(
                                item = guideItem,
                                listener = mListener,
                                rect = Rect(
                                    ScreenUtil.dp2px(8f),
                                    -ScreenUtil.dp2px(1.5f),
                                    -ScreenUtil.dp2px(8f),
                                    ScreenUtil.dp2px(1.5f)
                                )
                            )
                        )
                    }
                } else {
                    // Skipping moves to the enter step, or straight to my course when no enter
                    // step was registered.
                    showGuideItem(getItemByType(0))
                }
            }

            1 -> {
                // Besides the shared conditions, enterEnabled must be true.
                val item = guideItem.takeIf {
                    state == GuideAction.HideAction.INSTANCE &&
                            pageType == GuideState.ShowingState.INSTANCE &&
                            enterEnabled &&
                            !GuideShownStore.isShown("KEY_GUIDE_STUDY_ENTER")
                }
                if (item != null) {
                    val guideItem = enterItem
                    // The fragment is cast to StudyTabCallback below. A non-null fragment that
                    // does not implement it throws ClassCastException when the anchor is detached.
                    if (guideItem != null) {
                        // The view must be attached before the guide can be shown on it
                        if (guideItem.view?.parent == null) {
                            (fragment as StudyTabCallback?)?.createView(guideItem)
                        }
                        // Checked again after createView. If the anchor is still
                        // detached, the enter guide is skipped below.
                        if (guideItem.view?.parent != null) {
                            // The return stops the skip call below from also running once the step
                            // is shown. The chain resumes from onHide instead.
                            setStep(
                                realShow(
                                    item = guideItem,
                                    listener = object : GuideListener {
                                        override fun onShow(handle: GuideHandle?) {
                                            val find = handle?.view
                                            if (find != null) {
                                                val realTag = item
                                                // If the layout has no ivPlanet view, this whole
                                                // block is skipped, including onLayoutChanged.
                                                find.findViewById<ImageView>(R.id.ivPlanet)
                                                    ?.apply {
                                                        val params =
                                                            (layoutParams as ConstraintLayout.LayoutParams).apply {
                                                                width =
                                                                    ScreenUtil.dp2px(28f)
                                                                height =
                                                                    ScreenUtil.dp2px(56f)
                                                                topMargin = 0
                                                            }
                                                        setImageResource(R.drawable.deer_guide_exp_fj2)
                                                        if (planetEnabled) {
                                                            val leftMargin =
                                                                ScreenUtil.dp2px(60f)
                                                            // For example, a 1080px screen, a getViewRight of
                                                            // 900, an anchor width of 90 and 20dp as 60px give
                                                            // 30. The margin is 0 when the anchor view is null.
                                                            val rightMargin = if (realTag.view != null)
                                                                ScreenUtil.screenWidth() -
                                                                        GuideLayout.INSTANCE.getViewRight(realTag.view!!, false) -
                                                                        (realTag.view?.width
                                                                            ?: 0) -
                                                                        ScreenUtil.dp2px(20f)
                                                            else 0
                                                            // Arguments are positional, so their order must
                                                            // follow adaptPad's own parameter list.
                                                            find.adaptPad(
                                                                leftMargin,
                                                                rightMargin,
                                                                ScreenUtil.dp2px(38f)
                                                            )
                                                        }
                                                        // Assigning the same params object again goes
                                                        // through setLayoutParams, which requests a layout
                                                        // so the new size and margin take effect.
                                                        layoutParams = params
                                                        onLayoutChanged(find, realTag)
                                                    }
                                            }
                                        }

                                        override fun onHide(handle: GuideHandle?) {
                                            // As with the calendar step, the key is marked shown
                                            // before the destroyed check.
                                            GuideShownStore.markShown("KEY_GUIDE_STUDY_ENTER")
                                            if (isDestroyed()) return
                                            release()
                                            // Continues to my course. getItemByType(1) may instead
                                            // finish the sequence when no such step exists.
                                            showGuideItem(getItemByType(1))
                                        }
                                    },
                                    rect = Rect(
                                        -ScreenUtil.dp2px(6f),
                                        -ScreenUtil.dp2px(3.5f),
                                        ScreenUtil.dp2px(6f),
                                        ScreenUtil.dp2px(6f)
                                    )
                                )
                            )
                            return
                        }
                        // This is reached only when the anchor is still detached after createView.
                        // The enter step is skipped without being marked shown, so it can appear
                        // in a later run.
                        showGuideItem(getItemByType(1))
                    }
                } else {
                    showGuideItem(getItemByType(1))
                }
            }

            2 -> {
                val item =
                    guideItem.takeIf {
                        // The my course step ignores pageType and enterEnabled but requires
                        // callback to be SkipEvent.
                        state == GuideAction.HideAction.INSTANCE &&
                                callback == GuideEvent.SkipEvent.INSTANCE &&
                                !GuideShownStore.isShown("KEY_GUIDE_STUDY_MY_COURSE")
                    }
                if (item != null) {
                    val guideItem = myCourseItem
                    if (guideItem != null) {
                        setStep(
                            realShow(
                                item = guideItem,
                                listener = object : GuideListener {
                                    override fun onShow(handle: GuideHandle?) {
                                        val find = handle?.view
                                        if (find != null) {
                                            val realTag = item
                                            if (planetEnabled) {
                                                val leftPadding =
                                                    if (realTag.rect != null) (((realTag.rect!!.right.toInt() - realTag.rect!!.left.toInt()) * (2 / 14f)).toInt()) else 0
                                                val leftMargin =
                                                    (if (realTag.rect != null) realTag.rect!!.left.toInt() else 0) + leftPadding
                                                val rightMargin = ScreenUtil.dp2px(77f)
                                                find.adaptPad(leftMargin, rightMargin)
                                            } else {
                                                // If ivPlanet is missing, onShow returns here and
                                                // onLayoutChanged is never called.
                                                find.findViewById<View?>(R.id.ivPlanet)
                                                    ?.apply {
                                                        // Without planet padding, the top planet image is
                                                        // hidden, the bottom one is shown and tvTZ is moved
                                                        // down by 22dp.
                                                        visibility = View.GONE
                                                        find.findViewById<View>(R.id.ivPlanetBtm).visibility =
                                                            View.VISIBLE
                                                        find.findViewById<View>(R.id.tvTZ)
                                                            .let {
                                                                it.layoutParams =
                                                                    (it.layoutParams as ConstraintLayout.LayoutParams).apply {
                                                                        topMargin = ScreenUtil.dp2px(22f)
                                                                    }
                                                            }
                                                    } ?: return
                                            }
                                            onLayoutChanged(find, realTag)

                                        }

                                    }

                                    override fun onHide(handle: GuideHandle?) {
                                        // Unlike the other two steps, the destroyed check comes
                                        // first here, so this key is recorded only while the host
                                        // is alive.
                                        if (isDestroyed()) {
                                            return
                                        }
                                        GuideShownStore.markShown("KEY_GUIDE_STUDY_MY_COURSE")
                                        release()
                                        // The sequence ends here after its last step is hidden.
                                        fallbackCallback?.onFinish()
                                    }
                                },
                                rect = if (planetEnabled) Rect(
                                    0,
                                    ScreenUtil.dp2px(4f),
                                    ScreenUtil.dp2px(4f),
                                    0
                                ) else null,
                            )
                        )
                    }
                } else {
                    // When the my course step is not allowed, the sequence still ends with
                    // onFinish. If the step is allowed but its slot is empty, neither branch calls
                    // onFinish.
                    fallbackCallback?.onFinish()
                }
            }

            else -> {
                // 查看完毕
            }
        }
    }

    // Returns the item to show after the guide of the given type has been handled
    private fun getItemByType(type: Int): GuideStep? {
        return when (type) {
            0 -> {
                // If no enter step is registered, the lookup falls through to my course.
                enterItem ?: getItemByType(1)
            }

            1 -> {
                // When my course is missing, the fragment is asked to refresh its data. The cast
                // requires the fragment to implement StudyTabCallback.
                if (myCourseItem == null) {
                    (fragment as StudyTabCallback?)?.refreshData()
                }
                // The slot is read again after refreshData. If it is still empty, the sequence
                // ends here, and the null that is returned makes showGuideItem do nothing.
                if (myCourseItem == null) {
                    fallbackCallback?.onFinish()
                }
                myCourseItem
            }

            else -> null
        }
    }
}
