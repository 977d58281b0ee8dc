/*
 * Picks the strongest detected body from raw keypoint arrays and classifies its pose into one of
 * eight text labels plus a matching integer code. analyzeBodies chooses the body, buildKeypoints
 * turns its floats into 17 points (mirrored for rear frames when a width is given), and
 * analyzeBody tries the pose rules in a fixed order, returning the first that matches. Every
 * threshold is scaled by shoulder width or torso height, so results do not depend on image size,
 * and a smaller y is treated as higher in the frame. The object holds no mutable state.
 */
package com.dradenor.yk.js.recognition.posture

import kotlin.math.abs
import kotlin.math.hypot

object PosturePoseAnalyzer {

    /**
     * A body array must hold at least 5 + 17 * 3 = 56 floats; shorter arrays are skipped rather
     * than read.
     */
    private const val KEYPOINT_COUNT = 17
    private const val KEYPOINT_STRIDE = 3
    private const val BODY_HEADER_SIZE = 5

    /**
     * 0.30 is the confidence floor for most rules; the two earliest rules and detectRaisedHandPose
     * accept wrists and elbows at the lower 0.20.
     */
    private const val MIN_CONFIDENCE = 0.30f
    private const val EARLY_WRIST_CONFIDENCE = 0.20f
    private const val BODY_SCORE_THRESHOLD = 0.25f

    private const val NOSE = 0
    private const val LEFT_SHOULDER = 5
    private const val RIGHT_SHOULDER = 6
    private const val LEFT_ELBOW = 7
    private const val RIGHT_ELBOW = 8
    private const val LEFT_WRIST = 9
    private const val RIGHT_WRIST = 10
    private const val LEFT_HIP = 11
    private const val RIGHT_HIP = 12

    /**
     * Left/right index pairs swapped when mirroring; index 0 (the nose) has no partner and only
     * has its x flipped.
     */
    private val MIRROR_INDEX_PAIRS = listOf(
        1 to 2,
        3 to 4,
        5 to 6,
        7 to 8,
        9 to 10,
        11 to 12,
        13 to 14,
        15 to 16,
    )

    /**
     * Returns null when no array is long enough, when the best score is below 0.25, or when no
     * rule matches; on equal scores maxByOrNull keeps the first body.
     */
    fun analyzeBodies(
        rawBodies: List<FloatArray>,
        isRear: Boolean = false,
        frameWidth: Float? = null,
    ): PosturePoseResult? {
        // The last header value is the body score; pick the highest-scoring complete body.
        val bestBody = rawBodies
            .asSequence()
            .filter { it.size >= BODY_HEADER_SIZE + KEYPOINT_COUNT * KEYPOINT_STRIDE }
            .maxByOrNull { it[BODY_HEADER_SIZE - 1] }
            ?: return null

        // Only the best body is checked, so if it scores 0.2, null is returned without looking at
        // any other body.
        if (bestBody[BODY_HEADER_SIZE - 1] < BODY_SCORE_THRESHOLD) return null

        val poseType = analyzeBody(bestBody, isRear, frameWidth)
        if (poseType.isEmpty()) return null

        return PosturePoseResult(poseType, resolvePoseType(poseType))
    }

