/*
 * Converts face and gesture detection boxes into clamped rectangles on a drawing canvas of the
 * given width and height. Face boxes arrive as [x, y, w, h, score] and gesture boxes as [left,
 * top, right, bottom, score]. The public mappers delegate to internal mappers, which pick a source
 * frame (the SDK input size in live room without a PhotoFrameTransform, otherwise the transform's
 * normalized size). They then project through a centre-crop Projection from buildProjection and
 * clip to the canvas. After that, faces get an optional live-room shrink plus a padding expansion,
 * and gestures get an inset shrink in live room; the object keeps no mutable state.
 */
package com.dradenor.yk.js.recognition.overlay

import com.syronix.ai.AISDKStrategeManager
import com.syronix.ai.facedetect.FaceDetectResult
import com.dradenor.yk.js.recognition.preview.PhotoFrameTransform
import kotlin.math.max

/**
 * @Description 面部/手势框结果映射为可绘制矩形
 */
object RecognitionOverlayMapper {

    private const val TAG = "RecognitionOverlayMapper"

    /** 直播间居中裁切时框整体缩小系数 */
    private const val LIVE_FACE_SHRINK_X = 0.80f
    private const val LIVE_FACE_SHRINK_Y = 0.80f
    /**
     * Gesture insets are fractions of the rect's own size removed from each side, with more taken
     * from the bottom; a 100 px tall box loses 12 px at the top and 18 px at the bottom, leaving
     * 70 px.
     */
    private const val LIVE_GESTURE_BOX_SHRINK_X = 0.12f
    private const val LIVE_GESTURE_BOX_SHRINK_TOP = 0.12f
    private const val LIVE_GESTURE_BOX_SHRINK_BOTTOM = 0.18f

    /** 面部框扩展系数（左右/上/下） */
    private const val FACE_BOX_EXPAND_X = 0.03f
    /**
     * Face padding per side as a fraction of the box size; a 200×100 box gains 6 px left and
     * right, 4 px on top and 5 px below, before clamping to the canvas.
     */
    private const val FACE_BOX_EXPAND_TOP = 0.04f
    private const val FACE_BOX_EXPAND_BOTTOM = 0.05f

    /**
     * 映射面部框。
     */
    fun mapFaceRects(
        result: FaceDetectResult?,
        width: Int,
        height: Int,
        isLiveRoom: Boolean,
        photoFrameTransform: PhotoFrameTransform?,
        minScore: Float,
    ): List<RecognitionOverlayRect> {
        // A null result or null points yields an empty list, so nothing is drawn.
        val boxes = result?.points?.asList().orEmpty()
        var mapped = mapFaceRectsInternal(boxes, width, height, isLiveRoom, photoFrameTransform, minScore)
        // Uses the same condition as the live-room branch in mapFaceRectsInternal, so the 80%
        // shrink around the centre only follows that path; e.g. a 100×80 box at (10,10) has centre
        // (60,50) and becomes 80×64 at (20,18).
        if (isLiveRoom && photoFrameTransform == null) {
            mapped = mapped.map { m ->
                val cx = m.left + m.width / 2f
                val cy = m.top + m.height / 2f
                val shrunkW = m.width * LIVE_FACE_SHRINK_X
                val shrunkH = m.height * LIVE_FACE_SHRINK_Y
                m.copy(
                    left = (cx - shrunkW / 2f).coerceAtLeast(0f),
                    top = (cy - shrunkH / 2f).coerceAtLeast(0f),
                    width = shrunkW,
                    height = shrunkH,
                )
            }
        }
        // Runs in every mode after the optional shrink; right and bottom are clamped to the
        // canvas, so width and height are rebuilt from the clamped edges and floored at 0.
        mapped = mapped.map { m ->
            val padX = m.width * FACE_BOX_EXPAND_X
            val padTop = m.height * FACE_BOX_EXPAND_TOP
            val padBottom = m.height * FACE_BOX_EXPAND_BOTTOM
            val l = (m.left - padX).coerceAtLeast(0f)
            val t = (m.top - padTop).coerceAtLeast(0f)
            val r = (m.left + m.width + padX).coerceAtMost(width.toFloat())
            val b = (m.top + m.height + padBottom).coerceAtMost(height.toFloat())
            m.copy(left = l, top = t, width = (r - l).coerceAtLeast(0f), height = (b - t).coerceAtLeast(0f))
        }
        return mapped
    }

