/*
 * Runs a single shared camera recognition session. It checks camera permission, memory and
 * storage, then picks a preview source: the live-room SurfaceView when one is available, otherwise
 * CameraX. It then either reuses AI capabilities that are already initialized or runs an
 * initialization coroutine. That coroutine unpacks the model package, starts the SDK, and then
 * adds face and body modules as the mode requires. Three integer state fields (0, 1, 2) record
 * progress and decide reuse, re-entry and stop results. release() clears all of this, and is
 * called from stop(), hideCameraView() and the Activity's pause and destroy events.
 */
package com.dradenor.yk.js.recognition

import com.dradenor.yk.js.model.JSResponse.Companion.responseStatus
import com.dradenor.yk.js.model.JSResponse.Companion.response
import android.Manifest
import android.app.Activity
import android.text.TextUtils
import android.view.SurfaceView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.FileUtil2
import com.baidu.homework.service.IJSDownloadService
import com.syronix.ai.AISDKStrategeManager
import com.syronix.ai.NewAiSdkInvoker
import com.syronix.services.provider.ServiceProvider
import com.dradenor.ai.download.ModelManager
import com.dradenor.yike.mvp.room.RecognitionBridgeInterface
import com.dradenor.yk.js.download.HttpFetch
import com.dradenor.yk.js.model.JSResponse
import com.dradenor.yk.js.recognition.ai.RecognitionAiHandler
import com.dradenor.yk.js.recognition.config.UIParams
import com.dradenor.yk.js.recognition.event.RecEvent
import com.dradenor.yk.js.recognition.view.RecognitionView
import com.dradenor.yk.js.util.CheckPermissionUtils
import com.dradenor.yk.js.util.MemoryUtil
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 识别核心实例（单例）。
 *
 * 负责管理识别相关 AI SDK 的初始化状态机、模型资源解压流程，
 * 并协调 [RecognitionView] 的创建与销毁。
 *
 * ## 初始化状态机
 * 各能力模块独立维护初始化状态，支持按需复用：
 * - [aiInitState]：ai sdk 基础初始化（0=未初始化, 1=初始化中, 2=已完成）
 * - [faceInitState]：人脸模块初始化
 * - [bodyInitState]：肢体模块初始化
 *
 * ## 复用机制
 * 当前模式所需能力均已初始化时，直接跳过 AI SDK 初始化流程，
 * 仅重新初始化识别策略并显示视图。
 *
 * ## 直播间预览
 * 优先通过 [RecognitionBridgeInterface.getLiveSurfaceView] 获取直播房间的 SurfaceView，
 * 拿不到时回退到 CameraX 预览方案。[isLiveRoomSession] 记录当前预览来源。
 *
 * 协程取消安全：每个阶段结束后检查 isActive，避免已失效会话回写状态。
 */
class RecognitionInstance private constructor() {
    /** [RecognitionMode] → [RecEvent.RecType] 映射 */
    private fun RecognitionMode.toRecType() = when (this) {
        // The when has no else branch, so adding a RecognitionMode constant stops this from
        // compiling until it is mapped here.
        RecognitionMode.PHOTO   -> RecEvent.RecType.PHOTO
        RecognitionMode.FACE    -> RecEvent.RecType.FACE
        RecognitionMode.GESTURE -> RecEvent.RecType.HAND
        RecognitionMode.POSTURE -> RecEvent.RecType.BODY
    }

    /** 当前持有的资源宿主 Activity 弱引用 */
    private var mContextRef: WeakReference<FragmentActivity>? = null
    /**
     * Returns null both before start() and after the Activity has been garbage-collected, so every
     * caller must tolerate null.
     */
    private val mContext get() = mContextRef?.get()

    /** 是否复用直播间 SurfaceView 预览（当前会话来源） */
    private var isLiveRoomSession = false

    /** 当前展示的识别自定义视图 */
    private var recognitionView: RecognitionView? = null

