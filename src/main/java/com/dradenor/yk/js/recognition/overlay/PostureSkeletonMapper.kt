/*
 * Turns raw pose-detection arrays into skeletons and projects them onto an overlay of a given
 * pixel size. parseSkeletons checks each body array's box and score, keeps confident keypoints,
 * and keeps only the template segments whose two ends both survived. mapToOverlaySkeletons maps
 * each point into overlay space: with input-size scaling, or through the crop transform and then a
 * centered cover projection. It then clips every segment to the overlay rectangle. The object
 * holds no mutable state, so calls are independent.
 */
package com.dradenor.yk.js.recognition.overlay

import com.syronix.ai.AISDKStrategeManager
import com.dradenor.yk.js.recognition.preview.PhotoFrameTransform

object PostureSkeletonMapper {
    /**
     * Each body array starts with left, top, right, bottom and box score at indices 0 to 4,
     * followed by 17 x, y, score triples, so a valid array has at least 5 + 17 * 3 = 56 values.
     */
    private const val BODY_HEADER_SIZE = 5
    private const val KEYPOINT_STRIDE = 3
    private const val KEYPOINT_COUNT = 17
    private const val KEYPOINT_SCORE_THRESHOLD = 0.25f
    private const val BOX_SCORE_THRESHOLD = 0.25f
    /**
     * The out-codes are bit flags combined with or, so a point that is both left of and above the
     * rectangle gets 1 or 8 = 9.
     */
    private const val OUT_LEFT = 1
    private const val OUT_RIGHT = 2
    private const val OUT_BOTTOM = 4
    private const val OUT_TOP = 8

    // Keypoint indices that are never parsed or drawn.
    private val EXCLUDED_POINT_INDICES = setOf(1, 2, 3, 4)

    /**
     * Each template pairs two keypoint indices. None uses the excluded indices 1 to 4 or index 0,
     * so point 0 can appear only as a lone dot.
     */
    private val COCO_SEGMENTS = listOf(
        PostureSegmentTemplate(5, 6),
        PostureSegmentTemplate(5, 7),
        PostureSegmentTemplate(7, 9),
        PostureSegmentTemplate(6, 8),
        PostureSegmentTemplate(8, 10),
        PostureSegmentTemplate(5, 11),
        PostureSegmentTemplate(6, 12),
        PostureSegmentTemplate(11, 12),
        PostureSegmentTemplate(11, 13),
        PostureSegmentTemplate(13, 15),
        PostureSegmentTemplate(12, 14),
        PostureSegmentTemplate(14, 16),
    )

    /**
     * Bodies that fail validation are dropped without notice, and the remaining skeletons keep
     * their input order.
     */
    fun parseSkeletons(rawBodies: List<FloatArray>): List<PostureSkeleton> {
        return rawBodies.mapNotNull(::parseSkeleton)
    }

    fun mapToOverlaySkeletons(
        rawBodies: List<FloatArray>,
        width: Int,
        height: Int,
        useInputSize: Boolean,
        transform: PhotoFrameTransform?,
    ): List<OverlayPostureSkeleton> {
        // A zero or negative overlay size yields no skeletons.
        if (width <= 0 || height <= 0) {
            return emptyList()
        }
        val skeletons = parseSkeletons(rawBodies)
        if (skeletons.isEmpty()) {
            return emptyList()
        }
        // Without a transform, the raw space defaults to the AISDKStrategeManager input size.
        val normalizedWidth = transform?.normalizedWidth?.toFloat() ?: AISDKStrategeManager.INPUT_WIDTH.toFloat()
        val normalizedHeight = transform?.normalizedHeight?.toFloat() ?: AISDKStrategeManager.INPUT_HEIGHT.toFloat()
        // The projection is built once per call and shared by every point. In input-size mode with
        // no transform it stays null, and mapPoint builds its own projection.
        val projection = when {
            useInputSize && transform == null -> null
            else -> buildProjection(
                rawWidth = normalizedWidth,
                rawHeight = normalizedHeight,
                targetWidth = width,
                targetHeight = height,
            )
        }

        return skeletons.mapNotNull { skeleton ->
            val mappedPoints = skeleton.points.mapNotNull { point ->
                mapPoint(
                    point = point,
                    width = width,
                    height = height,
                    useInputSize = useInputSize,
                    transform = transform,
                    projection = projection,
                )?.let { mapped ->
                    OverlayPosturePoint(
                        index = point.index,
                        x = mapped.x,
                        y = mapped.y,
                        score = point.score,
                        isInsideOverlay = mapped.isInsideOverlay,
                    )
                }
            }
            // A skeleton with no mapped points is dropped entirely, for example when every
            // keypoint scored below threshold.
            if (mappedPoints.isEmpty()) {
                return@mapNotNull null
            }
            // The lookup holds all mapped points, including those outside the overlay, so a
            // segment from an off-screen point can still be clipped to its visible part.
            val pointMap = mappedPoints.associateBy { it.index }
            val segments = skeleton.segments.mapNotNull { segment ->
                val start = pointMap[segment.startIndex]
                val end = pointMap[segment.endIndex]
                if (start == null || end == null) {
                    return@mapNotNull null
                }
                clipSegmentToBounds(
                    start = start,
                    end = end,
                    width = width.toFloat(),
                    height = height.toFloat(),
                )
            }
            // Only inside points are kept as dots, but segments keep their clipped endpoints even
            // when the original endpoint lay outside.
            OverlayPostureSkeleton(
                points = mappedPoints.filter { it.isInsideOverlay },
                segments = segments,
            )
        }
    }