    /**
     * Rule order decides ties: "比心" and "抱头" need only the nose, shoulders and wrists, the
     * raised-hand check needs shoulders plus loosely confident arms, and every later rule needs
     * all eight arm and hip points at 0.30.
     */
    private fun analyzeBody(bodyData: FloatArray, isRear: Boolean, frameWidth: Float?): String {
        val keypoints = buildKeypoints(bodyData, isRear, frameWidth)
        val nose = keypoints[NOSE]
        val leftShoulder = keypoints[LEFT_SHOULDER]
        val rightShoulder = keypoints[RIGHT_SHOULDER]
        val leftElbow = keypoints[LEFT_ELBOW]
        val rightElbow = keypoints[RIGHT_ELBOW]
        val leftWrist = keypoints[LEFT_WRIST]
        val rightWrist = keypoints[RIGHT_WRIST]
        val leftHip = keypoints[LEFT_HIP]
        val rightHip = keypoints[RIGHT_HIP]

        if (nose.score >= MIN_CONFIDENCE &&
            leftShoulder.score >= MIN_CONFIDENCE &&
            rightShoulder.score >= MIN_CONFIDENCE &&
            leftWrist.score >= EARLY_WRIST_CONFIDENCE &&
            rightWrist.score >= EARLY_WRIST_CONFIDENCE
        ) {
            val shoulderWidth = distance(leftShoulder, rightShoulder)
            // A zero shoulder width would make every scaled threshold zero, so these two rules are
            // skipped when the shoulders coincide.
            if (shoulderWidth > 0f) {
                val wristDistance = distance(leftWrist, rightWrist)
                val wristMidX = (leftWrist.x + rightWrist.x) / 2f
                val shoulderMidX = (leftShoulder.x + rightShoulder.x) / 2f
                // Example: shoulder width 100 and nose y 200 need both wrists at y < 170, wrists
                // less than 100 apart, and their midpoint within 40 horizontally of the shoulder
                // midpoint.
                if (leftWrist.y < nose.y - shoulderWidth * 0.3f &&
                    rightWrist.y < nose.y - shoulderWidth * 0.3f &&
                    wristDistance < shoulderWidth * 1.0f &&
                    abs(wristMidX - shoulderMidX) < shoulderWidth * 0.4f
                ) {
                    return "比心"
                }

                // The left wrist must sit at least 0.15 shoulder widths to larger x than the nose
                // and the right wrist to smaller x; with the 0.7 limit below, each wrist stays in
                // a band beside the nose.
                val leftWristFarRight = leftWrist.x > nose.x + shoulderWidth * 0.15f
                val rightWristFarLeft = rightWrist.x < nose.x - shoulderWidth * 0.15f
                if (leftWrist.y < leftShoulder.y - shoulderWidth * 0.1f &&
                    rightWrist.y < rightShoulder.y - shoulderWidth * 0.1f &&
                    leftWrist.y > nose.y - shoulderWidth * 0.8f &&
                    rightWrist.y > nose.y - shoulderWidth * 0.8f &&
                    leftWrist.y < nose.y + shoulderWidth * 0.2f &&
                    rightWrist.y < nose.y + shoulderWidth * 0.2f &&
                    leftWristFarRight &&
                    rightWristFarLeft &&
                    abs(leftWrist.x - nose.x) < shoulderWidth * 0.7f &&
                    abs(rightWrist.x - nose.x) < shoulderWidth * 0.7f
                ) {
                    return "抱头"
                }
            }
        }

        // Runs before the strict confidence check, so a single raised hand can still be reported
        // when hips or an arm score low; a non-empty label is returned at once.
        detectRaisedHandPose(
            leftShoulder = leftShoulder,
            rightShoulder = rightShoulder,
            leftElbow = leftElbow,
            rightElbow = rightElbow,
            leftWrist = leftWrist,
            rightWrist = rightWrist,
        ).takeIf { it.isNotEmpty() }?.let { return it }

        val needPoints = listOf(
            leftShoulder,
            rightShoulder,
            leftElbow,
            rightElbow,
            leftWrist,
            rightWrist,
            leftHip,
            rightHip,
        )
        // Any of these eight points below 0.30 ends the analysis with no pose.
        if (needPoints.any { it.score < MIN_CONFIDENCE }) return ""

        val shoulderWidth = distance(leftShoulder, rightShoulder)
        if (shoulderWidth <= 0f) return ""

        // Angles are measured at the elbow: near 180 is a straight arm, small values a tightly
        // bent one.
        val leftArmAngle = calculateAngle(leftShoulder, leftElbow, leftWrist)
        val rightArmAngle = calculateAngle(rightShoulder, rightElbow, rightWrist)

        val wristDistance = distance(leftWrist, rightWrist)
        val handsTogether = wristDistance < shoulderWidth * 0.5f
        val handsCenterX = (leftWrist.x + rightWrist.x) / 2f
        val shouldersCenterX = (leftShoulder.x + rightShoulder.x) / 2f
        val horizontallyCentered = abs(handsCenterX - shouldersCenterX) < shoulderWidth * 0.3f
        val shoulderMidY = (leftShoulder.y + rightShoulder.y) / 2f
        val hipMidY = (leftHip.y + rightHip.y) / 2f
        val torsoHeight = hipMidY - shoulderMidY
        // Example: shoulder mid y 100 and hip mid y 300 give a torso of 200, so both wrists must
        // lie between y 80 and 320.
        val verticallyLow = leftWrist.y > shoulderMidY - torsoHeight * 0.1f &&
            leftWrist.y < hipMidY + torsoHeight * 0.1f &&
            rightWrist.y > shoulderMidY - torsoHeight * 0.1f &&
            rightWrist.y < hipMidY + torsoHeight * 0.1f
        if (handsTogether && horizontallyCentered && verticallyLow &&
            leftArmAngle < 130f &&
            rightArmAngle < 130f
        ) {
            return "鼓掌"
        }

        // One arm nearly straight (over 135) and the other bent (under 120); the two cases cannot
        // both hold, and leftShooting means the left wrist is the shooting one.
        val leftShooting = rightArmAngle > 135f && leftArmAngle < 120f
        val rightShooting = leftArmAngle > 135f && rightArmAngle < 120f
        val shootingArm = when {
            leftShooting -> leftWrist to rightWrist
            rightShooting -> rightWrist to leftWrist
            else -> null
        }
        if (shootingArm != null) {
            val shootWrist = shootingArm.first
            val supportWrist = shootingArm.second
            val midTorsoY = shoulderMidY + torsoHeight * 0.5f
            // With shoulders at y 100 and a torso of 200, both wrists must lie between y 20 and
            // 200.
            val wristsAtShootingHeight = shootWrist.y > shoulderMidY - torsoHeight * 0.4f &&
                shootWrist.y < midTorsoY &&
                supportWrist.y > shoulderMidY - torsoHeight * 0.4f &&
                supportWrist.y < midTorsoY
            if (wristsAtShootingHeight && distance(shootWrist, supportWrist) > shoulderWidth * 0.5f) {
                return "射箭"
            }
        }

        // Each wrist must sit near its own hip: from 0.8 shoulder widths above it to 0.2 below,
        // and within 0.8 sideways.
        val armsDown = leftWrist.y > leftHip.y - shoulderWidth * 0.8f &&
            leftWrist.y < leftHip.y + shoulderWidth * 0.2f &&
            rightWrist.y > rightHip.y - shoulderWidth * 0.8f &&
            rightWrist.y < rightHip.y + shoulderWidth * 0.2f &&
            abs(leftWrist.x - leftHip.x) < shoulderWidth * 0.8f &&
            abs(rightWrist.x - rightHip.x) < shoulderWidth * 0.8f
        // The left elbow must lie at larger x than the left shoulder, the right elbow at smaller
        // x.
        val elbowsOutside = leftElbow.x > leftShoulder.x + shoulderWidth * 0.05f &&
            rightElbow.x < rightShoulder.x - shoulderWidth * 0.05f
        // Both elbows must be higher than their wrists by 0.1 shoulder widths.
        val wristsForward = leftElbow.y < leftWrist.y - shoulderWidth * 0.1f &&
            rightElbow.y < rightWrist.y - shoulderWidth * 0.1f
        if (leftArmAngle < 130f &&
            rightArmAngle < 130f &&
            armsDown &&
            wristsForward &&
            elbowsOutside
        ) {
            return "叉腰"
        }

        // A flexed arm counts only if the other arm is not both straightened (angle at least 130)
        // and held out above its hip, more than 0.6 shoulder widths sideways from its shoulder;
        // each Bend value is computed from the opposite arm.
        val leftArmUp = isArmFlexing(leftShoulder, leftElbow, leftWrist, shoulderWidth)
        val rightArmUp = isArmFlexing(rightShoulder, rightElbow, rightWrist, shoulderWidth)
        val rightArmBend = leftArmAngle >= 130f &&
            leftWrist.y < leftHip.y - shoulderWidth * 0.2f &&
            abs(leftWrist.x - leftShoulder.x) > shoulderWidth * 0.6f
        val leftArmBend = rightArmAngle >= 130f &&
            rightWrist.y < rightHip.y - shoulderWidth * 0.2f &&
            abs(rightWrist.x - rightShoulder.x) > shoulderWidth * 0.6f
        if ((leftArmUp && !leftArmBend) || (rightArmUp && !rightArmBend)) {
            return "秀肌肉"
        }

        // Fallback: exactly one wrist above its elbow; both or neither gives no pose.
        val leftRaised = leftWrist.y < leftElbow.y - shoulderWidth * 0.10f
        val rightRaised = rightWrist.y < rightElbow.y - shoulderWidth * 0.10f
        if (leftRaised && !rightRaised) return "抬左手"
        if (rightRaised && !leftRaised) return "抬右手"
        return ""
    }