    /** SDK 初始化状态：0=未初始化, 1=初始化中, 2=已完成 */
    private var aiInitState = 0
    /** 人脸模块初始化状态：0=未初始化, 1=初始化中, 2=已完成 */
    private var faceInitState = 0
    /** 肢体模块初始化状态：0=未初始化, 1=初始化中, 2=已完成 */
    private var bodyInitState = 0

    /** 用于管理 SDK 初始化协程的 Scope，支持取消 */
    private var coroutineScope: CoroutineScope? = null

    /** 协程异常处理器，识别初始化链路统一异常兜底 */
    private val coroutineHandler = CoroutineExceptionHandler { _, e ->
        YiKeJSLog.logR.e("RecognitionInstance", "识别初始化协程异常: ${e.message}")
    }

    /** 模型资源标识：md5 + 本地路径 */
    data class ModelResource(val md5: String, val path: String)

    /** 当前状态摘要，供各入口/终止点统一打印 */
    private fun stateSummary() =
        "ai=$aiInitState face=$faceInitState body=$bodyInitState liveRoom=$isLiveRoomSession hasView=${recognitionView != null}"

    /**
     * 解析并校验模型资源：md5 不能为空，本地目录必须存在。
     */
    private fun resolveModelResource(): ModelResource? {
        // The "gesture" resource md5 is looked up for every mode that needs SDK init, not only
        // GESTURE.
        val md5 = HttpFetch.getInstance().getMd5ByType("gesture")
        if (TextUtils.isEmpty(md5)) {
            YiKeJSLog.logR.e("RecognitionInstance", "模型资源md5为空")
            return null
        }
        val filePath = ServiceProvider.getService(IJSDownloadService::class.java).getFilePath(md5)
        // Only the existence of the path is checked. Its contents are checked later, when
        // decryptAndInit lists them.
        if (File(filePath).exists().not()) {
            YiKeJSLog.logR.e("RecognitionInstance", "模型资源目录不存在 md5=$md5 path:${filePath}")
            return null
        }
        return ModelResource(md5 = md5, path = filePath)
    }

    /**
     * 封装 AISDK initSdk 回调为可取消的挂起调用。
     * 已初始化场景直接复用结果。
     */
    private suspend fun awaitInitSdkResult(): Pair<Boolean, Int> {
        // Skips based on the SDK's own status rather than aiInitState. After a live-room release,
        // which resets aiInitState but leaves the SDK running, the call returns immediately with
        // (true, 0).
        if (NewAiSdkInvoker.getInitStatus() == 0) {
            YiKeJSLog.logR.d("RecognitionInstance", "aiSDK 已初始化，跳过 initSdk")
            return true to 0
        }
        // Resumes only while the continuation is active, so a callback that arrives after
        // cancellation is dropped. Callers read only the second element, the code, where 0 means
        // success.
        return suspendCancellableCoroutine { cont ->
            AISDKStrategeManager.initSdk(true) { status, code ->
                if (cont.isActive) cont.resume(status to code)
            }
            cont.invokeOnCancellation { }
        }
    }

    /**
     * 封装 AISDK initFace 回调为可取消的挂起调用。
     */
    private suspend fun awaitInitFaceResult(): Pair<Boolean, Int> {
        // Unlike the SDK step, this skip relies on the local faceInitState field.
        if (faceInitState == 2) {
            YiKeJSLog.logR.d("RecognitionInstance", "人脸模块已初始化，跳过 initFace")
            return true to 0
        }
        return suspendCancellableCoroutine { cont ->
            AISDKStrategeManager.initFace { status, code ->
                if (cont.isActive) cont.resume(status to code)
            }
            cont.invokeOnCancellation { }
        }
    }

    /**
     * 封装 AISDK initBody 回调为可取消的挂起调用。
     */
    private suspend fun awaitInitBodyResult(): Pair<Boolean, Int> {
        // Skips based on bodyInitState. release() resets it to 0, so the module is initialized
        // again in the next session.
        if (bodyInitState == 2) {
            YiKeJSLog.logR.d("RecognitionInstance", "肢体模块已初始化，跳过 initBody")
            return true to 0
        }
        return suspendCancellableCoroutine { cont ->
            AISDKStrategeManager.initBody { status, code ->
                if (cont.isActive) cont.resume(status to code)
            }
            cont.invokeOnCancellation { }
        }
    }

