/*
 * Grabs a live-stream frame through the bridge at the SDK input size, writes a horizontally
 * mirrored JPEG copy to the cache directory and hands that path to the caller on the main thread.
 * When keepFullPhotoForDisplay is set, it also keeps one display bitmap in lastPreviewSnapshot,
 * either a PixelCopy of the SurfaceView or a mirrored, centre-cropped decode of the raw frame.
 * obtainPhotoDisplayBitmap consumes that bitmap once. Each capture and stop recycles it first.
 * Each capture also trims old cached files in the background.
 */
package com.dradenor.yk.js.recognition.preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.SurfaceView
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.common.utils.DirectoryManager.DirectoryType
import com.syronix.ai.AISDKStrategeManager
import com.dradenor.yike.mvp.room.RecognitionBridgeInterface
import com.dradenor.yk.js.ext.runOnMain
import com.dradenor.yk.js.recognition.util.RecognitionScopeKt
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * 直播流图像源
 *
 * 通过 [RecognitionBridgeInterface.takeLiveFrame] 抓取一帧喂给算法 SDK。
 *
 * 模式差异（[keepFullPhotoForDisplay]）：
 * - false：不做 SurfaceView 快照，直接走 SDK 输入帧抓取。
 * - true：识别入口额外抓 SurfaceView 全屏快照，并基于 SDK 输入帧生成显示快照。
 *   预览页优先使用显示快照，取不到时再由原图路径重新生成。
 */
