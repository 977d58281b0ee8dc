// Stand-in for CameraX's core (androidx.camera.core), which no registry here serves. No camera
// device runs: the use cases keep their settings, and a picture cannot be taken, so
// takePicture reports that the camera is closed.
package androidx.camera.core

import android.net.Uri
import android.util.Size
import java.io.File
import java.util.concurrent.Executor

object AspectRatio {
    const val RATIO_4_3 = 0
    const val RATIO_16_9 = 1
}

class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1

        @JvmField
        val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)

        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
    }
}

abstract class UseCase {
    /** Whether the use case is bound to a camera, set by the camera provider. */
    var isBound: Boolean = false
}

class Preview private constructor(val targetAspectRatio: Int) : UseCase() {
    fun interface SurfaceProvider {
        fun onSurfaceRequested(preview: Preview)
    }

    var surfaceProvider: SurfaceProvider? = null
        private set

    /**
     * In this stub the provider is called at once with the Preview itself, whereas CameraX calls
     * it with a SurfaceRequest only once a bound camera needs a surface.
     */
    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        provider?.onSurfaceRequested(this)
    }

    class Builder {
        private var aspectRatio = AspectRatio.RATIO_4_3

        fun setTargetAspectRatio(aspectRatio: Int) = apply { this.aspectRatio = aspectRatio }

        fun build() = Preview(aspectRatio)
    }
}

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) :
    Exception(message, cause)

class ImageCapture private constructor(val targetResolution: Size?) : UseCase() {
    companion object {
        const val ERROR_CAMERA_CLOSED = 3
    }

    class Metadata {
        var isReversedHorizontal: Boolean = false
    }

    class OutputFileOptions private constructor(val file: File, val metadata: Metadata) {
        class Builder(private val file: File) {
            private var metadata = Metadata()

            fun setMetadata(metadata: Metadata) = apply { this.metadata = metadata }

            fun build() = OutputFileOptions(file, metadata)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(output: OutputFileResults)
        fun onError(exc: ImageCaptureException)
    }

    /**
     * Always reports ERROR_CAMERA_CLOSED through the executor and writes no file, whereas CameraX
     * captures a picture and saves it to the options' file.
     */
    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        executor.execute {
            callback.onError(ImageCaptureException(ERROR_CAMERA_CLOSED, "No camera available", null))
        }
    }

    class Builder {
        private var resolution: Size? = null

        fun setTargetResolution(resolution: Size) = apply { this.resolution = resolution }

        fun build() = ImageCapture(resolution)
    }
}
