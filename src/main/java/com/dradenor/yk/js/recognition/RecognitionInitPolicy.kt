/*
 * Maps each recognition mode to the init steps it needs. Every mode listed requires SDK init.
 * PHOTO and FACE also need face init, POSTURE also needs body init, and GESTURE needs neither.
 */
package com.dradenor.yk.js.recognition

data class RecognitionInitPolicy(
    val requiresSdkInit: Boolean,
    val requiresFaceInit: Boolean,
    val requiresBodyInit: Boolean,
) {
    companion object {
        /**
         * The when has no else branch, so every RecognitionMode value must be listed here for this
         * to compile.
         */
        fun forMode(mode: RecognitionMode): RecognitionInitPolicy {
            return when (mode) {
                RecognitionMode.PHOTO,
                RecognitionMode.FACE,
                -> RecognitionInitPolicy(
                    requiresSdkInit = true,
                    requiresFaceInit = true,
                    requiresBodyInit = false,
                )
                RecognitionMode.POSTURE -> RecognitionInitPolicy(
                    requiresSdkInit = true,
                    requiresFaceInit = false,
                    requiresBodyInit = true,
                )
                RecognitionMode.GESTURE -> RecognitionInitPolicy(
                    requiresSdkInit = true,
                    requiresFaceInit = false,
                    requiresBodyInit = false,
                )
            }
        }
    }
}
