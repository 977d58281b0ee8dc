/*
 * Runs a step-by-step 3D assembly interaction backed by a secondary video player. open() resets
 * the per-session flags, builds a UnityView and a PlayerImpl, and wires player callbacks that move
 * ConfigInfo between steps and refresh the buttons. The view calls back into onPre, onNext, play,
 * onStateChanged and buildComplete, and each of these reads configInfo, so none of them does
 * anything before open(). Player callbacks reach the plugin only through listenerReference, which
 * onDestroy clears. buildComplete submits the result, then either shows a result page or goes
 * straight to closePage, and both end by releasing the view and the player.
 */
package com.dradenor.coding.unity.plugin

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.request.EnterRoomRequester
import com.baidu.homework.livecommon.util.ToastUtils
import com.work.debugplugin.util.WebActionUtil
import com.syronix.airclass.services.ServiceManager
import com.syronix.airclass.services.ai.IAiDependService
import com.syronix.player.secondary.PlayerListener
import com.dradenor.coding.unity.IAi3dService
import com.dradenor.coding.unity.IOnInteractListener
import com.dradenor.coding.unity.IServiceInteract
import com.dradenor.coding.unity.model.ConfigInfo
import com.dradenor.coding.unity.model.UnitySubmit
import com.dradenor.coding.unity.nlog.UnityEventHelper
import com.dradenor.coding.unity.util.FormatUtil
import com.dradenor.coding.unity.util.UnityLog
import com.dradenor.coding.unity.view.IUnityView
import com.dradenor.coding.unity.view.State
import com.dradenor.coding.unity.view.UnityView
import java.lang.ref.SoftReference
import kotlin.math.abs

/**
 * The course, lesson and room ids are passed both to the player in open() and to the submit
 * request in buildComplete.
 */
