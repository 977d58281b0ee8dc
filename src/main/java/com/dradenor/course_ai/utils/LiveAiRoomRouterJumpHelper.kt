/*
 * Starts the entry flow into an AI classroom from a route Uri, forwarding the request to another
 * process when called from the live process. In the live process, beginEnterAiRoomStep puts the
 * Uri in a Bundle under "URI" and sends it with transferServer to this class. In the receiving
 * process, receiverFromClient reads the Uri back and runs the same entry step against the current
 * top activity. The entry step reads ids from the Uri and requests room info. It then waits for a
 * usable activity and, on it, builds an EnterRoomRecord, notifies the live time service and
 * requests storage permission.
 */
package com.dradenor.course_ai.utils

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.baidu.homework.common.utils.ServerTimeUtils
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.baseroom.RoomBaseActivity
import com.baidu.homework.livecommon.baseroom.aienterroom.data.EnterRoomRecord
import com.baidu.homework.livecommon.baseroom.aienterroom.log.AiStepLog
import com.baidu.homework.livecommon.baseroom.aienterroom.step.StorePermissionStep
import com.baidu.homework.livecommon.config.RequestUtil
import com.baidu.homework.livecommon.util.ActivityUtil
import com.baidu.homework.livecommon.util.UrlUtils
import com.syronix.airclass.services.ServiceManager
import com.syronix.airclass.services.`in`.ILiveTimeService
import com.dradenor.communication.core.YKPocess
import com.dradenor.communication.core.transact.BaseMethod
import com.dradenor.process.annotation.ProcessAction
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ProcessAction
class LiveAiRoomRouterJumpHelper : BaseMethod() {

    /**
     * Receives the activity that getActiveActivity settles on, either synchronously or later from
     * the polling coroutine.
     */
    interface CallBack: Serializable{
        fun returnActivity(activity: Activity)
    }

    /**
     * Runs on the receiving side of transferServer; the sender's activity is not carried over, so
     * the top activity here is used instead.
     */
    override fun receiverFromClient(bundle: Bundle?): Bundle? {
        AiStepLog.logInfo("切教室：主进程收到子进程消息 当前进程:${android.os.Process.myPid()}")
        bundle?.let {
            val uri = bundle.getParcelable<Uri>("URI")
            val activity = AppVersion.getTopActivity()
            doBeginEnterAiRoomStep(activity,uri)
        }
        // Echoes the incoming bundle, or an empty one when none arrived.
        return bundle?: Bundle()
    }

    companion object {
        fun beginEnterAiRoomStep(activity: Activity,uri: Uri) {
            // Only the live process forwards the request; any other process enters the flow
            // directly with the caller's activity.
            if (YKPocess.isLiveProcess()) {
                AiStepLog.logInfo("切教室：子进程发消息给主进程 当前进程:${YKPocess.getCurrentProcessName()} ${android.os.Process.myPid()}")
                val bundle = Bundle()
                // The "URI" key must match the one read in receiverFromClient.
                bundle.putParcelable("URI", uri)
                transferServer(
                    LiveAiRoomRouterJumpHelper::class.java, bundle
                )
            } else {
                doBeginEnterAiRoomStep(activity, uri)
            }
        }

        private fun doBeginEnterAiRoomStep(activity: Activity, uri: Uri){
            AiStepLog.logInfo("doJumpEnterRoom 路由信息:[${uri}] activity=${activity.javaClass.simpleName}")


            val courseId = UrlUtils.getLong(uri, "courseId")
            val lessonId = UrlUtils.getLong(uri, "lessonId")
            val liveRoomId = UrlUtils.getLong(uri, "liveRoomId")
            val funcId = UrlUtils.getInt(uri, "funcId")
            val customId = UrlUtils.getInt(uri, "customId")

            // Room info is requested before the activity wait, so it is not delayed by the polling
            // below.
            RequestUtil.requestRoomInfo(AppVersion.getApplication(), null, courseId, lessonId, 0L)
            getActiveActivity(activity,object : CallBack {
                override fun returnActivity(activeActivity: Activity) {
                    // The server time is taken when a usable activity is found, not when the route
                    // arrived, and the trigger is recorded as "click".
                    val record = EnterRoomRecord(
                        courseId,
                        lessonId,
                        liveRoomId,
                        "$uri",
                        ServerTimeUtils.getServerTime(),
                        funcId,
                        customId,
                        "click"
                    )

                    AiStepLog.logInfo("进教室开始 路由信息:[${uri}] activeActivity=${activeActivity.javaClass.simpleName} 当前进程:${YKPocess.getCurrentProcessName()} ${android.os.Process.myPid()}")
                    val liveTimeService = ServiceManager.getInstance().getService(
                        ILiveTimeService::class.java
                    )
                    liveTimeService?.onEnterClass()

                    // Permission is requested on the chosen activity, which becomes the context
                    // for the rest of the entry steps.
                    StorePermissionStep(activeActivity, record).requestPermission()
                }

            })
        }

        private fun getActiveActivity(
            activity: Activity,
            back: CallBack?,
        ) {

            // Fast path: the given activity is already usable, so the callback runs synchronously
            // and no coroutine is started.
            if (isActiveActivity(activity)) {
                AiStepLog.logDebug("上下文1:" + activity.javaClass.simpleName)
                back?.returnActivity(activity)
                return
            }

            // Poll the top activity every 200 ms until it is usable or 20 tries have passed
            val scope = MainScope()
            scope.launch {
                var i = 0
                // The first check happens after 200 ms. With a check every 200 ms, the 20th and
                // last one lands at about 4000 ms.
                delay(200)
                while (true) {
                    i++
                    val context = AppVersion.getTopActivity()
                    // After 20 tries the current top activity is passed on even if
                    // isActiveActivity still rejects it.
                    if (isActiveActivity(context) || i >= 20) {
                        AiStepLog.logDebug("上下文2:" + context.javaClass.simpleName)
                        withContext(Dispatchers.Main) {
                            back?.returnActivity(context)
                        }
                        // Each call has its own MainScope, which is cancelled once the callback
                        // has run.
                        scope.cancel()
                        return@launch
                    }
                    delay(200)
                }
            }
        }

        private fun isActiveActivity(activity: Activity): Boolean {
            // An activity is rejected if ActivityUtil reports it invalid or if it is a
            // RoomBaseActivity.
            if (ActivityUtil.isActivityInvalid(activity) || activity is RoomBaseActivity) {
                return false
            }
            return true
        }
    }
}