    /**
     * 解压模型包（IO 线程）并初始化 AISDK。
     */
    private suspend fun decryptAndInit(model: ModelResource): Pair<Boolean, Int> {
        // Decryption and the directory check run on the IO dispatcher. The SDK callback wait then
        // continues on the caller's dispatcher, which is Main when called from start().
        YiKeJSLog.logR.e("RecognitionInstance", "开始解压任务 md5=${model.md5} path:${model.path}")
        withContext(Dispatchers.IO) {
            // Decryption runs outside the try, so its exceptions reach start(), which answers 2004.
            // The directory listing below only logs the first 12 sorted entries, and its errors are
            // swallowed.
            ModelManager.deDcryptFile(model.path, model.md5)
            try {
                val modelDir = File(model.path, "ai_sdk_config_v2")
                val sample = modelDir.listFiles()?.map { "${it.name}(${it.length()})" }?.sorted()
                YiKeJSLog.logR.d(
                    "RecognitionInstance",
                    "模型目录检查 dir=${modelDir.absolutePath} exists=${modelDir.exists()} files=${sample?.joinToString(limit = 12, truncated = "...")}"
                )
            } catch (e: Throwable) {
                YiKeJSLog.logR.e("RecognitionInstance", "模型目录检查异常: ${e.message}")
            }
        }
        YiKeJSLog.logR.e("RecognitionInstance", "解压完成，初始化aiSDK")

        // The logged duration covers only the SDK init wait, not the decryption step.
        val startTime = System.currentTimeMillis()
        val pair = awaitInitSdkResult()
        val endTime = System.currentTimeMillis()
        YiKeJSLog.logR.d(
            "RecognitionInstance",
            "初始化ai sdk结果：${pair.first} ${pair.second} 耗时：${endTime - startTime} md5=${model.md5}"
        )
        return pair
    }