    /**
     * 映射手势边界框；直播间模式下框额外收缩。
     */
    fun mapGestureRects(
        boxes: List<FloatArray>,
        width: Int,
        height: Int,
        isLiveRoom: Boolean,
        photoFrameTransform: PhotoFrameTransform?,
        minScore: Float,
    ): List<RecognitionOverlayRect> {
        val mapped = mapGestureRectsInternal(
            boxes = boxes,
            width = width,
            height = height,
            isLiveRoom = isLiveRoom,
            photoFrameTransform = photoFrameTransform,
            minScore = minScore,
        )
        // Unlike the face shrink, this depends only on isLiveRoom, so it also applies when a
        // PhotoFrameTransform is present.
        return if (isLiveRoom) {
            mapped.map {
                shrinkRect(it, width, height, LIVE_GESTURE_BOX_SHRINK_X, LIVE_GESTURE_BOX_SHRINK_TOP, LIVE_GESTURE_BOX_SHRINK_BOTTOM)
            }
        } else {
            mapped
        }
    }

    /**
     * Projects face boxes ([x, y, w, h, score]) onto the canvas and drops any box that scores too
     * low, is too short, lies off the canvas or collapses after clipping.
     */
    private fun mapFaceRectsInternal(
        boxes: List<FloatArray>,
        width: Int,
        height: Int,
        isLiveRoom: Boolean,
        photoFrameTransform: PhotoFrameTransform?,
        minScore: Float,
    ): List<RecognitionOverlayRect> {
        // A non-positive canvas size would give a meaningless projection, so it returns nothing.
        if (boxes.isEmpty() || width <= 0 || height <= 0) {
            return emptyList()
        }
        if (isLiveRoom && photoFrameTransform == null) {
            return mapLiveRoomRects(
                boxes = boxes,
                width = width,
                height = height,
                minScore = minScore,
                isWhDefinition = true,
            )
        }
        // With a transform, boxes are projected from its normalized frame; without one, from the
        // SDK input size.
        val refW = photoFrameTransform?.normalizedWidth?.toFloat() ?: AISDKStrategeManager.INPUT_WIDTH.toFloat()
        val refH = photoFrameTransform?.normalizedHeight?.toFloat() ?: AISDKStrategeManager.INPUT_HEIGHT.toFloat()
        val projection = buildProjection(refW, refH, width, height)
        return boxes.mapNotNull { box ->
            if (box.size < 5 || box[4] <= minScore) return@mapNotNull null
            // Converts width/height into right/bottom edges; no inverted-box check happens here,
            // so a zero or negative size is only removed by the collapse check after clamping.
            val raw = photoFrameTransform?.let { mapCameraXRect(box, it) }
                ?: RawRect(
                    left = box[0],
                    top = box[1],
                    right = box[0] + box[2],
                    bottom = box[1] + box[3],
                )
            val left = projection.offsetX + raw.left * projection.scale
            val top = projection.offsetY + raw.top * projection.scale
            val right = projection.offsetX + raw.right * projection.scale
            val bottom = projection.offsetY + raw.bottom * projection.scale
            // Boxes wholly outside the canvas are dropped before clamping, and those reduced to
            // zero width or height by clamping are dropped after it.
            if (right <= 0f || bottom <= 0f || left >= width || top >= height) return@mapNotNull null
            val clampedLeft = left.coerceIn(0f, width.toFloat())
            val clampedTop = top.coerceIn(0f, height.toFloat())
            val clampedRight = right.coerceIn(0f, width.toFloat())
            val clampedBottom = bottom.coerceIn(0f, height.toFloat())
            if (clampedRight <= clampedLeft || clampedBottom <= clampedTop) return@mapNotNull null
            RecognitionOverlayRect(
                left = clampedLeft,
                top = clampedTop,
                width = clampedRight - clampedLeft,
                height = clampedBottom - clampedTop,
                score = box[4],
            )
        }
    }

