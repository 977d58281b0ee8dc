/*
 * Lets the user choose part of a bitmap: imageMatrix places the picture in the view, and cropRect
 * is the selection in view coordinates. reset fits the picture inside the margin and spreads the
 * rectangle over it. Touches then drag corners or (with a free shape) edges, pan the picture or
 * pinch-zoom it, while keepImageOverCrop and the zoom floor keep the picture under the whole
 * rectangle. croppedData and the size label both map cropRect back through the inverse matrix and
 * apply the same maxWidth by maxHeight cap.
 */
package com.syronix.airclass.croppylib.cropview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.syronix.airclass.croppylib.aspect.AspectRatio
import com.syronix.airclass.croppylib.main.CroppyTheme
import com.syronix.airclass.croppylib.ui.CroppedBitmapData
import com.syronix.airclass.croppylib.util.model.Corner
import com.syronix.airclass.croppylib.util.model.DraggingState
import com.syronix.airclass.croppylib.util.model.Edge
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows a bitmap under a crop rectangle. The rectangle's corners and (with a free ratio) its edges
 * are dragged, the picture is moved and zoomed under it, and croppedData cuts out what the
 * rectangle covers, scaled down to fit the largest size set with setBitmap.
 */
class CropView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Redraws because onDraw reads the mask and accent colours on each pass.
     */
    var theme: CroppyTheme = CroppyTheme.default_()
        set(value) {
            field = value
            invalidate()
        }

    private var bitmap: Bitmap? = null
    /**
     * Cap on the output size, and also the rectangle's shape under ASPECT_FULL_FIX; setBitmap
     * replaces both.
     */
    private var maxWidth = 320f
    private var maxHeight = 240f
    private var marginPx = 0
    private var hidePx = false
    private var aspectRatio = AspectRatio.ASPECT_FREE

    /** Maps bitmap pixels to view coordinates. */
    private val imageMatrix = Matrix()
    /**
     * The selection in view coordinates; panning and zooming move only the picture, so only reset
     * and corner or edge drags change it.
     */
    private val cropRect = RectF()
    private var fitScale = 1f
    private var state: DraggingState = DraggingState.Idle
    private var lastX = 0f
    private var lastY = 0f
    private var animator: ValueAnimator? = null
    private var onScale: ((Float, Boolean) -> Unit)? = null

    private val density = resources.displayMetrics.density
    /**
     * Both sizes are in dp: at density 2 a touch within 48 px of a line grabs it, and drags keep
     * each side at 96 px or more where the picture has room.
     */
    private val touchSlop = 24 * density
    private val minCropSize = 48 * density
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val maskPaint = Paint()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 14 * density }

    val isAnimating: Boolean
        get() = animator?.isRunning == true

    /** The part of the bitmap under the crop rectangle, scaled down to fit maxWidth by maxHeight. */
    val croppedData: CroppedBitmapData
        get() {
            val source = bitmap ?: return CroppedBitmapData(null)
            val area = bitmapArea()
            // Rounding can push the mapped area past the bitmap, so left and top stay inside it
            // and width and height are cut to the pixels left, at least 1, as createBitmap
            // requires.
            val left = area.left.roundToInt().coerceIn(0, source.width - 1)
            val top = area.top.roundToInt().coerceIn(0, source.height - 1)
            val width = area.width().roundToInt().coerceIn(1, source.width - left)
            val height = area.height().roundToInt().coerceIn(1, source.height - top)
            val cropped = Bitmap.createBitmap(source, left, top, width, height)
            // A crop under the cap is returned at its own size and a larger one is shrunk: 800 by
            // 600 with a 320 by 240 cap gives 0.4, hence 320 by 240.
            val scale = outputScale(width.toFloat(), height.toFloat())
            if (scale >= 1f) {
                return CroppedBitmapData(cropped)
            }
            return CroppedBitmapData(Bitmap.createScaledBitmap(cropped,
                max(1, (width * scale).roundToInt()), max(1, (height * scale).roundToInt()), true))
        }

    /**
     * Returning true makes the detector measure each factor from the previous event, so applyScale
     * receives step factors it can multiply into the current zoom.
     */
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = detector.scaleFactor
            val canGoOn = applyScale(factor, detector.focusX, detector.focusY)
            onScale?.invoke(factor, canGoOn)
            return true
        }
    })

    fun setOnScaleListener(listener: (scale: Float, isScaled: Boolean) -> Unit) {
        onScale = listener
    }

    fun setMarginInPixelSize(margin: Int) {
        marginPx = margin
        reset()
    }

    fun hidePx(hide: Boolean) {
        hidePx = hide
        invalidate()
    }

    fun setBitmap(bitmap: Bitmap, maxWidth: Float, maxHeight: Float) {
        this.bitmap = bitmap
        this.maxWidth = maxWidth
        this.maxHeight = maxHeight
        reset()
    }

    /** Sets the rectangle's shape and puts picture and rectangle back to their start; no argument keeps the shape. */
    fun setAspectRatio(aspectRatio: AspectRatio = this.aspectRatio) {
        this.aspectRatio = aspectRatio
        reset()
    }

    /**
     * Zooms the picture by factor about the rectangle's centre, within the zoom range, and calls
     * onEnd when done. Returns whether it can be zoomed further the same way.
     */
    fun scaleImage(factor: Float, onEnd: () -> Unit): Boolean {
        // Cancelling a running zoom also runs its onEnd, and the new zoom starts from wherever
        // that one stopped.
        animator?.cancel()
        val start = currentScale()
        // If clamping leaves the scale unchanged, as at either limit, onEnd runs at once and false
        // says this direction is exhausted.
        val target = clampScale(start * factor)
        if (target == start) {
            onEnd()
            return false
        }
        // applied holds the scale already reached, so each update passes value / applied as a
        // step: frames at 1.5 and 2.0 from a start of 1.0 apply 1.5, then 2.0 / 1.5.
        var applied = start
        animator = ValueAnimator.ofFloat(start, target).apply {
            duration = 200
            addUpdateListener {
                val value = it.animatedValue as Float
                applyScale(value / applied, cropRect.centerX(), cropRect.centerY())
                applied = value
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    onEnd()
                }
            })
            start()
        }
        return if (factor > 1f) target < maxScale() else target > minScale()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        reset()
    }

    /**
     * Width over height, or null for a free shape; FULL_FIX copies the output cap, so 320 by 240
     * gives 1.33, and it is free when maxHeight is 0 or less.
     */
    private fun ratio(): Float? = when (aspectRatio) {
        AspectRatio.ASPECT_FREE -> null
        AspectRatio.ASPECT_NINE -> 1f
        AspectRatio.ASPECT_FULL_FIX -> if (maxHeight > 0f) maxWidth / maxHeight else null
    }

    /** Fits the picture into the view within the margin and spreads the rectangle over it. */
    private fun reset() {
        animator?.cancel()
        val source = bitmap ?: return
        val room = RectF(marginPx.toFloat(), marginPx.toFloat(), (width - marginPx).toFloat(), (height - marginPx).toFloat())
        // Before layout the view has no size, so nothing is set; onSizeChanged calls reset again
        // once it has one.
        if (room.width() <= 0f || room.height() <= 0f) {
            return
        }
        fitScale = min(room.width() / source.width, room.height() / source.height)
        imageMatrix.setScale(fitScale, fitScale)
        imageMatrix.postTranslate(room.centerX() - source.width * fitScale / 2, room.centerY() - source.height * fitScale / 2)
        val image = imageRect()
        cropRect.set(image)
        // A fixed shape gets the largest centred rectangle of that shape inside the picture: a 300
        // by 200 picture with ratio 1 gives w = min(300, 200) = 200 and h = 200.
        ratio()?.let {
            val w = min(image.width(), image.height() * it)
            val h = w / it
            cropRect.set(image.centerX() - w / 2, image.centerY() - h / 2, image.centerX() + w / 2, image.centerY() + h / 2)
        }
        invalidate()
    }

    private fun imageRect(): RectF {
        val source = bitmap ?: return RectF()
        val rect = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        imageMatrix.mapRect(rect)
        return rect
    }

    private fun bitmapArea(): RectF {
        val inverse = Matrix()
        // The inverse takes the rectangle from view coordinates back to bitmap pixels.
        imageMatrix.invert(inverse)
        val area = RectF(cropRect)
        inverse.mapRect(area)
        return area
    }

    private fun outputScale(w: Float, h: Float) = min(1f, min(maxWidth / w, maxHeight / h))

    private fun currentScale(): Float {
        val values = FloatArray(9)
        imageMatrix.getValues(values)
        // The matrix only ever gets uniform scales and translations, so the x scale entry is the
        // zoom.
        return values[Matrix.MSCALE_X]
    }

    /** The picture must always cover the rectangle. */
    private fun minScale(): Float {
        val source = bitmap ?: return fitScale
        // A 200 by 200 rectangle over a 1000 by 500 bitmap needs max(0.2, 0.4) = 0.4.
        return max(cropRect.width() / source.width, cropRect.height() / source.height)
    }

    /**
     * Held at or above minScale so that the coerceIn range in clampScale is never empty, which
     * would throw.
     */
    private fun maxScale() = max(fitScale * 5f, minScale())

    private fun clampScale(scale: Float) = scale.coerceIn(minScale(), maxScale())

    /** Zooms about a point, keeps the picture over the rectangle; returns whether it can go on the same way. */
    private fun applyScale(factor: Float, px: Float, py: Float): Boolean {
        val current = currentScale()
        val target = clampScale(current * factor)
        // Multiplying in target / current leaves the scale at exactly target; the shift afterwards
        // closes any gap the zoom opened at the rectangle.
        imageMatrix.postScale(target / current, target / current, px, py)
        keepImageOverCrop()
        invalidate()
        return if (factor >= 1f) target < maxScale() else target > minScale()
    }

    private fun keepImageOverCrop() {
        val image = imageRect()
        var dx = 0f
        var dy = 0f
        // Each shift just closes the gap on its side; if both sides of an axis show a gap, the
        // right or bottom shift is assigned last and wins.
        if (image.left > cropRect.left) dx = cropRect.left - image.left
        if (image.right < cropRect.right) dx = cropRect.right - image.right
        if (image.top > cropRect.top) dy = cropRect.top - image.top
        if (image.bottom < cropRect.bottom) dy = cropRect.bottom - image.bottom
        imageMatrix.postTranslate(dx, dy)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a bitmap the gesture is not consumed, so other views can take it.
        if (bitmap == null) {
            return false
        }
        // While a pinch runs or several fingers are down, the drag state is dropped, so a finger
        // left after a pinch does nothing until the next ACTION_DOWN.
        scaleDetector.onTouchEvent(event)
        if (scaleDetector.isInProgress || event.pointerCount > 1) {
            state = DraggingState.Idle
            return true
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                state = stateAt(event.x, event.y)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val current = state
                when (current) {
                    is DraggingState.DraggingCorner -> dragCorner(current.corner, event.x, event.y)
                    is DraggingState.DraggingEdge -> dragEdge(current.edge, event.x, event.y)
                    DraggingState.DraggingBitmap -> {
                        imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                        keepImageOverCrop()
                    }
                    DraggingState.Idle -> Unit
                }
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> state = DraggingState.Idle
        }
        return true
    }

    /**
     * Corners are tested first, so a touch near both a vertical and a horizontal line takes the
     * corner: with the rectangle at left 100, top 100 and a slop of 48, a touch at 130, 140 gives
     * TOP_LEFT.
     */
    private fun stateAt(x: Float, y: Float): DraggingState {
        val nearLeft = abs(x - cropRect.left) < touchSlop
        val nearRight = abs(x - cropRect.right) < touchSlop
        val nearTop = abs(y - cropRect.top) < touchSlop
        val nearBottom = abs(y - cropRect.bottom) < touchSlop
        val corner = when {
            nearLeft && nearTop -> Corner.TOP_LEFT
            nearRight && nearTop -> Corner.TOP_RIGHT
            nearLeft && nearBottom -> Corner.BOTTOM_LEFT
            nearRight && nearBottom -> Corner.BOTTOM_RIGHT
            else -> Corner.NONE
        }
        if (corner != Corner.NONE) {
            return DraggingState.DraggingCorner(corner)
        }
        val inX = x > cropRect.left && x < cropRect.right
        val inY = y > cropRect.top && y < cropRect.bottom
        // Edges are offered only with a free shape, since moving one edge alone would change a
        // fixed ratio, and the touch must lie between the edge's ends.
        if (ratio() == null) {
            val edge = when {
                nearLeft && inY -> Edge.LEFT
                nearRight && inY -> Edge.RIGHT
                nearTop && inX -> Edge.TOP
                nearBottom && inX -> Edge.BOTTOM
                else -> Edge.NONE
            }
            if (edge != Edge.NONE) {
                return DraggingState.DraggingEdge(edge)
            }
        }
        return if (inX && inY) DraggingState.DraggingBitmap else DraggingState.Idle
    }

    /** Moves one edge, staying inside the picture and above the smallest size. */
    private fun dragEdge(edge: Edge, x: Float, y: Float) {
        val image = imageRect()
        when (edge) {
            // The inner max and min keep the range non-empty when the rectangle is already
            // narrower than minCropSize at the picture's edge: picture left 50, crop right 80 and
            // minCropSize 48 give max(50, 32) = 50, pinning the edge at 50.
            Edge.LEFT -> cropRect.left = x.coerceIn(image.left, max(image.left, cropRect.right - minCropSize))
            Edge.RIGHT -> cropRect.right = x.coerceIn(min(image.right, cropRect.left + minCropSize), image.right)
            Edge.TOP -> cropRect.top = y.coerceIn(image.top, max(image.top, cropRect.bottom - minCropSize))
            Edge.BOTTOM -> cropRect.bottom = y.coerceIn(min(image.bottom, cropRect.top + minCropSize), image.bottom)
            Edge.NONE -> Unit
        }
    }

    /** Moves a corner while the opposite one stays; a fixed shape takes its height from the width. */
    private fun dragCorner(corner: Corner, x: Float, y: Float) {
        val left = corner == Corner.TOP_LEFT || corner == Corner.BOTTOM_LEFT
        val top = corner == Corner.TOP_LEFT || corner == Corner.TOP_RIGHT
        val ratio = ratio()
        if (ratio == null) {
            dragEdge(if (left) Edge.LEFT else Edge.RIGHT, x, y)
            dragEdge(if (top) Edge.TOP else Edge.BOTTOM, x, y)
            return
        }
        val image = imageRect()
        // The opposite corner stays put; roomW and roomH measure from it to the picture's edges on
        // the dragged side.
        val anchorX = if (left) cropRect.right else cropRect.left
        val anchorY = if (top) cropRect.bottom else cropRect.top
        val roomW = if (left) anchorX - image.left else image.right - anchorX
        val roomH = if (top) anchorY - image.top else image.bottom - anchorY
        // Width follows whichever pointer distance asks for more, is capped by the room, and is
        // raised toward minCropSize only as far as the room allows: ratio 1, anchor 300, 300,
        // touch 200, 250 and a picture starting at 0 give w = max(100, 50) = 100, so the rectangle
        // runs from 200, 200 to 300, 300.
        var w = max(abs(x - anchorX), abs(y - anchorY) * ratio)
        w = min(w, min(roomW, roomH * ratio))
        w = max(w, min(minCropSize, min(roomW, roomH * ratio)))
        val h = w / ratio
        cropRect.set(if (left) anchorX - w else anchorX, if (top) anchorY - h else anchorY,
            if (left) anchorX else anchorX + w, if (top) anchorY else anchorY + h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        canvas.drawBitmap(source, imageMatrix, null)
        maskPaint.color = theme.maskColor
        // Even-odd filling of the whole view plus the rectangle paints the mask only outside the
        // selection.
        val mask = Path().apply {
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            addRect(cropRect, Path.Direction.CW)
        }
        canvas.drawPath(mask, maskPaint)
        framePaint.color = theme.accentColor
        framePaint.strokeWidth = density
        canvas.drawRect(cropRect, framePaint)
        if (aspectRatio == AspectRatio.ASPECT_NINE) {
            for (i in 1..2) {
                val gx = cropRect.left + cropRect.width() * i / 3
                val gy = cropRect.top + cropRect.height() * i / 3
                canvas.drawLine(gx, cropRect.top, gx, cropRect.bottom, framePaint)
                canvas.drawLine(cropRect.left, gy, cropRect.right, gy, framePaint)
            }
        }
        framePaint.strokeWidth = 3 * density
        // Arms are 16 dp but at most half the shorter side, so arms from neighbouring corners
        // never overlap.
        val arm = min(16 * density, min(cropRect.width(), cropRect.height()) / 2)
        for (cx in floatArrayOf(cropRect.left, cropRect.right)) {
            for (cy in floatArrayOf(cropRect.top, cropRect.bottom)) {
                canvas.drawLine(cx, cy, if (cx == cropRect.left) cx + arm else cx - arm, cy, framePaint)
                canvas.drawLine(cx, cy, cx, if (cy == cropRect.top) cy + arm else cy - arm, framePaint)
            }
        }
        // The label uses croppedData's scaling but the unrounded, unclamped area, so it can differ
        // from the real output by a pixel.
        if (!hidePx) {
            val area = bitmapArea()
            val scale = outputScale(area.width(), area.height())
            textPaint.color = theme.accentColor
            canvas.drawText("${(area.width() * scale).roundToInt()} x ${(area.height() * scale).roundToInt()} px",
                cropRect.left, cropRect.top - 4 * density, textPaint)
        }
    }
}
