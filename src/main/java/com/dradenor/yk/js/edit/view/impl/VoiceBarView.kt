/*
 * Draws a row of rounded bars, centered vertically, whose heights move toward new random targets
 * every 250 ms while the view is attached to a window. The updateRunnable posts itself again after
 * each run. Each run picks new targets and then starts one animator per bar. Each animator writes
 * into currentHeights and invalidates the view, and onDraw reads those heights. onLayout sets the
 * upper bound for the targets, and updateColor swaps the palette.
 */
package com.dradenor.yk.js.edit.view.impl

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.baidu.homework.livecommon.util.ScreenUtil

/**
 * 可见波形图
 */
class VoiceBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Sets the size of all per-bar arrays, so colorsAlpha must keep at least barCount entries or
     * updateColor goes out of range.
     */
    private val barCount = 10  // 波形条的个数
    private var barWidth = 20f  // 每个波形条的宽度
    private var barSpacing = 30f  // 波形条之间的间距
    /**
     * Stays at 100 until the first layout, and is the upper end of the random target range.
     */
    private var maxBarHeight = 100f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 用于记录每个波形条的当前高度
    private val currentHeights = FloatArray(barCount) { 50f }  // 初始高度设置为50f
    private val targetHeights = FloatArray(barCount)  // 目标高度

    private val animators = arrayOfNulls<ValueAnimator>(barCount)

    private var colors = listOf(
        Color.parseColor("#3B82F6"),  // 蓝色
        Color.parseColor("#2563EB"),  // 深蓝色
        Color.parseColor("#0EA5E9"),  // 浅蓝色
        Color.parseColor("#06B6D4"),  // 青色
        Color.parseColor("#22D3EE"),  // 浅青色

        Color.parseColor("#3B82F6"),  // 蓝色
        Color.parseColor("#2563EB"),  // 深蓝色
        Color.parseColor("#0EA5E9"),  // 浅蓝色
        Color.parseColor("#06B6D4"),  // 青色
        Color.parseColor("#22D3EE")   // 浅青色
    )

    // 定义透明度数组
    private var colorsAlpha = listOf(
        "FF",  // 完全不透明 (100%)
        "FF",  // 完全不透明 (100%)
        "CC",  // 80% 不透明
        "99",  // 60% 不透明
        "66",  // 40% 不透明
        "66",  // 40% 不透明
        "99",  // 60% 不透明
        "CC",  // 80% 不透明
        "E6",  // 90% 不透明
        "FF"   // 完全不透明 (100%)
    )

    /**
     * Replaces the pixel defaults above with the values from ScreenUtil.dp for 6 and 7.5.
     */
    init {
        barWidth = ScreenUtil.dp(6f).toFloat()
        barSpacing = ScreenUtil.dp(7.5f).toFloat()
    }

    // 定时更新的Runnable
    private val updateRunnable = object : Runnable {
        override fun run() {
            generateNextHeights()   // 生成随机目标高度
            startAnimations()       // 启动属性动画
            postDelayed(this, 250)  // 定时器每250ms执行一次
        }
    }

    /**
     * Init blocks run in declaration order, so this one runs with the default maxBarHeight, giving
     * first targets in 30..100.
     */
    init {
        generateNextHeights()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // With a measured height of 60 this gives 50, so targets fall in 30..50. A height below 40
        // makes the range empty, and random() throws on an empty range.
        maxBarHeight = (measuredHeight - 10f)
    }

    /**
     * originColor must be six hex digits with no '#'. For bar 2, "CC" plus "3B82F6" gives
     * #CC3B82F6.
     */
    fun updateColor(originColor: String) {
        val colorList = ArrayList<Int>()
        for (i in 0 until barCount) {
            val colorInt = Color.parseColor("#${colorsAlpha[i]}${originColor}")
            colorList.add(colorInt)
        }
        colors = colorList
        invalidate()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Starts the self-reposting loop. Each 200 ms animation ends before the next 250 ms tick.
        post(updateRunnable)  // 开始定时更新波形条
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Without this line the loop would keep reposting after detach.
        removeCallbacks(updateRunnable)  // 清理定时器
        // 清理动画
        animators.forEach { it?.cancel() }
    }

    // 生成下一组目标高度
    private fun generateNextHeights() {
        for (i in 0 until barCount) {
            targetHeights[i] = (30..maxBarHeight.toInt()).random().toFloat()  // 生成随机目标高度
        }
    }

    // 启动属性动画，控制波形条的高度变化
    private fun startAnimations() {
        for (i in 0 until barCount) {
            // 停止当前动画
            animators[i]?.cancel()

            val animator = ValueAnimator.ofFloat(currentHeights[i], targetHeights[i]).apply {
                duration = 200  // 动画时间
                interpolator = DecelerateInterpolator()
                addUpdateListener { animation ->
                    currentHeights[i] = animation.animatedValue as Float
                    invalidate()  // 触发重绘
                }
            }
            animator.start()
            animators[i] = animator  // 保存动画，以便停止
        }
    }

    /**
     * With 10 bars, the desired width is 10 bar widths plus 9 spacings. The height takes the spec
     * size whatever its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 计算所有波形条所需的总宽度
        val desiredWidth = (barCount * barWidth + (barCount - 1) * barSpacing).toInt()
        // 使用 MeasureSpec 来控制宽度（根据 wrap_content 或 match_parent）
        val width = View.resolveSize(desiredWidth, widthMeasureSpec)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)  // 高度可以设置为传入的值
        setMeasuredDimension(width, height)
    }

    /**
     * startX centers the bar group and goes negative when the view is narrower, so both sides clip
     * equally. A corner radius of half the bar width gives fully rounded ends.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2f
        val startX =
            (width.toFloat() - (barCount * barWidth + (barCount - 1) * barSpacing)) / 2f  // 起始X坐标

        // 绘制每个波形条
        for (i in 0 until barCount) {
            // 设置当前的颜色
            paint.color = colors[i % colors.size]

            // 设置波形条高度，基于当前动画高度
            val barHeight = currentHeights[i]

            // 当前波形条的X坐标
            val barX = startX + i * (barSpacing + barWidth)

            // 设置波形条的绘制区域
            val rect = RectF(
                barX,
                centerY - barHeight / 2f,
                barX + barWidth,
                centerY + barHeight / 2f
            )

            // 绘制波形条
            canvas.drawRoundRect(rect, barWidth / 2f, barWidth / 2f, paint)
        }
    }
}