    /**
     * Same pipeline as mapFaceRectsInternal, except that the boxes carry corner coordinates rather
     * than a width and height.
     */
    private fun mapGestureRectsInternal(
        boxes: List<FloatArray>,
        width: Int,
        height: Int,
        isLiveRoom: Boolean,
        photoFrameTransform: PhotoFrameTransform?,
        minScore: Float,
    ): List<RecognitionOverlayRect> {
        if (boxes.isEmpty() || width <= 0 || height <= 0) {
            return emptyList()
        }
        if (isLiveRoom && photoFrameTransform == null) {
            return mapLiveRoomRects(
                boxes = boxes,
                width = width,
                height = height,
                minScore = minScore,
                isWhDefinition = false,
            )
        }
        val refW = photoFrameTransform?.normalizedWidth?.toFloat() ?: AISDKStrategeManager.INPUT_WIDTH.toFloat()
        val refH = photoFrameTransform?.normalizedHeight?.toFloat() ?: AISDKStrategeManager.INPUT_HEIGHT.toFloat()
        val projection = buildProjection(refW, refH, width, height)
        return boxes.mapNotNull { box ->
            if (box.size < 5 || box[4] <= minScore) return@mapNotNull null
            val raw = photoFrameTransform?.let { mapCameraXBoundsRect(box, it) }
                ?: run {
                    // Inverted or empty corner boxes are rejected before projection on this path
                    // only; boxes converted through mapCameraXBoundsRect rely on the later clamp
                    // check.
                    if (box[2] <= box[0] || box[3] <= box[1]) return@mapNotNull null
                    RawRect(
                        left = box[0],
                        top = box[1],
                        right = box[2],
                        bottom = box[3],
                    )
                }
            val left = projection.offsetX + raw.left * projection.scale
            val top = projection.offsetY + raw.top * projection.scale
            val right = projection.offsetX + raw.right * projection.scale
            val bottom = projection.offsetY + raw.bottom * projection.scale
            if (right <= 0f || bottom <= 0f || left >= width || top >= height) return@mapNotNull null
            val clampedLeft = left.coerceIn(0f, width.toFloat())
            val clampedTop = top.coerceIn(0f, height.toFloat())
            val clampedRight = right.coerceIn(0f, width.toFloat())
            val clampedBottom = bottom.coerceIn(0f, height.toFloat())
            if (clampedRight <= clampedLeft || clampedBottom <= clampedTop) return@mapNotNull null
            RecognitionOverlayRect(
                left = clampedLeft,
                top = clampedTop,
                width = clampedRight - clampedLeft,
                height = clampedBottom - clampedTop,
                score = box[4],
            )
        }
    }

    /**
     * isWhDefinition 为 true 时 box[2]/box[3] 为宽高，否则为右下角坐标。
     */
    private fun mapLiveRoomRects(
        boxes: List<FloatArray>,
        width: Int,
        height: Int,
        minScore: Float,
        isWhDefinition: Boolean,
    ): List<RecognitionOverlayRect> {
        // The live-room path always projects from the SDK input size, whatever the canvas aspect
        // ratio.
        val inputW = AISDKStrategeManager.INPUT_WIDTH.toFloat()
        val inputH = AISDKStrategeManager.INPUT_HEIGHT.toFloat()
        val canvasW = width.toFloat()
        val canvasH = height.toFloat()
        val projection = buildProjection(inputW, inputH, width, height)
        return boxes.mapNotNull { box ->
            if (box.size < 5 || box[4] <= minScore) return@mapNotNull null
            val rawLeft = box[0]
            val rawTop = box[1]
            // Turns both box layouts into edges, so one degeneracy check covers faces and
            // gestures.
            val rawRight = if (isWhDefinition) box[0] + box[2] else box[2]
            val rawBottom = if (isWhDefinition) box[1] + box[3] else box[3]
            if (rawRight <= rawLeft || rawBottom <= rawTop) return@mapNotNull null

            val overlayLeft = projection.offsetX + rawLeft * projection.scale
            val overlayRight = projection.offsetX + rawRight * projection.scale
            val overlayTop = projection.offsetY + rawTop * projection.scale
            val overlayBottom = projection.offsetY + rawBottom * projection.scale
            if (overlayRight <= 0f || overlayBottom <= 0f || overlayLeft >= canvasW || overlayTop >= canvasH) {
                return@mapNotNull null
            }
            val left = overlayLeft.coerceIn(0f, canvasW)
            val top = overlayTop.coerceIn(0f, canvasH)
            val right = overlayRight.coerceIn(0f, canvasW)
            val bottom = overlayBottom.coerceIn(0f, canvasH)
            if (right <= left || bottom <= top) {
                return@mapNotNull null
            }
            RecognitionOverlayRect(
                left = left,
                top = top,
                width = right - left,
                height = bottom - top,
                score = box[4],
            )
        }
    }

