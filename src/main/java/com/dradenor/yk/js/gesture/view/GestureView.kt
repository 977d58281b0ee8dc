/*
 * Shows a camera panel over a host web view and runs a loop of capture, hand recognition and
 * animation, placed by rectInfo and sized by a phone or tablet UI config. show() attaches the
 * inflated layout to the web view's parent, then in a posted block clips the preview, measures it
 * and starts CameraX with a front-camera Preview and an ImageCapture. takePhoto() saves a mirrored
 * JPEG, compresses it and hands it to AISDKStrategeManager; the result comes back on the main
 * thread, where changeState() picks an AnimType, sends non-scanning results to the page and plays
 * a Lottie animation, and delayTask() schedules the next capture. One status field, whose values
 * are compared by order, is shared by the camera listener, the recognition callbacks,
 * notifyInitSuccess() and release(). release() sets RELEASE before anything else is torn down, so
 * callbacks still in flight stop there.
 */
package com.dradenor.yk.js.gesture.view

import com.dradenor.device.ble.service.qy.util.Ext.loadFEUrl
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.DirectoryManager
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.SoundPlayer
import com.google.common.util.concurrent.ListenableFuture
import com.syronix.ai.AISDKStrategeManager
import com.syronix.airclass.mvvm.device.DeviceProfile
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.ai.api.OnRecognizeCallback
import com.dradenor.ai.utils.ImageUtils
import com.dradenor.device.ble.service.qy.util.Ext
import com.dradenor.yk.js.R
import com.dradenor.yk.js.base.IBaseView2
import com.dradenor.yk.js.gesture.model.RectInfo
import com.dradenor.yk.js.util.YiKeJSLog
import com.dradenor.yk.js.util.deleteDirectory
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * feature:手势识别页
 */