    /**
     * 启动识别流程。
     * 入口上报 [RecEvent.onStart]。
     */
    fun start(context: FragmentActivity, mode: RecognitionMode, returnCallback: HybridWebView.AdInfo?, uiParams: UIParams? = null) {
        // The entry log includes the state summary, so the reuse or init decision below can be
        // traced from the logs.
        YiKeJSLog.logR.d("RecognitionInstance", "收到启动请求 mode=${mode.name} hasCallback=${returnCallback != null} hasUiParams=${uiParams != null} photoHasFace=${uiParams?.hasFace} states=${stateSummary()}")
        // onStart is reported before any check, including the permission check and preCheck.
        RecEvent.INSTANCE.onStart(mode.toRecType())

        // 1. 运行时前置校验：相机权限（未授权直接终止）
        if (!CheckPermissionUtils.INSTANCE.isGranted(Manifest.permission.CAMERA)) {
            // The permission failure reports onEnd with 3101 and answers 3101 before any state or
            // preview work.
            YiKeJSLog.logR.e("RecognitionInstance", "相机权限未授权，终止启动 mode=${mode.name}")
            RecEvent.INSTANCE.onEnd(mode.toRecType(), false, 3101)
            returnCallback?.let {
                it.responseStatus(3101)
            }
            return
        }

        // 2. 内存与空间预检查（不通过直接终止）
        if (!preCheck(context, returnCallback)) return

        // 使用 WeakReference，避免单例持有页面 Activity 导致泄漏
        mContextRef = WeakReference(context)

        // 3. 生命周期绑定：页面暂停或销毁时自动清理
        context.lifecycle.removeObserver(lifecycleObserver)
        // The observer is removed before it is added, so calling start() again on the same
        // Activity does not register it twice.
        context.lifecycle.addObserver(lifecycleObserver)

        // 4. 获取直播流 SurfaceView，异常时回退本地 CameraX 预览。
        val liveSurfaceView: SurfaceView? = try {
            // A missing bridge service yields null through the safe call, which selects CameraX in
            // the same way as a thrown exception.
            ServiceProvider
                .getService(RecognitionBridgeInterface::class.java)
                ?.getLiveSurfaceView(context)
        } catch (e: Exception) {
            YiKeJSLog.logR.e("RecognitionInstance", "获取直播流 SurfaceView 异常，回退 CameraX: ${e.message}")
            null
        }
        // Only this flag decides whether release() later calls managerRelease.
        this.isLiveRoomSession = liveSurfaceView != null

        YiKeJSLog.logR.d(
            "RecognitionInstance",
            "预览来源 mode=${mode.name} source=${if (isLiveRoomSession) "LiveSurfaceView" else "CameraX"} states=${stateSummary()}"
        )

        // 5. 判断当前模式所需的能力是否可复用/已完成初始化。
        val sceneLabel = if (mode == RecognitionMode.PHOTO) "拍照模式" else "识别模式"
        // Example: a mode whose policy needs SDK and face, with aiInitState=2, faceInitState=0 and
        // bodyInitState=0, gives needSdkInit=false and needFaceInit=true. It takes the init branch
        // with no model resource, sdkInitStatus=0, and only face init runs.
        val policy = RecognitionInitPolicy.forMode(mode)
        // The SDK step uses ==0 while face and body use !=2. A state of 1 never reaches these
        // decisions, because the in-progress check below returns first.
        val needSdkInit = policy.requiresSdkInit && aiInitState == 0
        val needFaceInit = policy.requiresFaceInit && faceInitState != 2
        val needBodyInit = policy.requiresBodyInit && bodyInitState != 2

        // 6. 入口幂等：已有初始化在进行中则直接返回初始化中，避免重复触发。
        if (aiInitState == 1 || faceInitState == 1 || bodyInitState == 1) {
            YiKeJSLog.logR.d(
                "RecognitionInstance",
                "$sceneLabel 初始化中，直接返回 mode=${mode.name} states=${stateSummary()}"
            )
            RecEvent.INSTANCE.onEnd(mode.toRecType(), false, 2003)
            returnCallback?.let {
                it.responseStatus(2003)
            }
        } else if (needSdkInit.not() && needFaceInit.not() && needBodyInit.not()) {
            // 能力已就绪：跳过 AISDK 初始化，只更新识别策略并显示视图。
            YiKeJSLog.logR.d(
                "RecognitionInstance",
                "$sceneLabel 复用已初始化能力 mode=${mode.name} states=${stateSummary()}"
            )
            // The strategy is switched to the new mode before the old view is released and a ready
            // view is built.
            RecognitionAiHandler.INSTANCE.initAi(mode)
            recognitionView?.release()
            recognitionView = RecognitionView(
                context,
                returnCallback,
                mode,
                aiReady = true,
                uiParams,
                liveSurfaceView
            ).also { it.show() }
            // PHOTO mode gets no status from this method. The callback is passed to the view
            // instead.
            if (mode != RecognitionMode.PHOTO) {
                returnCallback?.let {
                    it.responseStatus(0)
                }
            }
        } else {
            // 需要补齐能力：先校验当前模式所需模型资源，再按需执行初始化。
            val modelResource = if (needSdkInit) resolveModelResource() ?: run {
                RecEvent.INSTANCE.onEnd(mode.toRecType(), false, 500)
                returnCallback?.let {
                    it.response(500,
                        "识别相关资源不完整")
                }
                return
            } else null

            YiKeJSLog.logR.d(
                "RecognitionInstance",
                "$sceneLabel 初始化操作 mode=${mode.name} md5=${modelResource?.md5 ?: "reuse"} liveRoom=${liveSurfaceView != null} needSdkInit=$needSdkInit needFaceInit=$needFaceInit needBodyInit=$needBodyInit"
            )
            // Marking the states as 1 before launching makes a start() arriving during init take
            // the 2003 branch.
            if (needSdkInit) aiInitState = 1
            if (needFaceInit) faceInitState = 1
            if (needBodyInit) bodyInitState = 1
            // The previous view is released before the new one is created, so at most one
            // RecognitionView is held at a time.
            recognitionView?.release()
            // The view is created with aiReady = false. notifyInitSuccess() below is called
            // only on full success; the failure paths release the view instead.
            recognitionView = RecognitionView(
                context,
                returnCallback,
                mode,
                aiReady = false,
                uiParams,
                liveSurfaceView
            ).also { it.show() }

            // 7. 启动初始化协程：先取消上一个，避免多个初始化协程并行。
            coroutineScope?.cancel()
            // The Main dispatcher keeps the state writes and view calls in this coroutine on the
            // main thread.
            coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + coroutineHandler)
            coroutineScope?.launch {
                val sdkInitStatus = if (needSdkInit) {
                    try {
                        // The !! holds because modelResource is non-null whenever needSdkInit is
                        // true; the null case returned earlier.
                        decryptAndInit(modelResource!!).second
                    } catch (e: Exception) {
                        // Rethrowing cancellation keeps a release() during decryption from being
                        // turned into a 2004 failure.
                        if (e is CancellationException) throw e
                        YiKeJSLog.logR.e("RecognitionInstance", "$sceneLabel 模型解压或初始化异常: ${e.message}")
                        2004
                    }
                } else {
                    0
                }
                // 外部可能被 release() 取消（onPause/onDestroy 等触发），此时不再回写状态。
                if (!isActive) {
                    YiKeJSLog.logR.d("RecognitionInstance", "$sceneLabel 初始化协程已取消，忽略 sdk 回调")
                    return@launch
                }
                // Any failure resets all three states, including modules that were already ready,
                // so the next start() initializes everything again. onEnd receives the actual
                // code, while the callback always receives 2004.
                if (sdkInitStatus != 0) {
                    YiKeJSLog.logR.e("RecognitionInstance", "$sceneLabel 初始化失败 initStatus=$sdkInitStatus md5=${modelResource?.md5 ?: "reuse"}")
                    aiInitState = 0
                    faceInitState = 0
                    bodyInitState = 0
                    recognitionView?.release()
                    recognitionView = null
                    RecEvent.INSTANCE.onEnd(mode.toRecType(), false, sdkInitStatus)
                    returnCallback?.let {
                        it.responseStatus(2004)
                    }
                    return@launch
                }

                // AISDK 已初始化成功，按模式补齐人脸/肢体能力。
                if (needFaceInit) {
                    val faceInitStatus = awaitInitFaceResult().second
                    if (!isActive) {
                        YiKeJSLog.logR.d("RecognitionInstance", "$sceneLabel 初始化协程已取消，忽略 face 回调")
                        return@launch
                    }
                    if (faceInitStatus != 0) {
                        YiKeJSLog.logR.e("RecognitionInstance", "$sceneLabel 人脸模块初始化失败 faceInitStatus=$faceInitStatus")
                        aiInitState = 0
                        faceInitState = 0
                        bodyInitState = 0
                        recognitionView?.release()
                        recognitionView = null
                        RecEvent.INSTANCE.onEnd(mode.toRecType(), false, faceInitStatus)
                        returnCallback?.let {
                            it.responseStatus(2004)
                        }
                        return@launch
                    }
                    // faceInitState is set to 2 right away, so it stays 2 even if body init later
                    // fails, until the failure branch resets it.
                    faceInitState = 2
                    YiKeJSLog.logR.d("RecognitionInstance", "$sceneLabel 人脸模块初始化完成")
                }

                // Body init resets every state on failure, just as the face step does.
                if (needBodyInit) {
                    val bodyInitStatus = awaitInitBodyResult().second
                    if (!isActive) {
                        YiKeJSLog.logR.d("RecognitionInstance", "$sceneLabel 初始化协程已取消，忽略 body 回调")
                        return@launch
                    }
                    if (bodyInitStatus != 0) {
                        YiKeJSLog.logR.e("RecognitionInstance", "$sceneLabel 肢体模块初始化失败 bodyInitStatus=$bodyInitStatus")
                        aiInitState = 0
                        faceInitState = 0
                        bodyInitState = 0
                        recognitionView?.release()
                        recognitionView = null
                        RecEvent.INSTANCE.onEnd(mode.toRecType(), false, bodyInitStatus)
                        returnCallback?.let {
                            it.responseStatus(2004)
                        }
                        return@launch
                    }
                    bodyInitState = 2
                    YiKeJSLog.logR.d("RecognitionInstance", "$sceneLabel 肢体模块初始化完成")
                }

                // This last check covers cancellation that happens after the final module step and
                // before the success writes.
                if (!isActive) {
                    YiKeJSLog.logR.d("RecognitionInstance", "$sceneLabel 初始化协程已取消，跳过成功收尾")
                    return@launch
                }

                // 所有初始化完成：按模式初始化识别策略并通知视图。
                RecognitionAiHandler.INSTANCE.initAi(mode)
                aiInitState = 2
                YiKeJSLog.logR.d(
                    "RecognitionInstance",
                    "$sceneLabel 初始化完成 mode=${mode.name} states=${stateSummary()}"
                )
                RecEvent.INSTANCE.onEnd(mode.toRecType(), true, 0)
                // The view was created with aiReady=false and is told here that the capabilities
                // are ready.
                recognitionView?.notifyInitSuccess()
                // As in the reuse branch, PHOTO mode is not answered here.
                if (mode != RecognitionMode.PHOTO) {
                    returnCallback?.let {
                        it.responseStatus(0)
                    }
                }
            }
        }
    }

    /**
     * 释放所有识别资源。协程取消安全：先取消协程再释放 View 与 SDK。
     */
    fun release() {
        // The log records whether the Activity is still reachable, which decides whether the
        // observer can be removed below.
        YiKeJSLog.logR.d("RecognitionInstance", "释放识别资源前 states=${stateSummary()} activityAlive=${mContext != null}")
        // 先取消协程，再释放 View，最后释放 SDK
        coroutineScope?.cancel()
        coroutineScope = null
        // The states are reset even when the SDK keeps running for the live room. The next start()
        // then sees needSdkInit, and awaitInitSdkResult returns early because the SDK reports it
        // is initialized.
        aiInitState = 0
        faceInitState = 0
        bodyInitState = 0
        recognitionView?.release()
        this.recognitionView = null
        // 仅在非直播间预览时释放 SDK
        if (!isLiveRoomSession) {
            AISDKStrategeManager.managerRelease()
        }
        // If the Activity has already been collected, the observer is not removed through this
        // reference.
        mContext?.lifecycle?.removeObserver(lifecycleObserver)
        mContextRef = null
        // The flag is cleared last, after it has been used to decide on managerRelease.
        isLiveRoomSession = false
        YiKeJSLog.logR.d("RecognitionInstance", "释放识别资源后 states=${stateSummary()}")
    }

    /**
     * 停止识别流程：已初始化或初始化中时释放资源并返回 0，否则返回 2004。
     */
    fun stop(mode: RecognitionMode, returnCallback: HybridWebView.AdInfo?) {
        // After a completed session aiInitState is 2. If a lifecycle release has already run, all
        // states are 0 and the caller gets 2004.
        YiKeJSLog.logR.e("RecognitionInstance", "停止识别 mode=${mode.name} states=${stateSummary()}")
        // A module state of 2 alone does not count as active here. Only a completed SDK session or
        // any in-progress state leads to release and 0.
        if (aiInitState == 2 || aiInitState == 1 || faceInitState == 1 || bodyInitState == 1) {
            release()
            returnCallback?.let {
                it.responseStatus(0)
            }
            return
        }
        returnCallback?.let {
            it.responseStatus(2004)
        }
    }

    /**
     * 检查识别相关资源是否已下载并可用。
     */
    fun check(fragmentActivity: FragmentActivity, returnCallback: HybridWebView.AdInfo?) {
        YiKeJSLog.logR.d("RecognitionInstance", "检查识别能力开始 states=${stateSummary()}")
        // This runs the same memory and storage gate as start(), but without the camera permission
        // check.
        if (!preCheck(fragmentActivity, returnCallback)) return
        // A null task means the "gesture" resource is not downloaded. Otherwise the task's own
        // status is passed through unchanged.
        val task = HttpFetch.getInstance().isTaskDownloaded("gesture")
        if (task == null) {
            YiKeJSLog.logR.e("RecognitionInstance", "检查识别能力失败：资源未下载完成")
            returnCallback?.let {
                it.response(500, "相关资源没下载完,稍后重试")
            }
        } else {
            YiKeJSLog.logR.d("RecognitionInstance", "检查识别能力结果 status=${task.status}")
            returnCallback?.let {
                it.responseStatus(task.status)
            }
        }
    }

    /** 生命周期观察：页面暂停或销毁时释放 */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        // Any pause, not only destroy, ends the session, including the init coroutine and the
        // view.
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            release()
        }
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            release()
        }
    }

    /**
     * 内存与存储空间预检查，不通过时通过 returnCallback 返回状态码。
     * 首次失败即返回。
     */
    private fun preCheck(modeContext: FragmentActivity, returnCallback: HybridWebView.AdInfo?): Boolean {
        // totalMem must be at least 3072 in MemoryUtil's units. freeSpace must be strictly greater
        // than minSpace, which is 500 * 1024 * 1024 = 524,288,000.
        val minMem = 3072
        val minSpace = 500 * 1024 * 1024L
        val totalMem = MemoryUtil.getTotalMem(modeContext)
        // Free space is measured on the application's external files directory, not on the
        // Activity passed in.
        val freeSpace = FileUtil2.availableSpace(AppContextHolder.getApplication().baseContext.getExternalFilesDir(null))
        YiKeJSLog.logR.d(
            "RecognitionInstance",
            "预检查 modeContext=${modeContext.javaClass.simpleName} totalMem=${totalMem}MB minMem=${minMem}MB freeSpace=${freeSpace}MB minSpace=${minSpace}MB device=${android.os.Build.BRAND}/${android.os.Build.MODEL} sdk=${android.os.Build.VERSION.SDK_INT}"
        )
        // Memory is checked first. A device failing both checks is answered with 1000 only.
        if (totalMem < minMem) {
            YiKeJSLog.logR.e("RecognitionInstance", "内存不足 totalMem=${totalMem}MB minMem=${minMem}MB")
            returnCallback?.let {
                it.responseStatus(1000)
            }
            return false
        }
        if (freeSpace <= minSpace) {
            YiKeJSLog.logR.e("RecognitionInstance", "存储空间不足 freeSpace=${freeSpace}MB minSpace=${minSpace}MB")
            returnCallback?.let {
                it.responseStatus(1001)
            }
            return false
        }
        YiKeJSLog.logR.d("RecognitionInstance", "预检查通过 totalMem=${totalMem}MB freeSpace=${freeSpace}MB")
        return true
    }

    /** 隐藏识别视图 */
    fun hideCameraView(activity: Activity) {
        // 仅影响本实例持有的资源宿主，避免非同页干扰
        if (activity is FragmentActivity && mContext == activity) {
            // A request from another Activity, or one made after release has cleared the
            // reference, does nothing.
            YiKeJSLog.logR.d("RecognitionInstance", "收到隐藏识别窗口请求 activity=${activity.javaClass.simpleName}")
            release()
        }
    }

    /** 伴生对象：提供单例获取与 TAG 常量 */
    companion object {
        /**
         * The log calls in this file pass the same text as a literal rather than this constant.
         */
        const val TAG = "RecognitionInstance"

        /** 全局唯一实例，延迟初始化 */
        private val sInstance by lazy { RecognitionInstance() }

        /**
         * Kotlin's lazy is synchronized by default, so every caller gets the same instance.
         */
        fun getInstance(): RecognitionInstance {
            return sInstance
        }
    }

}
