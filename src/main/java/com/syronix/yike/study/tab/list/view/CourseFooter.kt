/*
 * Builds the load-more footer in code: a horizontal row, centred in a 50 dp tall area, holding a
 * 20 dp progress image and a hidden text line. The refresh layout drives it. onStartAnimator spins
 * the image, onFinish stops it, and setNoMoreData swaps the image for the text. The noMoreData
 * flag it keeps stops later loads from spinning the image again.
 */
package com.syronix.yike.study.tab.list.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * The my-course list's load-more footer: a turning progress image while a page loads, and a
 * "no more" line once the list has ended.
 */
class CourseFooter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SimpleComponent(context, attrs, 0), RefreshFooter {

    /**
     * Shows nothing until setProgressResource gives it an image.
     */
    private val progressView = ImageView(context)
    private val textView = TextView(context)
    /**
     * Written only by setNoMoreData and read by onStartAnimator.
     */
    private var noMoreData = false

    init {
        // With Translate, the footer moves with the list content as the list is pulled, instead of
        // staying fixed under it.
        mSpinnerStyle = SpinnerStyle.Translate
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        val size = ScreenUtil.dp2px(20f)
        row.addView(progressView, LinearLayout.LayoutParams(size, size))
        row.addView(textView)
        textView.text = "没有更多了"
        textView.visibility = View.GONE
        // The row is centred both ways inside a footer 50 dp high.
        val params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(50f))
        params.addRule(CENTER_IN_PARENT)
        addView(row, params)
    }

    fun setProgressResource(resId: Int) {
        progressView.setImageResource(resId)
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        // Once the list has ended, the image is hidden, so no spin is started.
        if (noMoreData) return
        // The pivots at 0.5 relative to the image itself make it turn about its own centre.
        val spin = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        spin.duration = 800
        // The spin repeats without end at a constant speed, one turn per 800 ms, until
        // clearAnimation stops it.
        spin.repeatCount = Animation.INFINITE
        spin.interpolator = LinearInterpolator()
        progressView.startAnimation(spin)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        progressView.clearAnimation()
        // A delay of 0 ms lets the refresh layout close the footer at once.
        return 0
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        // Stops any spin that is still running, whichever way the flag changes.
        progressView.clearAnimation()
        progressView.visibility = if (noMoreData) View.GONE else View.VISIBLE
        textView.visibility = if (noMoreData) View.VISIBLE else View.GONE
        // True tells the refresh layout that this footer shows the no-more state itself.
        return true
    }
}
