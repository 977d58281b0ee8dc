/*
 * Runs image recognition through AISDKStrategeManager.processImg and turns its loosely typed
 * results into usable values. Photo and frame requests hand the SDK result to a callback, and
 * frame results also carry the delay before the next frame, chosen by mode. The extract and read
 * helpers cast the untyped payload into face results, float arrays or float lists, and give back
 * empty or null when the type does not match. Face similarity is checked against the feature
 * stored in FaceFeatureManager, and resolveResultKey maps a result to a short status key.
 */
package com.dradenor.yk.js.recognition.engine

import com.syronix.ai.AISDKStrategeManager
import com.syronix.ai.facedetect.FaceDetectResult
import com.dradenor.ai.api.OnRecognizeCallback
import com.dradenor.yk.js.recognition.RecognitionMode
import com.dradenor.yk.js.recognition.util.CalcUtils
import com.dradenor.yk.js.recognition.util.FaceFeatureManager
import kotlin.math.min

object RecognitionEngine {
    data class PhotoConfirmResult(
        val hasSingleFace: Boolean,
        val feature: FloatArray?,
        val faceResult: FaceDetectResult?
    )

    data class RecognitionFrameResult(
        val result: OnRecognizeCallback.Result<*>?,
        val nextIntervalMs: Long
    )

    fun extractFaceResult(result: OnRecognizeCallback.Result<*>?): FaceDetectResult? {
        return result?.result as? FaceDetectResult
    }

    /**
     * Elements that are not FloatArray are dropped, so a mixed array yields only its float arrays.
     */
    fun extractGesturePoints(result: OnRecognizeCallback.Result<*>?): List<FloatArray> {
        val raw = result?.result ?: return emptyList()
        val array = raw as? Array<*> ?: return emptyList()
        return array.mapNotNull { it as? FloatArray }
    }

    /**
     * Gives null when there is no payload or its type is not handled, and drops non-numeric list
     * items; for example listOf(1, "x", 2.5) gives [1.0, 2.5].
     */
    fun readPostureValues(result: OnRecognizeCallback.Result<*>?): List<Float>? {
        val raw = result?.result ?: return null
        return when (raw) {
            is FloatArray -> raw.toList()
            is DoubleArray -> raw.map { it.toFloat() }
            is IntArray -> raw.map { it.toFloat() }
            is List<*> -> raw.mapNotNull { (it as? Number)?.toFloat() }
            is Array<*> -> when {
                // An array made only of float arrays is flattened into one list
                raw.all { it is FloatArray } -> raw.filterIsInstance<FloatArray>().flatMap { it.toList() }
                else -> raw.mapNotNull { (it as? Number)?.toFloat() }
            }
            else -> null
        }
    }

    fun extractPostureBodies(result: OnRecognizeCallback.Result<*>?): List<FloatArray> {
        val raw = result?.result ?: return emptyList()
        val array = raw as? Array<*> ?: return emptyList()
        return array.mapNotNull { it as? FloatArray }
    }

    /**
     * Scans the detected features in order and returns the first similarity strictly above
     * threshold, not the best one; gives null when no feature is stored, none is detected or none
     * passes.
     */
    fun computeFaceSimilarity(result: FaceDetectResult?, threshold: Float): Float? {
        val mine = FaceFeatureManager.INSTANCE.getFeature() ?: return null
        if (mine.isEmpty()) return null
        val features = result?.features ?: return null
        for (theirs in features) {
            if (theirs.isEmpty()) continue
            // Compare at most the first 128 feature values
            val min = min(128, min(mine.size, theirs.size))
            if (min <= 0) continue
            // Both copies are cut to the same length so calculateSimilarity gets arrays of equal
            // size; with 256 stored values and 100 detected values, both become 100.
            val a = mine.copyOf(min)
            val b = theirs.copyOf(min)
            val similarity = CalcUtils.calculateSimilarity(a, b, min)
            if (similarity > threshold) return similarity
        }
        return null
    }

    /**
     * hasSingleFace is true only when exactly one points entry exists, and feature is the first
     * feature vector or null when that vector is empty.
     */
    fun confirmFacePhoto(path: String, callback: (PhotoConfirmResult) -> Unit) {
        AISDKStrategeManager.processImg(RecognitionMode.FACE.aiType, path) { _, result ->
            callback.invoke(
                PhotoConfirmResult(
                    hasSingleFace = (extractFaceResult(result)?.points?.size == 1),
                    feature = extractFaceResult(result)?.features?.firstOrNull()?.takeIf { it.isNotEmpty() },
                    faceResult = extractFaceResult(result)
                )
            )
        }
    }

    fun recognizeFrame(
        mode: RecognitionMode,
        path: String?,
        callback: (RecognitionFrameResult) -> Unit
    ) {
        // The callback gets the raw result even when it is null, together with 500 ms for PHOTO
        // and POSTURE or 1000 ms for any other mode.
        AISDKStrategeManager.processImg(mode.aiType, path) { _, result ->
            callback.invoke(RecognitionFrameResult(result, getRecognitionInterval(mode)))
        }
    }

    /**
     * Face and photo modes give "detected" or "not_detected"; posture turns Int 1 into "correct",
     * any other Int into "incorrect", and otherwise uses the text; other modes give an empty
     * string rather than null.
     */
    fun resolveResultKey(mode: RecognitionMode, result: OnRecognizeCallback.Result<*>?): String? {
        val raw = result?.result ?: return null
        return when (mode) {
            RecognitionMode.FACE, RecognitionMode.PHOTO -> when (raw) {
                is FaceDetectResult -> if (raw.points?.isNotEmpty() == true) "detected" else "not_detected"
                is Array<*> -> if (raw.isNotEmpty()) "detected" else "not_detected"
                is String -> if (raw.isNotEmpty()) "detected" else "not_detected"
                else -> null
            }

            RecognitionMode.POSTURE -> when (raw) {
                is Int -> if (raw == 1) "correct" else "incorrect"
                is String -> raw.ifEmpty { null }
                else -> raw.toString().ifEmpty { null }
            }

            else -> ""
        }
    }

    private fun getRecognitionInterval(mode: RecognitionMode): Long {
        return when (mode) {
            RecognitionMode.PHOTO,
            RecognitionMode.POSTURE -> 500L
            else -> 1000L
        }
    }

}