class GestureView(
    val mContext: FragmentActivity,//上下文
    private var rectInfo: RectInfo,//矩形尺寸信息config
    var returnCallback: HybridWebView.AdInfo?,
    private val isAiInitSuccess: Boolean = false   //ai是否已经初始化
) : IBaseView2 {

    /**
     * Values are ordered and compared with < and >: anything below SCANNING means capture has not
     * started yet, and anything above it is a result or release state.
     */
    companion object {
        const val SCANNING = 2       //扫描中，同时可进展
        const val INIT = 0           //初始状态
        const val INIT_SCANNING = 1  //扫描初始状态
        const val RESULT = 3         //结果状态
        const val RELEASE = 4        //已释放

        /**
         * Source-retained IntDef: lint checks assignments to status against these five values,
         * with no effect at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(INIT, INIT_SCANNING, SCANNING, RESULT, RELEASE)
        annotation class STATUS

        const val TAG = "GestureView"

        /**
         * delayTask's default passes this straight through as milliseconds (2 ms), while the
         * recognized-result path multiplies it by 1000 to get 2000 ms.
         */
        const val DEF_INTERVAL = 2L //延迟处理时间

        /**
         * recognizeHand invokes this on the main-looper handler with the image path and the raw
         * result from the recognizer.
         */
        interface RecognizeCallBack {
            fun onRecognise(path: String?, result: OnRecognizeCallback.Result<*>?)
        }

        /**
         * Defaults are the phone sizes, converted from dp to px on each call; txtSize is the only
         * member without a default, and isTablet comes from DeviceProfile.
         */
        interface GestureUIConfig : DeviceProfile {
            fun marginOutLeft() = ScreenUtil.dp2px(21f)
            fun marginOutTop() = ScreenUtil.dp2px(16f)
            fun marginOutBottom() = ScreenUtil.dp2px(26f)
            fun marginPreview() = ScreenUtil.dp2px(10f)
            fun videoRoundCorner() = ScreenUtil.dp2pxFloat(10f)
            fun videoBackgroundBg() = R.drawable.shape_yk_js_gesture_preview_bg
            fun txtSize(): Float
        }

        class PhoneUIConfig : GestureUIConfig {
            override fun txtSize() = 12f
        }

        /**
         * Tablet variant with larger margins and corner radius and a pad preview background; its
         * isTablet() returning true makes initViews set the pad root background.
         */
        class TabUIConfig : GestureUIConfig {
            override fun marginPreview() = ScreenUtil.dp2px(14f)
            override fun videoRoundCorner() = ScreenUtil.dp2pxFloat(14f)
            override fun marginOutLeft() = ScreenUtil.dp2px(30f)
            override fun marginOutTop() = ScreenUtil.dp2px(23f)
            override fun marginOutBottom() = ScreenUtil.dp2px(37f)
            override fun videoBackgroundBg() = R.drawable.shape_yk_js_gesture_preview_bg_pad
            override fun isTablet() = true
            override fun txtSize() = 14f
        }
    }

    /**
     * Inflated without a parent, so it has no layout params until show() adds it; onPositionChange
     * handles the case where they are still null.
     */
    private val gestureView =
        LayoutInflater.from(mContext).inflate(R.layout.act_yk_js_surface_gesture, null)

    /**
     * 简单区分平板 和 手机设备
     */
    private val uiConfig: GestureUIConfig by lazy {
        // Chosen once on first access and then reused for every layout and rect rewrite.
        if (ScreenUtil.isPad(mContext)) {
            TabUIConfig()
        } else {
            PhoneUIConfig()
        }
    }

    /**
     * Runs after gestureView is created; reading uiConfig here forces the lazy choice, and
     * rectInfo is adjusted before show() or onPositionChange builds any layout params from it.
     */
    init {
        rectInfo.rewriteRect(uiConfig)
    }

    //视图根容器
    private val spaceRoot by lazy {
        gestureView.findViewById<View>(R.id.spaceRoot)
    }

    //相机预览
    private val previewView by lazy {
        gestureView.findViewById<PreviewView>(R.id.previewView)
    }

    //相机视频前灰色背景图
    private val viewCameraForeground by lazy {
        gestureView.findViewById<View>(R.id.viewCameraForeground)
    }

    //相机预览灰色背景
    private val lottieBg by lazy {
        gestureView.findViewById<SecureLottieAnimationView>(R.id.lottieBg)
    }

    //动画视图
    private val lottie by lazy {
        gestureView.findViewById<SecureLottieAnimationView>(R.id.lottie)
    }

    //扫描动画容器(带圆角)
    private val roundScanParent by lazy {
        gestureView.findViewById<RoundRelativeLayout>(R.id.roundScanParent)
    }

    //扫描动画(移动中图片)
    private val scanImageView by lazy {
        gestureView.findViewById<MovingImageView>(R.id.lottieScan)
    }

    //识别结果提示
    private val tvHint by lazy {
        gestureView.findViewById<TextView>(R.id.tvHint)
    }

    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null

    /**
     * Starts at 100dp; show()'s posted block replaces it with the preview's measured height, so
     * the scan image moves across the whole preview.
     */
    private var scanHeight = ScreenUtil.dp2px(100f)//扫描高度
    private var imageCapture: ImageCapture? = null //相机截帧对象
    /**
     * Set by the first takePhoto call, even when imageCapture was null; onResume restarts the
     * timer only once this is true.
     */
    private var startTag = false //是否已开始拍照识别
    /**
     * Chooses the next delay: true gives the fixed 2 s pause, false gives the SDK hand interval.
     */
    private var hasRecognized = false //是否已经识别出东西，识别有效不在短间隔识别
    @STATUS
    private var status = INIT //当前状态
    private val handler by lazy { Handler(Looper.getMainLooper()) }//过程中间的handler操作

    //识别结果动画监听回调
    private val animatorListener = object : AnimatorListenerAdapter() {
        // Fires when the result Lottie ends; startScan only goes back to scanning if status is
        // still RESULT.
        override fun onAnimationEnd(animation: Animator) {
            //识别结果播放完后，自动播放一次扫描动画，重置扫描动画状态
            startScan()
        }
    }
    /**
     * A single Runnable instance, so removeCallbacks in onStop and release cancels every pending
     * capture posted by delayTask.
     */
    private val photoRunnable = Runnable { takePhoto() }

    /**
     * 输出图片文件夹.cache/gestureRe
     */
    private val outputDirectory: File by lazy {
        // On first access this deletes the cache subfolder, which drops images from earlier
        // sessions, then recreates it; a failed delete is only logged, and a failed mkdirs falls
        // back to the app cache dir.
        val mediaDir = File(
            DirectoryManager.getDirectory(DirectoryManager.DirectoryType.CACHE),
            "gestureRe"
        ).apply {
            try {
                this.deleteDirectory()
            } catch (e: Exception) {
                YiKeJSLog.logG.e(TAG, "删除目录失败")
            }
        }
        mediaDir.mkdirs()
        if (!mediaDir.exists()) mContext.cacheDir else mediaDir
    }

    /**
     * 初始化 显示
     */
    override fun show() {
        hasRecognized = false
        // With no callback or web view nothing is shown; the web view's parent must be a
        // ViewGroup, and rect x/y become margins inside it.
        returnCallback?.webview?.let { webview ->
            val parent = webview.parent as ViewGroup
            val params = ViewGroup.MarginLayoutParams(rectInfo.widthInt, rectInfo.heightInt).apply {
                leftMargin = rectInfo.xInt
                topMargin = rectInfo.yInt
            }
            // Margins, radius and text size are applied before addView, so the first layout
            // already uses the UI config.
            initViews()
            previewView.setBackgroundResource(uiConfig.videoBackgroundBg())
            parent.addView(gestureView, params)

            //getOutline比较耗时
            webview.post {
                if (!mContext.isFinishing) {
                    val outline = Outline()
                    val outlineRadius = uiConfig.videoRoundCorner()
                    outline.setRoundRect(
                        Rect(0, 0, previewView.width, previewView.height),
                        outlineRadius
                    )
                    // The preview's measured size is read here rather than in show(), because the
                    // view has only just been added.
                    scanHeight = previewView.height
                    val viewOutlineProvider = previewView.outlineProvider
                    viewOutlineProvider.getOutline(previewView, outline)
                    previewView.outlineProvider = viewOutlineProvider
                    // Clipping uses the preview's outline provider to round the camera image.
                    previewView.clipToOutline = true
                    startCamera()
                }
            }

            // This runs before the posted block. A status left by an earlier run is reset to INIT,
            // but a SCANNING raised by notifyInitSuccess is kept.
            if (status > SCANNING) {
                status = INIT
            }
        }
    }

    /**
     * Every cast assumes the layout puts spaceRoot and previewView directly inside
     * ConstraintLayouts; the left margin value is used for both sides.
     */
    private fun initViews() {
        roundScanParent.setRoundLayoutRadius(uiConfig.videoRoundCorner())
        tvHint.textSize = uiConfig.txtSize()
        spaceRoot.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            val marginOutSpace = uiConfig.marginOutLeft()
            params.setMargins(
                marginOutSpace,
                uiConfig.marginOutTop(),
                marginOutSpace,
                uiConfig.marginOutBottom()
            )
            layoutParams = params
        }

        if (uiConfig.isTablet()) {
            gestureView.setBackgroundResource(R.drawable.yk_js_gesture_re_bg_pad)//背景
        }

        previewView.apply {
            val params = (layoutParams as ConstraintLayout.LayoutParams)
            val marginPreview = uiConfig.marginPreview()
            params.setMargins(marginPreview, marginPreview, marginPreview, marginPreview)
            layoutParams = params
        }
    }

    /**
     * 打开相机
     */
    private fun startCamera() {
        // Keeps the grey foreground over the preview until frames stream, and shows it again when
        // the stream goes idle.
        val previewStreamStateObserver = Observer<PreviewView.StreamState> { state ->
            YiKeJSLog.logG.d(TAG, "相机状态变更：${state.name}")
            when (state) {
                PreviewView.StreamState.STREAMING -> {
                    viewCameraForeground.visibility = View.GONE
                }

                PreviewView.StreamState.IDLE -> {
                    viewCameraForeground.visibility = View.VISIBLE
                }

                else -> {}
            }
        }
        // Bound to the activity lifecycle; release() removes it explicitly.
        previewView.previewStreamState.observe(mContext, previewStreamStateObserver)

        // The listener runs on the main executor, so status, imageCapture and views are only
        // touched on the main thread.
        cameraProviderFuture = ProcessCameraProvider.getInstance(mContext)
        //绑定
        cameraProviderFuture?.addListener({
            // 获取相机provider
            val cameraProvider: ProcessCameraProvider? = cameraProviderFuture?.get()
            // If release() ran before the provider resolved, nothing is bound.
            if (cameraProvider == null || status == RELEASE) {
                return@addListener
            }
            // 预览
            val previewUseCase = Preview.Builder().build()
                .apply { setSurfaceProvider(previewView.surfaceProvider) }

            // 专属相机图片捕获
            imageCapture = ImageCapture.Builder().setTargetResolution(
                Size(
                    AISDKStrategeManager.INPUT_WIDTH, AISDKStrategeManager.INPUT_HEIGHT
                )
            ).build()
            // 选择相机
            val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
            // unbindAll first replaces any use cases bound earlier to this activity; a bind
            // failure is only logged and the flow continues.
            try {
                // 绑定前 解绑用例
                cameraProvider.unbindAll()
                // 绑定用例到相机
                cameraProvider.bindToLifecycle(
                    mContext,
                    cameraSelector,
                    previewUseCase,
                    imageCapture
                )
            } catch (exc: Exception) {
                YiKeJSLog.l.e(TAG, "绑定用例失败: ${exc.message}")
            }
            YiKeJSLog.logG.d(
                TAG,
                "相机初始化完成，此时可能需要等ai初始化完成 status=$status isAiInitSuccess:$isAiInitSuccess"
            )
            // Example: AI ready first, so notifyInitSuccess set SCANNING, and the camera shoots
            // here at once. Camera ready first, with status INIT: status becomes INIT_SCANNING,
            // and the later notifyInitSuccess finds imageCapture set and shoots.
            if (status == SCANNING || isAiInitSuccess) {
                //ai引擎已经初始化完毕,则直接走识别流程
                takePhoto()
            } else {
                if (status < INIT_SCANNING) {
                    status = INIT_SCANNING
                }
            }
            // When AnimType knows "scanning", this moves status to SCANNING and starts the scan
            // animation on both paths.
            changeState("scanning")
        }, ContextCompat.getMainExecutor(mContext))
    }

    /**
     * 拍照识别手势
     */
    private fun takePhoto() {
        // Timestamped to the millisecond, so successive captures get distinct names in
        // outputDirectory.
        val filePath = File(
            outputDirectory,
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.CHINA).format(System.currentTimeMillis()) + ".jpg"
        )
        YiKeJSLog.logG.d(TAG, "输出图片：${filePath.absolutePath}")
        val metadata = ImageCapture.Metadata()
        // Marks the saved JPEG as horizontally flipped, matching the mirrored front-camera
        // preview.
        metadata.isReversedHorizontal = true
        val outputOptions =
            ImageCapture.OutputFileOptions.Builder(filePath).setMetadata(metadata).build()
        // With imageCapture null, no picture is taken and no next capture is scheduled.
        imageCapture?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(mContext),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    YiKeJSLog.l.e(TAG, "照片保存失败: ${exc.message}")
                    if (status != RELEASE) {
                        // Retries after the SDK hand interval given in seconds, e.g. 3 becomes
                        // 3000 ms; nothing is scheduled after release.
                        delayTask((AISDKStrategeManager.getHandInterval()).toLong() * 1000)
                    }
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    val savedUri = Uri.fromFile(filePath)
                    val path = output.savedUri?.path
                    var pathFile: File
                    // Returning here schedules no further capture, so the loop resumes only
                    // through onResume or notifyInitSuccess.
                    if (TextUtils.isEmpty(path)) {
                        YiKeJSLog.l.e(TAG, "照片保存不成功:")
                        return
                    } else {
                        path?.let {
                            pathFile = File(it)
                            // Quality 80 compression returns a file that, if it exists, is renamed
                            // onto filePath so outputPath names the compressed image; rename
                            // exceptions are swallowed.
                            pathFile = ImageUtils.compressBitmap(pathFile, 80)
                            val outputPath = filePath.absolutePath
                            if (pathFile.exists()) {
                                try {
                                    pathFile.renameTo(filePath)
                                } catch (e: Exception) {
                                }
                            }
                            YiKeJSLog.l.d(TAG, "照片保存成功: $savedUri")
                            recognizeHand(outputPath, object : RecognizeCallBack {
                                override fun onRecognise(
                                    path: String?,
                                    result: OnRecognizeCallback.Result<*>?
                                ) {
                                    YiKeJSLog.l.e(TAG, "识别结果：$result")
                                    // Results that arrive after release() are dropped before any
                                    // UI or timer work.
                                    if (status == RELEASE) {
                                        return
                                    }
                                    // Only a String result drives the UI; a null or non-string
                                    // result leaves the state as it is but still schedules the
                                    // next capture below.
                                    val animType = result?.result as? String
                                    animType?.let { changeState(it) }
                                    val interval =
                                        (AISDKStrategeManager.getHandInterval()).toLong()//单位s
                                    YiKeJSLog.l.e(TAG, "结果类型：result:$animType interval:$interval")
                                    //有结果延迟2s执行识别
                                    hasRecognized = !TextUtils.isEmpty(animType)
                                    // Example: a result string gives 2 * 1000 = 2000 ms; an empty
                                    // one with interval 3 gives 3000 ms.
                                    delayTask(if (hasRecognized) DEF_INTERVAL * 1000 else interval * 1000)
                                }
                            })
                        }
                    }
                }
            })
        startTag = true
    }

    /**
     * 根据结果 更新页面
     */
    private fun changeState(animType: String) {
        // Types AnimType does not recognise are ignored entirely, so status and animations stay as
        // they are.
        val animTypeBean = AnimType.getTypeBy(animType)
        animTypeBean?.let {
            if (animType == "scanning") {
                status = SCANNING
            } else {
                status = RESULT
                // Only results reach the page, as a JSON built from content and the type name;
                // scanning is never reported.
                val json = Ext.processJson("content" to animTypeBean.typeName)
                returnCallback?.webview?.let {
                    it.loadFEUrl("gesture_onRecognitionResult", json)
                }
            }
            showLottie(animTypeBean)
        }
    }

    /**
     * 页面动画展示
     */
    private fun showLottie(animType: AnimType) {
        // The background Lottie is shown for results and hidden while scanning.
        val isScanning = animType == AnimType.scanning
        controlLottieBg(!isScanning)
        // Clearing first also removes the previously added listener, so animatorListener is never
        // attached twice.
        clearAnimation(lottie)
        if (isScanning) {
            scanImageView.run {
                visibility = View.VISIBLE
                startScan(scanHeight)
            }
        } else {
            //标题栏不展示 只展示动画
            scanImageView.run {
                visibility = View.GONE
                stopScan()
            }
            val animFile = animType.lottieFile
            lottie.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                loop(animType.loop)
                setAnimation(animFile)
                playAnimation()
            }
            SoundPlayer.getInstance().play(R.raw.mvp_recognise_hand_success)
            // The listener is added after playback starts; when the animation ends it triggers the
            // return to scanning.
            lottie.addAnimatorListener(this.animatorListener)
        }
    }

    /**
     * 识别状态需要播放一次扫描动画
     * //需要检查状态
     */
    private fun startScan() {
        // The RESULT check keeps a late animation end after release, or during scanning, from
        // changing the state.
        if (status == RESULT) {
            changeState("scanning")
        }
    }

    /**
     * 展示扫描背景
     */
    private fun controlLottieBg(show: Boolean) {
        if (show) {
            lottieBg.visibility = View.VISIBLE
            lottieBg.playAnimation()
        } else {
            lottieBg.pauseAnimation()
            lottieBg.visibility = View.GONE
        }
    }

    /**
     * The first argument 0 is passed through unchanged; the result is re-posted to the main-looper
     * handler, so onRecognise always runs on the main thread.
     */
    fun recognizeHand(path: String?, callBack: RecognizeCallBack) {
        AISDKStrategeManager.processImg(
            0, path
        ) { path, result ->
            YiKeJSLog.logG.v(TAG, "识别结果：result:$result path=$path")
            handler.post {
                callBack.onRecognise(path, result)
            }
        }
    }

    /**
     * Only the pending timer is cancelled; a capture or recognition already in flight still
     * finishes and may post a new delayTask.
     */
    fun onStop() {
        handler.removeCallbacks(photoRunnable)
    }

    fun onResume() {
        //拍照了始结果回来后，需要拍照
        if (startTag) {
            // Restarts with the default DEF_INTERVAL delay.
            delayTask()
        }
    }

    /***
     *  定时任务
     */
    private fun delayTask(interval: Long = DEF_INTERVAL) {
        // Each call posts another copy of the same Runnable; removeCallbacks clears them all at
        // once.
        handler.postDelayed(photoRunnable, interval)
    }

    override fun release() {
        previewView.previewStreamState.removeObservers(mContext)
        // Set before the camera is unbound, so any camera, capture or recognition callback that
        // arrives later returns early.
        status = RELEASE
        handler.removeCallbacks(photoRunnable)
        // get() blocks until the provider future completes; if show() never started the camera,
        // the future is null and this is skipped.
        cameraProviderFuture?.get()?.unbindAll()
        // 2、清除Animation
        clearAnimation(lottieBg)
        clearAnimation(lottie)
        // 3、 移除
        val groups = gestureView?.parent as? ViewGroup
        // Detaches from whatever parent show() used; does nothing if the view was never added.
        groups?.removeView(gestureView)
    }

    private fun clearAnimation(lottie: SecureLottieAnimationView) {
        // Cancels playback, drops every listener, then clears any View animation, so no end
        // callback survives teardown.
        lottie.cancelAnimation()
        lottie.removeAllAnimatorListeners()
        lottie.clearAnimation()
    }

    /**
     * 位置尺寸变化
     */
    fun onPositionChange(rect: RectInfo) {
        // Applies the same uiConfig rewrite as the constructor before storing the rect.
        rect.rewriteRect(uiConfig)
        rectInfo = rect
        val layoutParams = gestureView.layoutParams
        try {
            layoutParams?.run {
                // Params that exist but are not MarginLayoutParams make the block return Unit, so
                // neither branch changes anything.
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.width = rectInfo.widthInt
                    layoutParams.height = rectInfo.heightInt
                    layoutParams.leftMargin = rectInfo.xInt
                    layoutParams.topMargin = rectInfo.yInt
                    gestureView.layoutParams = layoutParams
                }
            } ?: kotlin.run {
                // Reached only before show() has attached the view; these params sit on the
                // detached view, and show() passes its own params to addView.
                val layoutParams = ViewGroup.MarginLayoutParams(
                    rectInfo.widthInt,
                    rectInfo.heightInt
                ).apply {
                    leftMargin = rectInfo.xInt
                    topMargin = rectInfo.yInt
                }
                gestureView.layoutParams = layoutParams
            }
        } catch (e: Exception) {
            YiKeJSLog.logG.e(TAG, Log.getStackTraceString(e))
        }
    }

    /**
     * ai初始化成功后通知，
     * 相机已就绪则直接拍照识别
     */
    fun notifyInitSuccess() {
        // After release the call is ignored.
        if (status == RELEASE) {
            return
        }
        YiKeJSLog.logG.d(TAG, "通知ai初始化成功 status=$status")
        // Example: INIT or INIT_SCANNING becomes SCANNING, which startCamera and show() read as AI
        // ready; RESULT is left unchanged.
        if (status < SCANNING) {
            status = SCANNING
        }
        // If the camera is not bound yet, the raised status makes startCamera's listener shoot as
        // soon as it binds.
        imageCapture ?: return
        takePhoto()
    }
}