    private fun parseSkeleton(values: FloatArray): PostureSkeleton? {
        val expectedSize = BODY_HEADER_SIZE + KEYPOINT_COUNT * KEYPOINT_STRIDE
        // Trailing values beyond 56 are ignored, and a box score below 0.25 rejects the whole
        // body.
        if (values.size < expectedSize || values[4] < BOX_SCORE_THRESHOLD) {
            return null
        }
        val left = values[0]
        val top = values[1]
        val right = values[2]
        val bottom = values[3]
        // An empty or inverted box, where right is not greater than left or bottom is not greater
        // than top, rejects the body.
        if (right <= left || bottom <= top) {
            return null
        }

        val points = buildList {
            repeat(KEYPOINT_COUNT) { index ->
                if (index in EXCLUDED_POINT_INDICES) return@repeat
                // For index 5, base = 5 + 5 * 3 = 20, so x, y and score are read from 20, 21 and
                // 22.
                val base = BODY_HEADER_SIZE + index * KEYPOINT_STRIDE
                val score = values[base + 2]
                if (score >= KEYPOINT_SCORE_THRESHOLD) {
                    add(
                        PosturePoint(
                            index = index,
                            x = values[base],
                            y = values[base + 1],
                            score = score,
                        )
                    )
                }
            }
        }
        val pointMap = points.associateBy { it.index }
        // A segment survives only when both of its endpoints passed the keypoint threshold, and
        // the results follow template order.
        val segments = COCO_SEGMENTS.mapNotNull { template ->
            if (pointMap.containsKey(template.startIndex) && pointMap.containsKey(template.endIndex)) {
                PostureSegment(
                    startIndex = template.startIndex,
                    endIndex = template.endIndex,
                )
            } else {
                null
            }
        }
        return PostureSkeleton(
            bbox = RecognitionOverlayRect(
                left = left,
                top = top,
                width = right - left,
                height = bottom - top,
                score = values[4],
            ),
            points = points,
            segments = segments,
        )
    }

    private fun mapPoint(
        point: PosturePoint,
        width: Int,
        height: Int,
        useInputSize: Boolean,
        transform: PhotoFrameTransform?,
        projection: Projection?,
    ): MappedPoint? {
        val mapped = when {
            // In this branch points are taken to be in model-input coordinates and scaled straight
            // to the overlay.
            useInputSize && transform == null -> {
                val inputProjection = buildProjection(
                    rawWidth = AISDKStrategeManager.INPUT_WIDTH.toFloat(),
                    rawHeight = AISDKStrategeManager.INPUT_HEIGHT.toFloat(),
                    targetWidth = width,
                    targetHeight = height,
                )
                point.x * inputProjection.scale + inputProjection.offsetX to
                        point.y * inputProjection.scale + inputProjection.offsetY
            }
            // Points here are in transform output space. They are scaled up to crop size and
            // shifted by the crop origin to reach the normalized frame, then projected. For
            // example, with crop width 400 and output width 200, scaleX is 2, and x = 10 with
            // cropLeft 30 gives 50.
            transform != null && projection != null -> {
                val scaleX = transform.cropWidth.toFloat() / transform.outputWidth.toFloat()
                val scaleY = transform.cropHeight.toFloat() / transform.outputHeight.toFloat()
                val sourceX = point.x * scaleX + transform.cropLeft
                val sourceY = point.y * scaleY + transform.cropTop
                sourceX * projection.scale + projection.offsetX to
                        sourceY * projection.scale + projection.offsetY
            }
            projection != null -> {
                point.x * projection.scale + projection.offsetX to
                        point.y * projection.scale + projection.offsetY
            }
            else -> null
        } ?: return null

        // The inside test includes the edges, so a point exactly at x = width still counts as
        // inside.
        return MappedPoint(
            x = mapped.first,
            y = mapped.second,
            isInsideOverlay = mapped.first >= 0f
                    && mapped.second >= 0f
                    && mapped.first <= width
                    && mapped.second <= height,
        )
    }

