/*
 * Shows a live front-camera preview in a SurfaceView using the legacy android.hardware.Camera API,
 * and turns one captured frame into a mirrored bitmap and a PNG in the app cache. initSurfaceView
 * must run first: it stores the target size, container and listener, and ties opening and
 * releasing the camera to the surface's lifetime. openCamera picks a picture size near a square of
 * pictureHeight, resizes the SurfaceView to that aspect ratio and starts the preview. captureImage
 * hands the bitmap to the listener, writes the file on h5Scope, then releases the camera. All
 * methods share the single mCamera field.
 */
package com.dradenor.yk.js.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.baidu.homework.base.AppContextHolder
import com.dradenor.yk.js.ext.h5Scope
import com.dradenor.yk.js.ext.runOnMain
import com.dradenor.yk.js.record.file.FileType
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs
import kotlinx.coroutines.launch

class FeCameraPreview {
    /**
     * Every capture writes to this one name, so each new photo overwrites the previous file.
     */
    val photoName = "zyb_ui.png"
    private var container: FrameLayout? = null
    private var mSurfaceView: SurfaceView? = null
    private var mCamera: Camera? = null
    private var mSurfaceHolder: SurfaceHolder? = null
    /**
     * Target edge length for size matching; stays 0 until initSurfaceView sets it.
     */
    private var pictureHeight = 0

    var onPictureListener: OnCameraListener? = null