    /**
     * Looser than the fallback in analyzeBody: elbow and wrist only need 0.20, but the wrist may
     * not fall more than 0.2 and the elbow more than 0.45 shoulder widths below the shoulder.
     */
    private fun detectRaisedHandPose(
        leftShoulder: PosturePosePoint,
        rightShoulder: PosturePosePoint,
        leftElbow: PosturePosePoint,
        rightElbow: PosturePosePoint,
        leftWrist: PosturePosePoint,
        rightWrist: PosturePosePoint,
    ): String {
        if (leftShoulder.score < MIN_CONFIDENCE || rightShoulder.score < MIN_CONFIDENCE) return ""

        val shoulderWidth = distance(leftShoulder, rightShoulder)
        if (shoulderWidth <= 0f) return ""

        val leftReliable = leftElbow.score >= EARLY_WRIST_CONFIDENCE &&
            leftWrist.score >= EARLY_WRIST_CONFIDENCE
        val rightReliable = rightElbow.score >= EARLY_WRIST_CONFIDENCE &&
            rightWrist.score >= EARLY_WRIST_CONFIDENCE
        // Example: shoulder width 100, shoulder y 200, elbow y 230 require the wrist below y 220,
        // and the elbow passes since 230 < 245.
        val leftRaised = leftReliable &&
            leftWrist.y < leftElbow.y - shoulderWidth * 0.10f &&
            leftWrist.y < leftShoulder.y + shoulderWidth * 0.20f &&
            leftElbow.y < leftShoulder.y + shoulderWidth * 0.45f
        val rightRaised = rightReliable &&
            rightWrist.y < rightElbow.y - shoulderWidth * 0.10f &&
            rightWrist.y < rightShoulder.y + shoulderWidth * 0.20f &&
            rightElbow.y < rightShoulder.y + shoulderWidth * 0.45f

        // Both arms raised yields "", so analyzeBody goes on to its stricter rules.
        return when {
            leftRaised && !rightRaised -> "抬左手"
            rightRaised && !leftRaised -> "抬右手"
            else -> ""
        }
    }

