/*
 * Manages the page's camera preview as a single shared object, so only one preview exists at a
 * time and initCamera tears down any earlier one. initCamera lays a frame over rootView with a
 * SurfaceView for the preview and an ImageView above it for the photo, and hands the surface to
 * FeCameraPreview. The preview reports back through listener: openCallback gets one answer when
 * the camera opens or fails, and photoCallback gets one answer per takePicture. As a lifecycle
 * observer it pauses and resumes the preview while no photo is shown, and releases everything on
 * destroy.
 */
package com.dradenor.yk.js.camera

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Outline
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.yk.js.camera.entity.CameraRect
import com.dradenor.yk.js.camera.entity.TakePhotoResult
import com.dradenor.yk.js.model.JSResponse.Companion.response
import com.dradenor.yk.js.model.JSResponse.Companion.result
import com.dradenor.yk.js.record.file.FileSchemeUtil
import com.dradenor.yk.js.record.file.FileType
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File

/**
 * The page's front-camera preview: a rounded frame laid over the page at the rect the page asks
 * for, the photo it takes shown in place of the preview and handed back as a local id.
 * Replies: 0 when the camera opens, 1 when it can't; a photo as its localId, 1 when it fails.
 */
object FECameraManager : DefaultLifecycleObserver {
    private const val TAG = "FECameraManager"
    private var preview: FeCameraPreview? = null
    private var container: FrameLayout? = null
    private var photoView: ImageView? = null
    private var surfaceView: SurfaceView? = null
    private var openCallback: HybridWebView.AdInfo? = null
    private var photoCallback: HybridWebView.AdInfo? = null
    /**
     * The one lifecycle owner being observed, kept so that a second call for the same activity
     * adds nothing.
     */
    private var observed: LifecycleOwner? = null

    /**
     * Moves the observer to a new owner, dropping the old one. An activity that is not a
     * LifecycleOwner is ignored.
     */
    fun observerLifecycle(activity: Activity) {
        val owner = activity as? LifecycleOwner ?: return
        if (observed === owner) return
        observed?.lifecycle?.removeObserver(this)
        observed = owner
        owner.lifecycle.addObserver(this)
    }

    fun initCamera(activity: Activity, rootView: ViewGroup, rect: CameraRect, callback: HybridWebView.AdInfo?) {
        // Release comes first, so a second init removes the old frame and drops any pending
        // callbacks without answering them.
        release()
        openCallback = callback
        // The frame's height comes from the page's rect, while its width wraps the preview
        // surface.
        val height = rect.displayHeight
        val frame = FrameLayout(activity).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height).apply {
                leftMargin = rect.leftMargin()
                topMargin = rect.topMargin()
            }
            // Rounding applies only for a positive corner; clipToOutline then clips both the
            // surface and the photo to the rounded rect.
            if (rect.corner > 0) {
                val radius = rect.corner.toFloat()
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, radius)
                    }
                }
                clipToOutline = true
            }
        }
        val surface = SurfaceView(activity)
        val photo = ImageView(activity).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The photo view is added after the surface, so it sits on top, and stays gone until a
            // picture is taken.
            visibility = View.GONE
        }
        frame.addView(surface, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height))
        frame.addView(photo, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        rootView.addView(frame)
        container = frame
        surfaceView = surface
        photoView = photo
        // The shared listener below receives the preview's open, error and picture events.
        preview = FeCameraPreview().also { it.initSurfaceView(height, surface, frame, listener) }
    }

    fun takePicture(callback: HybridWebView.AdInfo?) {
        val current = preview
        // Without a preview, the page is answered with 1 at once.
        if (current == null) {
            callback?.response(1)
            return
        }
        // A later call replaces a pending callback, and the earlier one is never answered.
        photoCallback = callback
        current.captureImage()
    }

    /** Drops the photo taken and shows the live preview again. */
    fun resetCamera() {
        // Clears and hides the photo, shows the surface again and restarts the preview.
        photoView?.apply {
            setImageBitmap(null)
            visibility = View.GONE
        }
        surfaceView?.visibility = View.VISIBLE
        preview?.resumeCamera()
    }

    fun release() {
        preview?.destroy()
        preview = null
        container?.let { (it.parent as? ViewGroup)?.removeView(it) }
        container = null
        surfaceView = null
        photoView = null
        openCallback = null
        photoCallback = null
    }

    override fun onPause(owner: LifecycleOwner) {
        // While a photo is on screen the preview is already showing a still, so it is left alone
        // here and on resume.
        if (photoView?.visibility != View.VISIBLE) preview?.pauseCamera()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (preview != null && photoView?.visibility != View.VISIBLE) preview?.resumeCamera()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The observer is removed from the destroyed owner and everything is released, so a new
        // activity must call observerLifecycle and initCamera again.
        owner.lifecycle.removeObserver(this)
        if (observed === owner) observed = null
        release()
    }

    private val listener = object : OnCameraListener {
        override fun onCameraOpen() {
            // Each open result is answered once and then cleared, so a later error does not answer
            // the page a second time.
            openCallback?.response(0)
            openCallback = null
        }

        override fun onCameraError() {
            YiKeJSLog.l.e(TAG, "camera error")
            openCallback?.response(1)
            openCallback = null
        }

        // The saved file becomes a local id, and that id is the page's answer to takePicture.
        override fun onFileTaken(file: File) {
            val localId = FileSchemeUtil.INSTANCE.file2LocalId(file, FileType.IMAGE)
            photoCallback?.result(TakePhotoResult(localId))
            photoCallback = null
        }

        // The bitmap is shown over the surface; the surface itself stays visible underneath.
        override fun onPictureTaken(bitmap: Bitmap) {
            photoView?.apply {
                setImageBitmap(bitmap)
                visibility = View.VISIBLE
            }
        }

        override fun onPictureError() {
            // A failed picture is answered with 1 and the callback cleared.
            photoCallback?.response(1)
            photoCallback = null
        }
    }
}