    // Cohen-Sutherland clipping of the segment against [0, width] x [0, height].
    private fun clipSegmentToBounds(
        start: OverlayPosturePoint,
        end: OverlayPosturePoint,
        width: Float,
        height: Float,
    ): OverlayPostureSegment? {
        var x0 = start.x
        var y0 = start.y
        var x1 = end.x
        var y1 = end.y

        var outCode0 = computeOutCode(x0, y0, 0f, 0f, width, height)
        var outCode1 = computeOutCode(x1, y1, 0f, 0f, width, height)

        while (true) {
            // When both codes are zero the segment lies fully inside. Both ends are then marked
            // inside because they now sit in or on the rectangle.
            if ((outCode0 or outCode1) == 0) {
                return OverlayPostureSegment(
                    start = start.copy(x = x0, y = y0, isInsideOverlay = true),
                    end = end.copy(x = x1, y = y1, isInsideOverlay = true),
                )
            }
            // When both endpoints share an outside side, the whole segment lies beyond that side
            // and is rejected.
            if ((outCode0 and outCode1) != 0) {
                return null
            }

            // One outside endpoint is picked, preferring the start, and is moved to where the line
            // crosses the violated boundary.
            val outCode = if (outCode0 != 0) outCode0 else outCode1
            val dx = x1 - x0
            val dy = y1 - y0
            var nextX: Float
            var nextY: Float

            when {
                (outCode and OUT_TOP) != 0 -> {
                    // The zero check on the difference prevents division by zero before solving
                    // for the crossing point.
                    if (dy == 0f) return null
                    // The crossing point comes from linear interpolation. For example, from (0,
                    // -10) to (10, 10), dx = 10 and dy = 20, so the crossing is at x = 0 + 10 * 10
                    // / 20 = 5, y = 0.
                    nextX = x0 + dx * (0f - y0) / dy
                    nextY = 0f
                }
                (outCode and OUT_BOTTOM) != 0 -> {
                    if (dy == 0f) return null
                    nextX = x0 + dx * (height - y0) / dy
                    nextY = height
                }
                (outCode and OUT_RIGHT) != 0 -> {
                    if (dx == 0f) return null
                    nextY = y0 + dy * (width - x0) / dx
                    nextX = width
                }
                (outCode and OUT_LEFT) != 0 -> {
                    if (dx == 0f) return null
                    nextY = y0 + dy * (0f - x0) / dx
                    nextX = 0f
                }
                else -> return null
            }

            // Only the endpoint that was moved gets a new code, and the loop repeats until the
            // segment is accepted or rejected.
            if (outCode == outCode0) {
                x0 = nextX
                y0 = nextY
                outCode0 = computeOutCode(x0, y0, 0f, 0f, width, height)
            } else {
                x1 = nextX
                y1 = nextY
                outCode1 = computeOutCode(x1, y1, 0f, 0f, width, height)
            }
        }
    }

    private fun buildProjection(
        rawWidth: Float,
        rawHeight: Float,
        targetWidth: Int,
        targetHeight: Int,
    ): Projection {
        val width = targetWidth.toFloat()
        val height = targetHeight.toFloat()
        // Taking the larger ratio makes the raw frame cover the whole target, and the overflow is
        // centered with a negative offset. For example, raw 100x100 on a 200x300 target gives
        // scale 3, offsetX -50 and offsetY 0, so the point (50, 50) maps to (100, 150).
        val scale = maxOf(width / rawWidth, height / rawHeight)
        val offsetX = (width - rawWidth * scale) / 2f
        val offsetY = (height - rawHeight * scale) / 2f
        return Projection(scale = scale, offsetX = offsetX, offsetY = offsetY)
    }

    private fun computeOutCode(
        x: Float,
        y: Float,
        minX: Float,
        minY: Float,
        maxX: Float,
        maxY: Float,
    ): Int {
        // Coordinates exactly on a boundary produce no bit, matching the inclusive inside test in
        // mapPoint.
        var code = 0
        if (x < minX) code = code or OUT_LEFT
        if (x > maxX) code = code or OUT_RIGHT
        if (y < minY) code = code or OUT_TOP
        if (y > maxY) code = code or OUT_BOTTOM
        return code
    }

    /**
     * The projection is a uniform scale plus translation: overlay = raw * scale + offset, applied
     * the same way to both axes.
     */
    data class Projection(
        val scale: Float,
        val offsetX: Float,
        val offsetY: Float,
    )

    /**
     * A mapped point holds overlay coordinates, which may lie outside the overlay, plus the result
     * of the inclusive bounds test.
     */
    data class MappedPoint(
        val x: Float,
        val y: Float,
        val isInsideOverlay: Boolean,
    )
}