class LiveStreamImageSource(
    private val liveSurfaceView: SurfaceView,
    private val bridge: RecognitionBridgeInterface,
    /**
     * 为 true 时，识别期间额外抓 SurfaceView 全屏快照，并从 SDK 输入帧生成显示快照缓存在内存中；
     * 用户进预览页需要全屏显示时，优先使用显示快照。
     */
    private val keepFullPhotoForDisplay: Boolean = false
) : ImageSource {

    companion object {
        private const val TAG = "LiveStreamImageSource"
        /**
         * Number of newest files kept per prefix by trimFiles; older matches are deleted.
         */
        private const val KEEP_RECENT = 5
    }

    /**
     * Lazy main-looper handler, used as the PixelCopy callback thread and for posting failure
     * callbacks.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** 识别时抓到的快照（仅 [keepFullPhotoForDisplay]=true 使用），预览页一次性消费 */
    var lastPreviewSnapshot: Bitmap? = null
        /**
         * Written from the main-thread PixelCopy callback and from the recognition coroutine, so
         * ownership passes between threads.
         */
        private set

    /**
     * No setup is needed, so readiness is reported synchronously.
     */
    override fun start(onReady: () -> Unit) {
        YiKeJSLog.logR.d(
            TAG,
            "启动直播流图像源 surface=${liveSurfaceView.width}x${liveSurfaceView.height} " +
                "keepFullPhotoForDisplay=$keepFullPhotoForDisplay"
        )
        onReady()
    }

    /**
     * Surface size is read here, on the calling thread, and passed along, because the later frame
     * callbacks run asynchronously.
     */
    override fun capture(callback: (String?) -> Unit) {
        val surfW = liveSurfaceView.width
        val surfH = liveSurfaceView.height
        YiKeJSLog.logR.d(
            TAG,
            "请求直播流截图 surface=${surfW}x${surfH} keepFullPhotoForDisplay=$keepFullPhotoForDisplay"
        )
        // 每次识别前清理旧缓存，防止内存泄露 + 确保不会误用上一次的快照
        recyclePreviewSnapshot()
        // Cleanup runs concurrently with capture and does not block it.
        RecognitionScopeKt.getRecognitionScope().launch { cleanupOldFiles() }

        if (keepFullPhotoForDisplay) {
            // 先截 SurfaceView 全屏快照（预览页展示用），再抓 SDK 输入帧
            snapshotSurfaceView { snapshot ->
                replacePreviewSnapshot(snapshot)
                // The frame is requested only after PixelCopy reports, so a successful snapshot is
                // already stored when requestSdkFrame checks for one.
                requestSdkFrame(surfW, surfH, callback)
            }
        } else {
            // 直接走 SDK 输入帧抓取
            requestSdkFrame(surfW, surfH, callback)
        }
    }

    /**
     * Returns the cached snapshot if present; otherwise decodes path into a new bitmap. The caller
     * owns the result either way.
     */
    override fun obtainPhotoDisplayBitmap(path: String): Bitmap? {
        // takePreviewSnapshot clears the field, so a second call falls through to decoding.
        takePreviewSnapshot()?.let { return it }
        return buildDisplaySnapshot(
            path = path,
            surfaceW = liveSurfaceView.width.coerceAtLeast(1),
            surfaceH = liveSurfaceView.height.coerceAtLeast(1),
        )
    }

    private fun resolveCaptureSize(): Pair<Int, Int> =
        AISDKStrategeManager.INPUT_WIDTH to AISDKStrategeManager.INPUT_HEIGHT

    private fun requestSdkFrame(surfW: Int, surfH: Int, callback: (String?) -> Unit) {
        val (captureW, captureH) = resolveCaptureSize()
        YiKeJSLog.logR.d(
            TAG,
            "请求 SDK 输入帧 capture=${captureW}x${captureH}"
        )
        bridge.takeLiveFrame(captureW, captureH) { path ->
            if (path == null) {
                YiKeJSLog.logR.e(TAG, "TRTC 截图失败")
                // Failure is posted to the main thread, the same thread the success path uses via
                // runOnMain.
                mainHandler.post { callback(null) }
                return@takeLiveFrame
            }
            RecognitionScopeKt.getRecognitionScope().launch {
                // If mirroring or writing fails, the raw, unmirrored frame path is passed on
                // instead.
                val sdkPath = normalizeSdkInput(path) ?: path
                YiKeJSLog.logR.d(
                    TAG,
                    "直播流截图完成 raw=${File(path).name} sdk=${File(sdkPath).name}"
                )
                // Only fills the gap left by a failed PixelCopy; a successful screen snapshot is
                // never overwritten.
                if (keepFullPhotoForDisplay && lastPreviewSnapshot == null) {
                    val displaySnapshot = buildDisplaySnapshot(path, surfW, surfH)
                    replacePreviewSnapshot(displaySnapshot)
                }
                runOnMain { callback(sdkPath) }
            }
        }
    }

    /**
     * 基于 [PixelCopy] 抓 SurfaceView 全屏快照（仅 [keepFullPhotoForDisplay]=true 使用）。
     * 调用失败 / 尺寸无效时 onResult 回调传 null。
     */
    private fun snapshotSurfaceView(onResult: (Bitmap?) -> Unit) {
        val w = liveSurfaceView.width
        val h = liveSurfaceView.height
        if (w <= 0 || h <= 0) {
            YiKeJSLog.logR.e(TAG, "SurfaceView 尺寸无效 ${w}x${h}，跳过快照")
            onResult(null)
            return
        }
        val bitmap = try {
            // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving allocation for a
            // full-screen copy.
            Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        } catch (e: OutOfMemoryError) {
            YiKeJSLog.logR.e(TAG, "PixelCopy 申请 bitmap OOM ${w}x${h}")
            onResult(null)
            return
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "PixelCopy 申请 bitmap 异常: ${e.message}")
            onResult(null)
            return
        }
        try {
            // PixelCopy on a SurfaceView needs API 24, so older devices always get null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                PixelCopy.request(liveSurfaceView, bitmap, { result ->
                    if (result == PixelCopy.SUCCESS) {
                        onResult(bitmap)
                    } else {
                        YiKeJSLog.logR.e(TAG, "PixelCopy 失败 code=$result")
                        bitmap.recycle()
                        onResult(null)
                    }
                }, mainHandler)
            } else {
                // The allocated bitmap is released because it can never be filled.
                bitmap.recycle()
                onResult(null)
            }
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "PixelCopy.request 异常: ${e.message}")
            bitmap.recycle()
            onResult(null)
        }
    }

    /**
     * Decode, mirror, then crop; each intermediate bitmap is recycled as soon as a new one
     * replaces it. Returns null on decode failure or any exception.
     */
    private fun buildDisplaySnapshot(path: String, surfaceW: Int, surfaceH: Int): Bitmap? {
        return try {
            val src = BitmapFactory.decodeFile(path) ?: return null
            val mirrored = mirrorHorizontally(src)
            // mirrorHorizontally returns src itself on failure, so the source is recycled only
            // when a distinct copy exists.
            if (mirrored !== src) src.recycle()
            val cropped = centerCropToAspect(mirrored, surfaceW.coerceAtLeast(1), surfaceH.coerceAtLeast(1))
            if (cropped !== mirrored) mirrored.recycle()
            cropped
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "buildDisplaySnapshot 异常: ${e.message}")
            null
        }
    }

    /**
     * Flips the bitmap left to right with a -1 x-scale; on error it returns the original,
     * unflipped bitmap.
     */
    private fun mirrorHorizontally(src: Bitmap): Bitmap {
        return try {
            val matrix = Matrix().apply { preScale(-1f, 1f) }
            Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, true)
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "mirrorHorizontally 异常: ${e.message}")
            src
        }
    }

    /**
     * Crops the largest centred region with the target aspect ratio. For example, src 1280x720
     * (ratio 1.78) and target 1080x1920 (0.5625) give cropH=720 and cropW=round(720*0.5625)=405.
     * Then left=(1280-405)/2=437 and top=0.
     */
    private fun centerCropToAspect(src: Bitmap, targetW: Int, targetH: Int): Bitmap {
        val srcRatio = src.width.toFloat() / src.height.toFloat()
        val targetRatio = targetW.toFloat() / targetH.toFloat()
        val cropW: Int
        val cropH: Int
        // A wider source keeps full height and trims the sides; otherwise it keeps full width and
        // trims top and bottom.
        if (srcRatio > targetRatio) {
            cropH = src.height
            cropW = (cropH * targetRatio).roundToInt().coerceAtMost(src.width)
        } else {
            cropW = src.width
            cropH = (cropW / targetRatio).roundToInt().coerceAtMost(src.height)
        }
        val left = ((src.width - cropW) / 2).coerceAtLeast(0)
        val top = ((src.height - cropH) / 2).coerceAtLeast(0)
        return Bitmap.createBitmap(src, left, top, cropW, cropH)
    }

    /**
     * Produces a mirrored JPEG at quality 90 under the live_sdk_input_ prefix, which trimFiles
     * later limits.
     */
    private fun normalizeSdkInput(path: String): String? {
        return try {
            val src = BitmapFactory.decodeFile(path) ?: return null
            val mirrored = mirrorHorizontally(src)
            if (mirrored !== src) src.recycle()
            // createTempFile adds a unique suffix, so repeated captures never overwrite each
            // other.
            val out = File.createTempFile(
                "live_sdk_input_",
                ".jpg",
                DirectoryManager.getDirectory(DirectoryType.CACHE)
            )
            FileOutputStream(out).use { stream ->
                mirrored.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            }
            // The bitmap is no longer needed once compressed; only the file path is returned.
            mirrored.recycle()
            out.absolutePath
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "normalizeSdkInput 异常: ${e.message}")
            null
        }
    }

    /**
     * Trims two prefixes in the cache directory; any exception is logged and ignored.
     */
    private fun cleanupOldFiles() {
        try {
            val dir = DirectoryManager.getDirectory(DirectoryType.CACHE)
            trimFiles(dir, "preview_pic_")
            trimFiles(dir, "live_sdk_input_")
        } catch (e: Exception) {
            YiKeJSLog.logR.e(TAG, "cleanupOldFiles 异常: ${e.message}")
        }
    }

    /**
     * Keeps the KEEP_RECENT newest files by lastModified. With 8 matches, the 3 oldest are
     * deleted, and any delete failure is ignored.
     */
    private fun trimFiles(dir: File?, prefix: String) {
        if (dir == null || !dir.exists()) return
        // listFiles returns null on an I/O error, which ends the trim.
        val files = dir.listFiles { f -> f.isFile && f.name.startsWith(prefix) } ?: return
        if (files.size <= KEEP_RECENT) return
        files.sortedByDescending { it.lastModified() }
            .drop(KEEP_RECENT)
            .forEach { runCatching { it.delete() } }
    }

    /**
     * Frees the bitmap that a preview page never consumed.
     */
    override fun stop() {
        YiKeJSLog.logR.d(TAG, "停止直播流图像源")
        // 主动回收快照，避免内存泄漏
        recyclePreviewSnapshot()
    }

    override fun getLiveSurfaceView(): SurfaceView = liveSurfaceView

    /**
     * The surface counts as ready only after layout has given it a non-zero size.
     */
    override fun isReady(): Boolean = liveSurfaceView.width > 0 && liveSurfaceView.height > 0

    // ----- 快照生命周期管理 -----

    private fun takePreviewSnapshot(): Bitmap? {
        // Transfers ownership to the caller without recycling.
        val bmp = lastPreviewSnapshot
        lastPreviewSnapshot = null
        return bmp
    }

    /**
     * Recycles before dropping the reference, so an unconsumed snapshot's pixels are freed at
     * once.
     */
    private fun recyclePreviewSnapshot() {
        lastPreviewSnapshot?.recycle()
        lastPreviewSnapshot = null
    }

    /**
     * Always recycles the previous bitmap first; passing null just clears the cache.
     */
    private fun replacePreviewSnapshot(bitmap: Bitmap?) {
        recyclePreviewSnapshot()
        lastPreviewSnapshot = bitmap
    }
}