    // Body data: a header, then (x, y, score) triples for each keypoint.
    private fun buildKeypoints(
        bodyData: FloatArray,
        isRear: Boolean,
        frameWidth: Float?,
    ): List<PosturePosePoint> {
        // Relies on analyzeBodies having checked the array length.
        val keypoints = ArrayList<PosturePosePoint>(KEYPOINT_COUNT)
        for (index in 0 until KEYPOINT_COUNT) {
            val offset = BODY_HEADER_SIZE + index * KEYPOINT_STRIDE
            keypoints.add(
                PosturePosePoint(
                    x = bodyData[offset],
                    y = bodyData[offset + 1],
                    score = bodyData[offset + 2],
                )
            )
        }

        // Mirroring needs both the rear flag and a width; without a width the raw points are used.
        if (!isRear) return keypoints
        val width = frameWidth ?: return keypoints

        // Mirror horizontally and swap left/right keypoints.
        val mirrored = keypoints.toMutableList()
        // Reads from the unchanged original list, so each swap does not overwrite its partner;
        // with width 640, shoulders at x 100 (left) and 500 (right) become left 140 and right 540.
        mirrored[0] = mirrorX(keypoints[0], width)
        MIRROR_INDEX_PAIRS.forEach { (leftIndex, rightIndex) ->
            mirrored[leftIndex] = mirrorX(keypoints[rightIndex], width)
            mirrored[rightIndex] = mirrorX(keypoints[leftIndex], width)
        }
        return mirrored
    }

    private fun mirrorX(point: PosturePosePoint, frameWidth: Float): PosturePosePoint {
        // Keeps y and score; only x is reflected.
        return point.copy(x = frameWidth - point.x)
    }

    private fun isArmFlexing(
        shoulder: PosturePosePoint,
        elbow: PosturePosePoint,
        wrist: PosturePosePoint,
        shoulderWidth: Float,
    ): Boolean {
        val armAngle = calculateAngle(shoulder, elbow, wrist)
        // Requires an elbow angle from 50 to 130, the wrist above the elbow, the wrist no further
        // sideways than upward from the elbow, and the elbow at most 0.15 shoulder widths below
        // the shoulder.
        if (armAngle < 50f || armAngle > 130f) return false
        if (wrist.y >= elbow.y) return false

        val upwardOffset = elbow.y - wrist.y
        if (abs(wrist.x - elbow.x) > upwardOffset) return false
        if (elbow.y > shoulder.y + shoulderWidth * 0.15f) return false

        return true
    }

    /**
     * Angle at center between a and b in degrees, 0 to 180, from the dot product; clamping keeps
     * rounding from pushing acos outside its domain.
     */
    private fun calculateAngle(
        a: PosturePosePoint,
        center: PosturePosePoint,
        b: PosturePosePoint,
    ): Float {
        val v1x = a.x - center.x
        val v1y = a.y - center.y
        val v2x = b.x - center.x
        val v2y = b.y - center.y

        val dot = v1x * v2x + v1y * v2y
        val mag = hypot(v1x, v1y) * hypot(v2x, v2y)
        // Coinciding points return 0, which callers' "< 130" tests treat as a bent arm.
        if (mag == 0f) return 0f

        val cosAngle = (dot / mag).coerceIn(-1f, 1f)
        return Math.toDegrees(kotlin.math.acos(cosAngle).toDouble()).toFloat()
    }

    private fun distance(a: PosturePosePoint, b: PosturePosePoint): Float {
        return hypot(a.x - b.x, a.y - b.y)
    }

    /**
     * Maps each label to its code 1 to 8; any other string gives 0.
     */
    private fun resolvePoseType(poseType: String): Int {
        return when (poseType) {
            "比心" -> 1
            "抱头" -> 2
            "鼓掌" -> 3
            "射箭" -> 4
            "叉腰" -> 5
            "秀肌肉" -> 6
            "抬左手" -> 7
            "抬右手" -> 8
            else -> 0
        }
    }
}