    /**
     * Maps an [x, y, w, h] box from output-image coordinates back into the crop region of the
     * normalized frame; e.g. cropWidth 720, outputWidth 360 gives sx = 2, so x = 10 with cropLeft
     * 100 becomes 120.
     */
    private fun mapCameraXRect(
        box: FloatArray,
        transform: PhotoFrameTransform,
    ): RawRect {
        val cx1 = box[0]
        val cy1 = box[1]
        val cx2 = box[0] + box[2]
        val cy2 = box[1] + box[3]
        val sx = transform.cropWidth.toFloat() / transform.outputWidth.toFloat()
        val sy = transform.cropHeight.toFloat() / transform.outputHeight.toFloat()
        return RawRect(
            left = transform.cropLeft + cx1 * sx,
            top = transform.cropTop + cy1 * sy,
            right = transform.cropLeft + cx2 * sx,
            bottom = transform.cropTop + cy2 * sy,
        )
    }

    /**
     * Same crop-region scaling as mapCameraXRect, applied to [left, top, right, bottom] boxes, so
     * no width/height addition is needed.
     */
    private fun mapCameraXBoundsRect(
        box: FloatArray,
        transform: PhotoFrameTransform,
    ): RawRect {
        val sx = transform.cropWidth.toFloat() / transform.outputWidth.toFloat()
        val sy = transform.cropHeight.toFloat() / transform.outputHeight.toFloat()
        return RawRect(
            left = transform.cropLeft + box[0] * sx,
            top = transform.cropTop + box[1] * sy,
            right = transform.cropLeft + box[2] * sx,
            bottom = transform.cropTop + box[3] * sy,
        )
    }

    /**
     * Insets each side by a fraction of the rect's size and clamps to the canvas; if the inset
     * would invert or empty the rect, the original rect is returned unchanged rather than dropped.
     */
    private fun shrinkRect(
        rect: RecognitionOverlayRect,
        width: Int,
        height: Int,
        widthRatio: Float,
        topHeightRatio: Float,
        bottomHeightRatio: Float,
    ): RecognitionOverlayRect {
        val deltaX = rect.width * widthRatio
        val deltaTop = rect.height * topHeightRatio
        val deltaBottom = rect.height * bottomHeightRatio
        val left = (rect.left + deltaX).coerceIn(0f, width.toFloat())
        val top = (rect.top + deltaTop).coerceIn(0f, height.toFloat())
        val right = (rect.left + rect.width - deltaX).coerceIn(0f, width.toFloat())
        val bottom = (rect.top + rect.height - deltaBottom).coerceIn(0f, height.toFloat())
        if (right <= left || bottom <= top) {
            return rect
        }
        return rect.copy(left = left, top = top, width = right - left, height = bottom - top)
    }

    /**
     * Builds a cover-style fit that scales the source until it fills the target on both axes and
     * centres it; the overflow on one axis becomes a negative offset. E.g. source 640×480 onto
     * 1080×1920 gives scale max(1.6875, 4) = 4, offsetX (1080 − 2560) / 2 = −740 and offsetY 0.
     */
    private fun buildProjection(
        sourceWidth: Float,
        sourceHeight: Float,
        targetWidth: Int,
        targetHeight: Int,
    ): Projection {
        val scale = max(targetWidth / sourceWidth, targetHeight / sourceHeight)
        return Projection(
            scale = scale,
            offsetX = (targetWidth - sourceWidth * scale) / 2f,
            offsetY = (targetHeight - sourceHeight * scale) / 2f,
        )
    }

    /**
     * Box edges in source-frame coordinates, before projection onto the canvas.
     */
    data class RawRect(
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float,
    )

    /**
     * Canvas coordinate = offset + source coordinate × scale; the offsets are negative on an axis
     * where the scaled source overflows the canvas.
     */
    data class Projection(
        val scale: Float,
        val offsetX: Float,
        val offsetY: Float,
    )
}
