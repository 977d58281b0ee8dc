/*
 * Computes cosine similarity over a leading slice of two float feature vectors.
 */
package com.dradenor.yk.js.recognition.util

import kotlin.math.sqrt

class CalcUtils {

    companion object {

        /**
         * Cosine Similarity（余弦相似度）
         * 输出范围 [-1, 1]，越接近 1 越相似
         * @param count 选取前几维向量，默认 128
         * @return 相似度值
         */
        fun calculateSimilarity(feat1: FloatArray, feat2: FloatArray, count: Int = 128): Float {
            // Only the first count entries are compared; mismatched sizes or arrays shorter than
            // count give -1.
            if (feat1.size != feat2.size || feat1.size < count) return -1f

            var dot = 0f
            var norm1 = 0f
            var norm2 = 0f

            for (i in 0 until count) {
                dot += feat1[i] * feat2[i]
                norm1 += feat1[i] * feat1[i]
                norm2 += feat2[i] * feat2[i]
            }

            val denom = sqrt(norm1) * sqrt(norm2)
            // A near-zero norm product, as from an all-zero slice, returns -1 rather than
            // dividing.
            return if (denom > 1e-6f) dot / denom else -1f
        }
    }
}