    fun initSurfaceView(
        pictureHeight: Int,
        surfaceView: SurfaceView,
        container: FrameLayout?,
        listener: OnCameraListener
    ) {
        this.pictureHeight = pictureHeight
        this.onPictureListener = listener
        this.container = container
        this.mSurfaceView = surfaceView
        mSurfaceHolder = mSurfaceView!!.holder
        mSurfaceView!!.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // The camera opens only once a surface exists to draw into, and surfaceDestroyed
                // releases it, so the device is not held after the view goes away.
                openCamera()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                releaseCamera()
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
            }
        })
    }

    /**
     * 获取前置摄像头ID
     */
    private fun getFrontCameraId(): Int {
        // Returns the first front-facing index, or -1 when none exists, which openFrontCamera
        // treats as unavailable.
        val numberOfCameras = Camera.getNumberOfCameras()
        for (i in 0 until numberOfCameras) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i
            }
        }
        return -1
    }

    /**
     * 安全打开前置摄像头
     */
    private fun openFrontCamera(): Camera? {
        var cameraId = getFrontCameraId()
        if (cameraId == -1) {
            YiKeJSLog.l.e("openFrontCamera", "前置摄像头不可用")
            return null
        } else {
            // Camera.open can throw if the camera is busy; openCamera's outer catch turns that
            // into onCameraError.
            return Camera.open(cameraId)
        }
    }

    private fun openCamera() {
        try {
            mCamera = openFrontCamera()
            if (mCamera == null) {
                onPictureListener?.onCameraError()
                return
            }
            val parameters = mCamera!!.parameters
            // 设置自动聚焦
            if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            }
            var bestCameraSize: Camera.Size? = null
            var supportedSizes = parameters.supportedPictureSizes
            try {
                YiKeJSLog.l.d(
                    "FeCameraPreview",
                    "openCamera:supportedSizes：${supportedSizes.joinToString { "${it.width}x${it.height}" }}"
                )
                // Example with target 180 and sizes 176x144, 320x240, 480x480: none is near-square
                // within 200 of 180, so the squared-distance fallback scores 1312, 23200 and
                // 180000 and picks 176x144.
                val closestSize = findSmartClosestPictureSize(supportedSizes, pictureHeight)
                YiKeJSLog.l.d(
                    "FeCameraPreview",
                    "openCamera:pictureHeight=$pictureHeight,closestSize：w=${closestSize?.width},h={${closestSize?.height}}}"
                )
                if (closestSize != null) {
                    parameters.setPictureSize(closestSize.width, closestSize.height)
                    setSurfaceViewAspectRatio(closestSize.width, closestSize.height)
                    // Preview reuses the picture size; if the device rejects it, setParameters
                    // throws and the catch below retries.
                    parameters.setPreviewSize(closestSize.width, closestSize.height)
                }
                mCamera?.setParameters(parameters)
            } catch (e: Exception) {
                // The retry picks picture and preview sizes separately, each from its own
                // supported list, by distance alone; a second failure reaches the outer catch.
                bestCameraSize = findClosestSquarePictureSize(supportedSizes, pictureHeight)
                YiKeJSLog.l.e(
                    "FeCameraPreview",
                    "openCamera:bestSize：w=${bestCameraSize?.width},h={${bestCameraSize?.height}}}"
                )
                if (bestCameraSize != null) {
                    parameters.setPictureSize(bestCameraSize.width, bestCameraSize.height)
                    setSurfaceViewAspectRatio(bestCameraSize.width, bestCameraSize.height)
                    val previewSize = findClosestSquarePictureSize(parameters.supportedPreviewSizes, pictureHeight)
                    if (previewSize != null) {
                        parameters.setPreviewSize(previewSize.width, previewSize.height)
                    }
                }
                mCamera?.setParameters(parameters)
            }
            // onCameraOpen is reported only after the preview has actually started.
            mCamera?.setPreviewDisplay(mSurfaceHolder)
            mCamera?.startPreview()
            onPictureListener?.onCameraOpen()
        } catch (e: Exception) {
            YiKeJSLog.l.e("openCamera", "camera open error:$e")
            onPictureListener?.onCameraError()
        }
    }

    fun captureImage() {
        mCamera?.takePicture(null, null, Camera.PictureCallback { data, camera ->
            YiKeJSLog.l.d("FeCameraPreview", "onPictureTaken data:$data")
            if (data != null && data.isNotEmpty()) {
                // The live preview is hidden so the captured still can take its place.
                mSurfaceView?.visibility = View.GONE
                var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                val finalBitmap = rotateAndMirror(bitmap)

                // Runs on the SurfaceView's handler after 50 ms; if the view was cleared by
                // destroy, the listener never receives the bitmap.
                mSurfaceView?.postDelayed({
                    onPictureListener?.onPictureTaken(finalBitmap)
                },50)

                // Encoding and writing run off the picture callback; listener calls are moved back
                // to the main thread with runOnMain.
                h5Scope.launch {
                    try {
                        val photoFile = getPhotoFile(photoName)
                        FileOutputStream(photoFile).use { fileOutputStream ->
                            finalBitmap.compress(Bitmap.CompressFormat.PNG, 70, fileOutputStream)
                            fileOutputStream.flush()
                            fileOutputStream.close()
                        }
                        // The camera is released on both success and failure; resumeCamera is
                        // needed before another capture.
                        pauseCamera()
                        runOnMain {
                            onPictureListener?.onFileTaken(photoFile)
                        }
                    } catch (e: Exception) {
                        YiKeJSLog.l.e("FeCameraPreview", "onPictureTaken file error:$e")
                        pauseCamera()
                        runOnMain {
                            onPictureListener?.onPictureError()
                        }
                    }
                }
            } else {
                // Null or empty data reports an error, but the camera stays open.
                onPictureListener?.onPictureError()
            }

        })
    }

    private fun rotateAndMirror(bitmap: Bitmap): Bitmap {
        var matrix = Matrix()
        // Flips the image horizontally only; createBitmap shifts the result back into view, so
        // width and height stay unchanged.
        matrix.preScale(-1f, 1f)
        // 创建处理后的新位图
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun pauseCamera() {
        YiKeJSLog.l.d("FeCameraPreview", "pauseCamera")
        releaseCamera()
    }

    fun resumeCamera() {
        YiKeJSLog.l.d("FeCameraPreview", "resumeCamera")
        openCamera()
    }

    fun releaseCamera() {
        if (mCamera != null) {
            // The field is nulled afterwards, so repeated calls from surfaceDestroyed, pauseCamera
            // or destroy do nothing.
            mCamera!!.stopPreview()
            mCamera!!.release()
            mCamera = null
        }
    }

    fun destroy() {
        releaseCamera()
        mSurfaceView = null
        container = null
        // With the listener cleared, any pending delayed post or coroutine callback finds null and
        // reports nothing.
        onPictureListener = null
    }

    /**
     * 设置SurfaceView的宽高比
     */
    private fun setSurfaceViewAspectRatio(width: Int, height: Int) {
        // Width follows the container height. Example: 176x144 gives ratio 1.222, so a 600 px
        // container height makes the view 733x600. A missing container or layoutParams gives 0x0.
        val aspectRatio = width.toFloat() / height.toFloat()
        val params = FrameLayout.LayoutParams(
            (aspectRatio * (container?.layoutParams?.height ?: 0)).toInt(),
            container?.layoutParams?.height ?: 0
        )
        mSurfaceView?.layoutParams = params
    }

    fun getPhotoFile(fileName: String): File {
        val photoDir = File(
            AppContextHolder.getAppContext().cacheDir.absolutePath + File.separator + FileType.IMAGE.type
        )
        // The path is cacheDir/<FileType.IMAGE.type>/fileName, and the directory is created on
        // demand.
        if (!photoDir.exists()) {
            photoDir.mkdirs()
        }
        val photoFile = File(photoDir.absolutePath, fileName)
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile()
            } catch (e: IOException) {
                YiKeJSLog.l.e("getPhotoFile", "create image file:$e")
                try {
                    // If both attempts fail, the file is returned uncreated; the later
                    // FileOutputStream then creates it or throws into captureImage's catch.
                    photoFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return photoFile
    }

    /**
     * 智能匹配拍照尺寸：
     * 1. 优先选接近正方形的尺寸
     * 2. 在满足第一条件的尺寸中选择与 targetWidth 最接近的
     * 3. 若无正方形尺寸，则退化为最接近 targetWidth 的尺寸
     *
     * @param sizes 支持的尺寸列表
     * @param targetWidth 目标宽度（如 180）
     * @param ratioTolerance 宽高差值容忍度（如 5，即 179:180 可接受）
     * @param widthTolerance 与目标宽度最大差距限制（如 200）
     */
    private fun findSmartClosestPictureSize(
        sizes: List<Camera.Size>,
        targetWidth: Int = 180,
        ratioTolerance: Int = 5,
        widthTolerance: Int = 200
    ): Camera.Size? {
        // Keeps sizes whose sides differ by at most ratioTolerance and whose width is within
        // widthTolerance of the target. For target 180, 176x176 passes, but 480x480 fails because
        // it is 300 away.
        val closeToSquare = sizes.filter {
            abs(it.width - it.height) <= ratioTolerance && abs(it.width - targetWidth) <= widthTolerance
        }

        // 如果接近正方形的尺寸存在，优先选择最接近 targetWidth 的
        closeToSquare.minByOrNull { abs(it.width - targetWidth) }?.let {
            return it
        }

        // 如果无正方形尺寸，找最接近 targetWidth 的尺寸
        return sizes.minByOrNull { size ->
            val dx = size.width - targetWidth
            val dy = size.height - targetWidth
            // Squared distance from the point (target, target), so both sides are pulled toward a
            // square of the target edge.
            dx * dx + dy * dy
        }
    }


    /**
     * 从现有尺寸中找到最接近目标尺寸的结果
     */
    private fun findClosestSquarePictureSize(
        sizes: List<Camera.Size>,
        targetWidth: Int = 180
    ): Camera.Size? {
        // Uses the same squared-distance score as the fallback above, without any squareness
        // filter.
        return sizes.minByOrNull { size ->
            // 计算与目标尺寸的距离
            val dx = size.width - targetWidth
            val dy = size.height - targetWidth
            dx * dx + dy * dy
        }
    }
}
