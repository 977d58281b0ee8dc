/*
 * Binds a front-camera preview and a still-capture use case to the activity's lifecycle through
 * CameraX. It saves captured photos to a file and reports them through CaptureCallback. start
 * binds asynchronously, so capture only works once that bind has succeeded. isReady reflects this
 * by checking imageCapture, which a successful bind sets and a failed bind or stop clears. Each
 * saved photo is mirrored and returned with its EXIF orientation and a preview snapshot.
 */
package com.dradenor.yk.js.recognition.preview

import android.graphics.Bitmap
import android.media.ExifInterface
import android.util.Size

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.common.util.concurrent.ListenableFuture
import com.syronix.ai.AISDKStrategeManager
import com.dradenor.yk.js.util.YiKeJSLog

import java.io.File

/**
 * CameraX 生命周期封装。
 *
 * 负责 Preview + ImageCapture 绑定/解绑、拍照落盘、预览帧截取。
 * 不持有业务状态，只通过回调返回结果。
 */
class CameraManager(
    private val context: FragmentActivity,
    private val previewView: PreviewView,
) {
    companion object {
        private const val TAG = "CameraManager"
    }

    /**
     * Kept so the listener can read the provider once it resolves; stop drops it.
     */
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Non-null only between a successful bind and stop or a failed bind.
     */
    private var imageCapture: ImageCapture? = null

    fun start(previewView: PreviewView, onReady: () -> Unit = {}) {
        cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        // Runs later on the main thread, so start returns before binding and onReady happen.
        cameraProviderFuture?.addListener({
            try {
                val provider = cameraProviderFuture?.get() ?: return@addListener
                val preview = Preview.Builder()
                    .setTargetAspectRatio(AspectRatio.RATIO_16_9)
                    .build().also {
                        // The surface comes from the start parameter, while capturePreviewSnapshot
                        // reads the constructor's previewView.
                        it.setSurfaceProvider(previewView.surfaceProvider)
                    }
                imageCapture = ImageCapture.Builder()
                    .setTargetResolution(Size(AISDKStrategeManager.INPUT_WIDTH, AISDKStrategeManager.INPUT_HEIGHT))
                    .build()
                val selector = CameraSelector.DEFAULT_FRONT_CAMERA
                // Clears earlier bindings, so a repeated start replaces the use cases rather than
                // adding to them.
                provider.unbindAll()
                provider.bindToLifecycle(context, selector, preview, imageCapture)
                cameraProvider = provider
                onReady()
            } catch (t: Throwable) {
                YiKeJSLog.l.e(TAG, "CameraX 绑定失败: ${t.message}")
                // After a failed bind, isReady returns false and capture reports an error.
                imageCapture = null
            }
        }, ContextCompat.getMainExecutor(context))
    }

    fun stop() {
        // Does nothing if no bind has completed yet.
        cameraProvider?.unbindAll()
        cameraProviderFuture = null
        cameraProvider = null
        imageCapture = null
    }

    fun capture(file: File, callback: CaptureCallback) {
        val ic = imageCapture ?: run {
            // This error is delivered synchronously on the caller's thread, unlike the
            // main-executor results below.
            callback.onCaptureError("ImageCapture 未初始化")
            return
        }
        val metadata = ImageCapture.Metadata().apply { isReversedHorizontal = true }
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file)
            .setMetadata(metadata)
            .build()
        ic.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // The savedUri path is used when it is non-empty; otherwise the target file is
                    // used if it exists; if neither is available, the result is an error.
                    val actualPath = output.savedUri?.path?.takeIf { it.isNotEmpty() }
                        ?: if (file.exists()) file.absolutePath else null
                    if (actualPath == null) {
                        callback.onCaptureError("照片保存路径为空")
                        return
                    }
                    // The requested file wins whenever it exists; File(actualPath) is only the
                    // fallback.
                    val savedFile = if (file.exists()) file else File(actualPath)
                    // A missing tag yields ORIENTATION_NORMAL; no rotation is applied here, so the
                    // callback must handle it.
                    val orientation = ExifInterface(savedFile.absolutePath)
                        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    // The snapshot is taken after the save completes, not at the shutter moment.
                    callback.onCaptureSuccess(savedFile, orientation, capturePreviewSnapshot())
                }

                override fun onError(exception: ImageCaptureException) {
                    callback.onCaptureError(exception.message ?: "拍照失败")
                }
            },
        )
    }

    fun isReady(): Boolean = imageCapture != null

    private fun capturePreviewSnapshot(): Bitmap? {
        return try {
            // Yields null when the preview has no frame; any exception also yields null, so a
            // success report is never blocked by the snapshot.
            previewView.bitmap?.let { bitmap -> Bitmap.createBitmap(bitmap) }
        } catch (e: Exception) {
            null
        }
    }

    interface CaptureCallback {
        fun onCaptureSuccess(file: File, exifOrientation: Int, snapshot: Bitmap?)
        fun onCaptureError(message: String)
    }
}
