/*
 * Wraps CameraX behind the ImageSource interface. start, stop and isReady go to a lazily built
 * CameraManager. capture prepares the output directory on the recognition scope, names the photo
 * by timestamp, then triggers the shot on the main thread. On success, PhotoProcessor runs on the
 * recognition scope; its preview bitmap (or the camera's own snapshot) and frame transform are
 * cached before the path reaches the caller on the main thread. obtainPhotoDisplayBitmap hands out
 * the cached snapshot once, while the transform is kept until the next capture result, a capture
 * error or stop.
 */
package com.dradenor.yk.js.recognition.preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.SurfaceView
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.utils.DirectoryManager
import com.dradenor.yk.js.ext.runOnMain
import com.dradenor.yk.js.recognition.util.RecognitionScopeKt
import com.dradenor.yk.js.util.YiKeJSLog
import com.dradenor.yk.js.util.deleteDirectory
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * CameraX 图像源：把拍照、预览快照和取景变换关系统一封装起来。
 *
 * 它负责三件事：
 * 1. 调用 CameraManager 执行拍照；
 * 2. 通过 PhotoProcessor 生成识别输出与对齐后的预览图；
 * 3. 缓存 lastFrameTransform，供做语义框映射时复用。
 */
internal class CameraXImageSource(
    private val context: FragmentActivity,
    private val previewView: PreviewView,
    private val outputDirName: String,
    private val fallbackDirectory: File,
    private val shouldKeepFullPhotoForDisplay: () -> Boolean = { false },
) : ImageSource {

    companion object {
        private const val TAG = "CameraXImageSource"
    }

    override fun getLiveSurfaceView(): SurfaceView? = null  // CameraX 走 PreviewView，不需要 SurfaceView

    // Built on first access, so whichever of start, capture, stop or isReady runs first creates
    // the manager with the stored previewView.
    private val cameraManager: CameraManager by lazy {
        CameraManager(context, previewView)
    }
    private val photoProcessor: PhotoProcessor by lazy {
        PhotoProcessor()
    }
    var lastPreviewSnapshot: Bitmap? = null
        private set
    var lastFrameTransform: PhotoFrameTransform? = null
        private set

    override fun start(onReady: () -> Unit) {
        YiKeJSLog.logR.d(TAG, "启动 CameraX 图像源 preview=${previewView.width}x${previewView.height}")
        cameraManager.start(previewView, onReady)
    }

    override fun capture(callback: (String?) -> Unit) {
        RecognitionScopeKt.getRecognitionScope().launch {
            val outputDirectory = prepareOutputDirectory()
            // A new SimpleDateFormat is made on each call because that class is not thread-safe,
            // and the millisecond field keeps file names distinct for captures within the same
            // second.
            val timestamp = SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss-SSS",
                Locale.CHINA
            ).format(System.currentTimeMillis())
            val photoFile = File(outputDirectory, "$timestamp.jpg")

            withContext(Dispatchers.Main) {
                doCapture(photoFile, callback)
            }
        }
    }

    /**
     * CameraX 成功拍照后会先把预览快照和 frameTransform 一起缓存，再回调路径给页面层。
     */
    private fun doCapture(file: File, callback: (String?) -> Unit) {
        cameraManager.capture(file, object : CameraManager.CaptureCallback {
            override fun onCaptureSuccess(file: File, exifOrientation: Int, previewSnapshot: Bitmap?) {
                RecognitionScopeKt.getRecognitionScope().launch {
                    // The flag is read when processing starts, not when capture was called. True
                    // selects KEEP_NORMALIZED and false selects CROP_FOR_SDK.
                    val outputMode = if (shouldKeepFullPhotoForDisplay()) {
                        PhotoProcessor.OutputMode.KEEP_NORMALIZED
                    } else {
                        PhotoProcessor.OutputMode.CROP_FOR_SDK
                    }
                    // Any exception from processing becomes a null result. The callback then gets
                    // a null path, the snapshot falls back to the camera's previewSnapshot and the
                    // transform is cleared.
                    val result = try {
                        photoProcessor.process(file, exifOrientation, true, outputMode)
                    } catch (e: Exception) {
                        YiKeJSLog.logR.e(TAG, "CameraX 图片处理失败: ${e.message}")
                        null
                    }

                    val resultPath = result?.file?.absolutePath
                    // 处理失败时退回相机给出的预览快照。
                    lastPreviewSnapshot = result?.previewBitmap ?: previewSnapshot
                    lastFrameTransform = result?.frameTransform
                    YiKeJSLog.logR.d(
                        TAG,
                        "CameraX 拍照成功 path=${resultPath ?: "null"} transform=${lastFrameTransform?.outputWidth}x${lastFrameTransform?.outputHeight}"
                    )
                    runOnMain {
                        callback(resultPath)
                    }
                }
            }

            // Clearing both fields here means currentFrameTransform returns null after a failed
            // shot instead of the transform from an earlier photo.
            override fun onCaptureError(message: String) {
                YiKeJSLog.logR.e(TAG, "CameraX 拍照失败: $message")
                // 出错时清掉缓存的预览快照和 frameTransform。
                lastPreviewSnapshot = null
                lastFrameTransform = null
                callback(null)
            }
        })
    }

    // The one-shot cached snapshot takes priority over path. A second call, or a call after a
    // failed capture, decodes the file from disk instead.
    override fun obtainPhotoDisplayBitmap(path: String): Bitmap? {
        takePreviewSnapshot()?.let { return it }
        return try {
            BitmapFactory.decodeFile(path)
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "CameraX 回显 bitmap 解码失败: ${e.message}")
            null
        }
    }

    // 返回当前缓存的预览→裁剪变换。
    override fun currentFrameTransform(): PhotoFrameTransform? = lastFrameTransform

    // Only a snapshot still held in the field is recycled. One already handed out by
    // obtainPhotoDisplayBitmap belongs to its caller and is left alone.
    override fun stop() {
        YiKeJSLog.logR.d(TAG, "停止 CameraX 图像源")
        cameraManager.stop()
        recyclePreviewSnapshot()
        lastFrameTransform = null
    }

    override fun isReady(): Boolean = cameraManager.isReady()

    // The cache subdirectory is cleared and recreated on every capture, so a path from an earlier
    // capture is not kept. If it still does not exist afterwards, or any step throws,
    // fallbackDirectory is used, and that one is not cleared.
    private fun prepareOutputDirectory(): File {
        val baseDirectory = File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE), outputDirName)
        return try {
            baseDirectory.deleteDirectory()
            baseDirectory.mkdirs()
            if (!baseDirectory.exists()) fallbackDirectory else baseDirectory
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "准备输出目录失败: ${e.message}")
            fallbackDirectory
        }
    }

    /**
     * 回显只消费一次当前预览快照；取走后立即清空。
     */
    private fun takePreviewSnapshot(): Bitmap? {
        // Ownership of the bitmap passes to the caller, which is why it is cleared rather than
        // recycled here.
        val snapshot = lastPreviewSnapshot
        lastPreviewSnapshot = null
        return snapshot
    }

    // 回收并清空当前缓存的预览快照。
    private fun recyclePreviewSnapshot() {
        lastPreviewSnapshot?.recycle()
        lastPreviewSnapshot = null
    }
}