class UnityPlugin(activity: Activity, var listener: IOnInteractListener, private var viewGroup: ViewGroup,
                  private val courseId: Long, private val lessonId: Long, private val liveRoomId: Long,
                  private var serviceInteract: IServiceInteract) : AbsPlugin<Activity>(activity), PluginInterface {
    /**
     * Main-thread handler used for the delayed preview load in play(); closePage removes any post
     * that is still pending.
     */
    private val handler = Handler(Looper.getMainLooper())
    var view: IUnityView? = null
    private var interactId = 0L
    private var tid: Long = 0
    private var playStartMillis: Long = 0
    /**
     * -1 means no seek is pending; otherwise it holds the frame end that play() seeked to, and
     * onAiInteractFind ignores a report at exactly that time.
     */
    private var seekMillis = -1L
    private var hasShown: Boolean = false
    private var configInfo: ConfigInfo? = null

    //1-请求 2-可以播放
    private var played = 0
    /**
     * False until the first direct resume in play(), which delays its preview load by 200 ms;
     * open() resets it.
     */
    private var playInited = false
    /**
     * Blocks a second submission while one is in flight; it is cleared on failure or error, and
     * again by open().
     */
    private var submiting: Boolean = false
    private var playerImpl: PlayerImpl? = null
    /**
     * Records whether the player was running when onPause happened, so onResume restarts only
     * playback that the pause interrupted.
     */
    private var resumeAfterPause = false
    /**
     * Player callbacks go through this reference, so once onDestroy clears it they do nothing.
     */
    private var listenerReference: SoftReference<UnityPlugin>? =
        SoftReference(this)

    /**
     * Order matters here: the fields and configInfo must be set before UnityView is built and
     * before checkButtons runs. If the view has no video parent, the method returns and leaves the
     * new PlayerImpl uninitialised.
     */
    fun open(tid: Long, configInfo: ConfigInfo, interactId: Long, hasShown: Boolean) {
        view?.release()
        played = 0
        this.tid = tid
        this.playInited = false
        this.seekMillis = -1L
        this.hasShown = hasShown
        this.submiting = false
        this.interactId = interactId
        this.configInfo = configInfo
        configInfo.initCurrentFrame()
        this.view = UnityView(activity, viewGroup, configInfo, this).apply {
            show()
        }
        checkButtons()
        playerImpl?.release()
        playerImpl = PlayerImpl()
        val time = configInfo.intervalTime
        val videoParentView = view?.getVideoParentView() ?: return
        playerImpl?.init(
            courseId, lessonId, liveRoomId,
            videoParentView, time, object : PlayerListener {
                // Each interaction time the player reports advances configInfo by one step, unless
                // it is the seek target that play() just set.
                override fun onAiInteractFind(time: Long) {
                    listenerReference?.get()?.let {
                        UnityLog.l.d(
                            TAG,
                            "onAiInteractFind  $time ${it.seekMillis}"
                        )
                        //等于needSeekTo,避免重复回调
                        if (it.seekMillis != -1L && it.seekMillis == time) return
                        configInfo.completeNextStep()
                        it.listenerReference?.get()?.loadPreviewImage()
                        it.listenerReference?.get()?.checkButtons()
                    }
                }

                // The first frame marks playback as ready (played = 2, which play() requires) and
                // pauses at once, so the video waits for the user's play action.
                override fun onFirstVideoOrAudio() {
                    UnityLog.l.d(TAG, "onFirstVideoOrAudio 初始化时长：${System.currentTimeMillis() - playStartMillis}")
                    listenerReference?.get()?.let {
                        it.played = 2
                        it.playerImpl?.pauseSecondPlayer()

                    }
                }

                // isFinal hides the next button and shows the complete button.
                override fun onCompleted() {
                    listenerReference?.get()?.let {
                        it.checkButtons(false, true)
                    }
                }

                // Finishes the seek started in play() by resuming playback without pausing the
                // preview.
                override fun onSeekCompleted() {
                    listenerReference?.get()?.let {
                        UnityLog.l.d(TAG, "onSeekCompleted")
                        it.loadPreviewImage(false)
                        it.playerImpl?.resumeSecondPlayer()
                    }
                }

            })

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        view?.onResume()
        // Resumes only if onPause found the player playing.
        if (resumeAfterPause) {
            playerImpl?.resumeSecondPlayer()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        resumeAfterPause = playerImpl?.isPlaying ?: false
        playerImpl?.pauseSecondPlayer()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        view?.onStop()
    }

    /**
     * Releases the view and player and clears the callback reference, so late player callbacks
     * become no-ops.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        view?.release()
        view = null
        playerImpl?.release()
        playerImpl = null
        listenerReference?.clear()
        listenerReference = null
    }


    /**
     * While the video is playing, "previous" only stops playback and keeps the step; it goes back
     * a step only when nothing was playing.
     */
    override fun onPre() {
        configInfo?.let {
            pointBiz(it, "HHH_003")
            if (!tryPause()) {
                it.preStep()
            }
            loadPreviewImage()
            checkButtons()
        }
    }

    private var showMillisStep3: Long = 0
    private var showMillisStep1: Long = 0

    /**
     * Stay time is measured from the first-page show time for back-dialog events, otherwise from
     * the last event; e.g. showMillisStep3 = 10_000 and now = 14_500 gives 4500. showMillisStep3
     * is reset in every case, so each event times the span since the previous one.
     */
    private fun pointBiz(info: ConfigInfo, enumerate: String, fromBackDialog: Boolean = false) {
        val staytime = System.currentTimeMillis() - if (fromBackDialog) showMillisStep1 else showMillisStep3
        if (FormatUtil.INSTANCE.isCorrect(staytime)) {
            UnityEventHelper.bizState(
                enumerate,
                "3d_staytime",
                staytime.toString(),
                "currentstep",
                (info.currentStep + 1).toString(),
                "totalstep",
                info.frames?.size.toString()
            )
        }
        showMillisStep3 = System.currentTimeMillis()
    }

    /**
     * Returns whether playback was running, pausing it if so; callers use the result to choose how
     * a step changes.
     */
    private fun tryPause(): Boolean {
        val playing = playerImpl?.isPlaying ?: false
        if (playing) {
            playerImpl?.pauseSecondPlayer()
        }
        return playing
    }

    override fun onNext() {
        configInfo?.let {
            pointBiz(it, "HHH_004")
            // nextStep receives whether playback was just interrupted.
            it.nextStep(tryPause())
            loadPreviewImage()
            checkButtons()
        }
    }

    /**
     * Works only once played == 2. If the position is more than 100 ms from the current frame's
     * end, it seeks and onSeekCompleted resumes later; e.g. endMillis 5000 with position 4800 (gap
     * 200) seeks, while 5050 (gap 50) resumes directly.
     */
    override fun play() {
        configInfo?.let {
            if (played == 2) {
                pointBiz(it, "HHH_005")
                val frame = it.currentFrame
                if (frame == null) {
                    UnityLog.l.e(TAG, "currentFrame当前为空!")
                    return
                }
                playerImpl?.let { player ->
                    val currentTime = player.secondPlayerCurrentTime()
                    UnityLog.l.d(
                        TAG,
                        "currentTime $currentTime currentFrame.endMillis=${frame.endMillis}"
                    )
                    if (abs(currentTime - frame.endMillis) > 100) {
                        UnityLog.l.d(TAG, "needSeekTo: ${frame.endMillis}")
                        // Remembered so onAiInteractFind skips the report at this exact time.
                        seekMillis = frame.endMillis
                        player.seekSecondPlayer(frame.endMillis)
                    } else {
                        seekMillis = -1L
                        player.resumeSecondPlayer()
                        // The first direct resume delays the preview refresh by 200 ms; later
                        // resumes refresh at once.
                        if (!playInited) {
                            handler.postDelayed({
                                loadPreviewImage(false)
                            }, 200)
                            playInited = true
                        } else {
                            loadPreviewImage(false)
                        }
                    }
                    // After preparing the next step, checkButtons(true) bases the buttons on
                    // nextStepInt instead of currentStep.
                    it.prepareNextStep()
                    view?.updateStep(false)
                    checkButtons(true)
                }
            }
        }
    }


    /**
     * Sets played to 1 (requested) and records the start time that onFirstVideoOrAudio logs
     * against.
     */
    private fun preparePlay() {
        played = 1
        playStartMillis = System.currentTimeMillis()
        configInfo?.let {
            // 16:9
            playerImpl?.startPlaySecondPlayer(it.getAbsPath(it.video), 1.7777778f)
        }
    }


    /**
     * The first page starts the back-dialog timer, the sample page starts the video, and the
     * packing page starts the per-step timer.
     */
    override fun onStateChanged(state: State) {
        //展示第一页界面
        if (state == State.FirstStep.INSTANCE) {
            showMillisStep1 = System.currentTimeMillis()
            UnityEventHelper.bizState("HHF_001")
        }
        //展示样例页界面
        else if (state == State.SampleStep.INSTANCE) {
            preparePlay()
        }
        //进入拼装界面
        else if (state == State.PackingStep.INSTANCE) {
            showMillisStep3 = System.currentTimeMillis()
            val total = this.configInfo?.frames?.size
            total?.let {
                UnityEventHelper.state(10)
                UnityEventHelper.bizState("HHH_001", "totalstep", it.toString())
            }
            // An empty or missing frame list is reported as -1.
            if (configInfo?.frames.isNullOrEmpty()) {
                UnityEventHelper.state(10, "-1")
            }
            // The complete button is shown right away when this interaction has been shown before.
            if (hasShown) {
                view?.showCompleteBtn()
            }
        }
    }

    override fun onClickStartBuild() {
        val staytime = System.currentTimeMillis() - showMillisStep1
        if (FormatUtil.INSTANCE.isCorrect(staytime))
            UnityEventHelper.bizState("HHF_002", "3d_staytime", staytime.toString())
    }

    /**
     * window_show is "1" while tips are showing, otherwise "0"; the step number is reported
     * one-based.
     */
    override fun onCurrentPartClick(showingTips: Boolean) {
        configInfo?.let {
            UnityEventHelper.bizState(
                "HHH_008",
                "window_show", if (showingTips) "1" else "0",
                "currentstep",
                (it.currentStep + 1).toString(),
                "totalstep",
                it.frames?.size.toString()
            )
        }
    }

    override fun onConfirmBack() {
        listener.onBackPressed()
        configInfo?.let {
            pointBiz(it, "HHH_002", true)
        }
    }

    /**
     * Returns the view to its first step, then rebuilds the buttons and the preview for that step.
     */
    override fun onReBuild() {
        configInfo?.let {
            pointBiz(it, "HHH_006")
        }
        view?.initialStep()
        checkButtons()
        loadPreviewImage()
    }

    /**
     * The submit flag is set before anything else, so repeated taps are ignored until a response
     * or error arrives.
     */
    override fun buildComplete() {
        if (submiting) return
        submiting = true
        playerImpl?.pauseSecondPlayer()
        serviceInteract.showVideoLoading()
        // Stay time is clamped to between 1 s and 1 h; e.g. 500 ms becomes 1000, and two hours
        // becomes 3_600_000.
        val staytime = maxOf(minOf(System.currentTimeMillis() - showMillisStep1, 3600_000L), 1000L)
        val input =
            UnitySubmit.Input.buildInput(liveRoomId, interactId, lessonId, courseId, 1051, tid, staytime)
        EnterRoomRequester.request(activity, input, object : NetRequest.ResponseListener<UnitySubmit>() { override fun onResponse(submit: UnitySubmit?) {
            serviceInteract.removeVideoLoading()
            submit?.let {
                // Any status other than 1 counts as a failure: the flag is reset and a retry toast
                // is shown, and the page stays open.
                if (it.status != 1) {
                    submiting = false
                    ToastUtils.showToast("提交失败，请重新提交~")
                } else {
                    configInfo?.let { s->
                        pointBiz(s, "HHH_009", true)
                    }
                    val iAi3dService = ServiceManager.getInstance().getService(IAi3dService::class.java)
                    // The feedback page is shown only when the 3D service exists and asks for
                    // feedback on this interaction; otherwise the page closes directly.
                    if (iAi3dService != null && iAi3dService.isShowFeedback(interactId)) {
                        showCorebusInteractResult(it)
                    } else {
                        closePage()
                    }
                }
            }
        } }, object : NetRequest.ErrorListener() { override fun onErrorResponse(it: NetError2?) {
            it?.errorCode?.getErrorNo()
            // On a network error the loading view is removed and the flag is reset, so the user
            // can submit again.
            serviceInteract.removeVideoLoading()
            submiting = false
            ToastUtils.showToast(it?.errorCode?.message)
        } })
    }

    /**
     * Sends the credit value and a fixed tip text to the web result action; the page closes when
     * that action calls back, or at once if the action is not found.
     */
    private fun showCorebusInteractResult(submit: UnitySubmit) {
        val creditClerk = submit.creditClerk
        val action = WebActionUtil.getAction("corebusInteractResult")
        val extJson = org.json.JSONObject()
        extJson.put("type", 0)
        extJson.put("creditClerk", submit.creditClerk)
        extJson.put("tipsContent", "每一次努力都有意义")
        if (action != null) {
            action.onAction(activity, extJson,
                object : HybridWebView.AdInfo("NATIVE_CALLBACK", null) {
                    override fun call(result: String?) {
                        closePage()
                    }
                })
        } else {
            UnityLog.l.e(TAG, "corebus没找到")
            closePage()
        }
    }

    /**
     * Unlocks the interaction through the web action, asks the dependency service to move to the
     * next interaction, cancels pending handler posts and releases the view and player; configInfo
     * stays set.
     */
    private fun closePage() {
        val action = WebActionUtil.getAction("aiInteractiveUnlock")
        val extJson = org.json.JSONObject()
        extJson.put("interactId", interactId)
        action.onAction(activity, extJson, null)

        val iAiDependService = ServiceManager.getInstance().getService(IAiDependService::class.java)
        iAiDependService?.doNextInteract(interactId)
        handler.removeCallbacksAndMessages(null)
        view?.release()
        view = null
        playerImpl?.release()
        playerImpl = null
    }

    private fun loadPreviewImage(needPause: Boolean = true) {
        view?.loadPreviewImage(needPause)
    }

    /**
     * afterPlay judges the buttons against the next step. With 5 frames and currentStep 0,
     * "previous", "play" and "setting" get false, false, true. With afterPlay and nextStepInt 4,
     * "setting", "next" and "play" all get false.
     */
    fun checkButtons(afterPlay: Boolean = false, isFinal: Boolean = false) {
        configInfo?.let {
            val realStep = if (afterPlay) it.nextStepInt else it.currentStep
            //上一步
            val showPre = realStep != 0
            //下一步
            val showNext = !afterPlay && !isFinal && !it.isLast
            //设置按钮
            val showSetting = realStep != (it.frames?.size ?: 0) - 1
            //播放按钮
            val showPlay = !afterPlay && realStep != 0
            view?.updateBtn(showPre, showNext, showSetting, showPlay)
            // The complete button appears on the last step or after playback ends.
            if (isFinal || it.isLast) {
                view?.showCompleteBtn()
            }
        }
    }

    /**
     * Log tag for this plugin.
     */
    companion object {
        const val TAG = "UnityPlugin"
    }
}
