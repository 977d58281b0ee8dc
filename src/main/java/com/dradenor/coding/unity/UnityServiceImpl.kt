/*
 * Opens an interactive Unity page when a live-room signal arrives, using one of two plugin
 * implementations. Construction builds both plugins and registers one shared UnityConsumer with
 * each, and onDestroy unregisters it from both. onOpen reads the tid and interact id from the
 * message and, if needed, downloads resources through the split-resource service first. isComplete
 * then asks the server whether the interaction was already submitted. directOpen loads the config
 * and hands everything to the plugin that matches the config type.
 */
package com.dradenor.coding.unity

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.baidu.homework.livecommon.config.LcsModel
import com.baidu.homework.livecommon.request.EnterRoomRequester
import com.baidu.homework.livecommon.util.ToastUtils
import com.syronix.airclass.services.ServiceManager
import com.syronix.airclass.services.ai.IAiDependService
import com.dradenor.coding.unity.file.UnityFileManager
import com.dradenor.coding.unity.model.RecoverData
import com.dradenor.coding.unity.nlog.UnityEventHelper
import com.dradenor.coding.unity.plugin.UnityPlugin
import com.dradenor.coding.unity.util.UnityLog
import com.dradenor.coding.unity.v2.UnityPlugin2
import com.dradenor.coding.unity.v2.event.UnityEventManager
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant
import com.dradenor.yike.mvp.plugin.ppt.service.IMixSplitResLoadComponentService

class UnityServiceImpl(controllerProvider: ControllerProvider?, val courseId: Long, val lessonId: Long, val liveRoomId: Long, listener: IOnInteractListener, viewGroup: ViewGroup) :
    AbsComponentService(controllerProvider), IServiceInteract, IUnityService {

    companion object {
        const val TAG = "UnityServiceImpl"
    }
    /**
     * Nullable, but init assigns both plugins, so the safe calls below reach a plugin once
     * construction finishes.
     */
    private var plugin1: UnityPlugin? = null
    private var plugin2: UnityPlugin2? = null
    /**
     * The same instance is registered in init and unregistered in onDestroy, so each unregister
     * call matches its register call.
     */
    private val consumer = UnityConsumer(this)

    init {
        // The provider's context must be an Activity; any other context makes this cast throw
        // during construction.
        plugin1 = UnityPlugin(
            activity = this.controllerProvider.context as Activity,
            listener = listener,
            viewGroup = viewGroup,
            courseId = courseId,
            lessonId = lessonId,
            liveRoomId = liveRoomId,
            serviceInteract = this
        )
        plugin1?.registerReceiver(consumer)
        plugin2 = UnityPlugin2(
            activity = this.controllerProvider.context as Activity,
            listener = listener,
            viewGroup = viewGroup,
            courseId = courseId,
            lessonId = lessonId,
            liveRoomId = liveRoomId,
            serviceInteract = this
        )
        plugin2?.registerReceiver(consumer)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        plugin1?.unRegisterReceiver(consumer)
        plugin2?.unRegisterReceiver(consumer)
    }

    /**
     * Only closes the plugin2 page; a page opened through plugin1 is not affected.
     */
    override fun closeUnity() {
        plugin2?.closePage()
    }

    override fun onOpen(messageModel: LcsModel) {
        // Any tracing failure is swallowed, so trace collection can never stop the page from
        // opening.
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(messageModel)
        } catch (e: Exception) {
        }
        val tid = SignalUtil.parseTid(messageModel)
        val interactId = SignalUtil.getInteractId(messageModel)
        // Only the -1 parse result is rejected; interactId is not checked and is passed on as
        // parsed.
        if (tid == -1L) {
            UnityLog.l.e(TAG, "Invalid TID: $tid")
            return
        }
        UnityEventHelper.init(courseId.toString(), lessonId.toString(), interactId.toString())
        UnityEventHelper.state(0)
        // If the split-resource service is not registered, the method only logs and no page is
        // opened.
        ComponentServiceManager.getInstance().getService(IMixSplitResLoadComponentService::class.java)?.run {
            // Loading is shown only in the download branch; the download completion callback
            // continues the same way as the branch with no download.
            if (checkNeedDownInClass(courseId, lessonId, tid)) {
                showLoading()
                startDownByTid(tid, messageModel, 0) {
                    UnityEventHelper.state(1)
                    isComplete(tid, interactId)
                }
            } else {
                UnityEventHelper.state(1)
                isComplete(tid, interactId)
            }
        } ?: UnityLog.l.e("onOpen", "plugin not found")
    }

    /**
     * If no config exists for this course, lesson and tid, a toast is shown and nothing opens.
     * Type 2 goes to plugin2 after UnityEventManager is initialised; every other type goes to
     * plugin1.
     */
    private fun directOpen(tid: Long, interactId: Long, isSubmit: Boolean) {
        val info = UnityFileManager().getConfigInfo(courseId, lessonId, tid)
        if (info == null) {
            UnityEventHelper.state(2, "22")
            ToastUtils.show("请稍后重试")
            return
        }
        UnityEventHelper.state(2)
        if (info.type == 2) {
            UnityEventManager.INSTANCE.init(courseId.toString(), lessonId.toString(), interactId.toString())
            plugin2?.open(tid, info, interactId, isSubmit)
        } else {
            plugin1?.open(tid, info, interactId, isSubmit)
        }
    }

    private fun isComplete(tid: Long, interactId: Long) {
        val input = RecoverData.Input.buildInput(lessonId, liveRoomId, interactId, "")
        // Both callbacks dismiss loading and open the page. A request error is treated as not
        // submitted, so a network failure still opens the interaction.
        EnterRoomRequester.request(controllerProvider.context, input, object : NetRequest.ResponseListener<RecoverData>() {
            override fun onResponse(data: RecoverData?) {
                // A null response body also counts as not submitted.
                val isSubmit = data?.isSubmit ?: false
                dismissLoading()
                directOpen(tid, interactId, isSubmit)
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError2?) {
                dismissLoading()
                directOpen(tid, interactId, false)
            }
        })
    }

    private fun dismissLoading() {
        ComponentServiceManager.getInstance().getService(IMixSplitResLoadComponentService::class.java)?.dismissLoading()
    }

    override fun showVideoLoading() {
        ServiceManager.getInstance().getService(IAiDependService::class.java)?.showVideoLoading()
    }

    override fun removeVideoLoading() {
        ServiceManager.getInstance().getService(IAiDependService::class.java)?.removeVideoLoading()
    }
}
