/*
 * Sets up the chat for a tutor-mode class. It loads the room data and the cached signal state for
 * the course and lesson, then builds an inputer that carries the canTalk flag. The inputer, an
 * anonymous Request and a chat-list configuration go to TutorChatPlugin, which gets a
 * TutorChatConsumer as its receiver. The Request reads chat limits and assistant info from the
 * bound RoomData2, with fallbacks, and sends full-screen calls to the marked animation service.
 * onDestroy unregisters that same consumer and drops the plugin.
 */
package com.dradenor.yike.mvp.plugin.tutor.chat

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.baidu.homework.livecommon.baseroom.model.Signalrestore
import com.dradenor.lib_teaching_mix.R
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter
import com.dradenor.yike.mvp.hx.chat.HxChatListManager
import com.dradenor.yike.mvp.hx.chat.HxChatRequest
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.tutor.chat.view.TutorChatMessageAdapter
import org.json.JSONObject

/**
 * 导师课：IM
 */
class TutorChatComponentService(
    provider: ControllerProvider?,
    pptContainer: ViewGroup,
    container: ViewGroup,
    private var userStatusManager: UserStatusManager? = null,
    val courseId: Long,
    val lessonId: Long
): AbsComponentService(provider), ITutorChatComponentService {
    /**
     * Every getter checks data first, because it stays null until init calls bind.
     */
    private val request: Request = object : Request() {
        override fun getChatInterCval(): Long {
            // The configured interval is in seconds and is returned in milliseconds, so
            // chatInterval 3 gives 3000. Unbound data or a value of 0 falls back to 5000.
            return if (data == null) 5000 else {
                if (data!!.appConfig.chat.chatInterval == 0) 5000 else (data!!.appConfig.chat.chatInterval * 1000).toLong()
            }
        }

        // Returns 0 when there is no status manager or no own user info.
        override fun getOwnerLabelId(): Int {
            val ownUserInfo = userStatusManager?.ownUserInfo
            return ownUserInfo?.labelId ?: 0
        }

        override fun queryLabelUrl(labelId: Long): String {
            // Returns an empty string when no status manager was passed in. The Long label id is
            // narrowed to Int for the lookup.
            return if (userStatusManager != null) userStatusManager!!.getLabelUrl(labelId.toInt()) else ""
        }

        override fun getChatWordCount(): Int {
            // Returns the configured word limit, or 60 when the data is unbound or the config
            // value is 0.
            return if (data == null) 60 else {
                if (data!!.appConfig.chat.chatWordCount == 0) 60 else data!!.appConfig.chat.chatWordCount
            }
        }

        // The open, close and record hooks do nothing in this component.
        override fun onCloseChat() { }

        override fun onOpenChat() { }

        override fun onStartRecord() { }

        override fun onStopRecord() { }

        override fun isFullScreen(): Boolean {
            // Reports not full screen when no animation dispatch service is registered.
            val markedService = ComponentServiceManager.getInstance().getMarkedService(
                ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)
            return markedService != null && markedService.isInFullScreenStatus
        }

        override fun switchFullScreen() {
            val markedService = ComponentServiceManager.getInstance().getMarkedService(
                ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)
            // The switch is skipped silently when that service is missing.
            markedService?.switchBetweenFullAndNormal(true)
        }

        override fun getAssistantInfo(): AssistantInfo? {
            // Returns null when either the room data or its studentInfo is missing.
            return if(data == null || data!!.studentInfo == null) null else data!!.studentInfo.assistantInfo
        }
    }
    private var tutorChatPlugin: TutorChatPlugin? = null
    /**
     * Assigned inside init's apply block; onDestroy needs this exact instance to unregister it.
     */
    private lateinit var parse: TutorChatConsumer

    init {
        val data = RoomData2.load(courseId, lessonId)
        // canTalk comes from the featureStatus of the Signalrestore cached under this course and
        // lesson.
        val feature = (SignalCache.getInstance().getValue(courseId, lessonId) as Signalrestore).featureStatus
        val canTalk = feature.canTalk
        // Requires a non-null provider whose context is a LiveBaseActivity.
        val inputer = TutorChatInputer(provider!!.context as LiveBaseActivity, lessonId, courseId, canTalk)
        // After binding, the Request's getters read the room's chat config instead of their
        // defaults.
        request.bind(data)

        tutorChatPlugin = TutorChatPlugin(pptContainer, container, inputer, request,
            configChatMessageModuleAbout()).apply {
            // The consumer wraps the plugin it feeds and is registered as that plugin's receiver.
            parse = TutorChatConsumer(this)
            registerReceiver(parse)
        }
    }

    override fun openChatDrawer(isOpen: Boolean) {
        tutorChatPlugin?.openChatDrawer(isOpen)
    }

    /**
     * Pushes a hand-built JSON message through the same path as a received chat message.
     */
    override fun debugMessage(jsonObject: JSONObject) {
        tutorChatPlugin?.onReceiveChatMessage(jsonObject)
    }

    /**
     * 配置聊天消息列表的布局、适配器等
     */
    private fun configChatMessageModuleAbout(): HxChatListManager.ChatMessageDiffConfigure {
        // Fixes the list layout and the tutor adapter, always hides the empty-message view and
        // turns off the mute view.
        return object : HxChatListManager.ChatMessageDiffConfigure {

            override fun configMessageRenderLayoutId(): Int {
                return R.layout.mix_chat2_list_view
            }

            override fun configMessageAdapter(context: Context): ChatMessageAdapter {
                return TutorChatMessageAdapter(context)
            }

            override fun forceHideNoneMsg(): Boolean {
                return true
            }

            /**
             * 处理聊天列表上的点击与滑动事件
             * @param listView
             */
            override fun configChatListView(listView: RecyclerView) {
                handleChatListClickEvent(listView)
            }

            override fun configIsSupportShutUpView(): Boolean {
                return false
            }
        }
    }

    private fun handleChatListClickEvent(mChatListview: RecyclerView?) {
        // A null list view gets no gesture handling.
        if (null == mChatListview) return
        val statusGestureDetector = GestureDetector(mChatListview.context,
            object : GestureDetector.SimpleOnGestureListener() {
                // A single tap toggles the control bar. It returns the superclass result, so the
                // tap is not reported as handled.
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    ComponentServiceManager.getInstance()
                        .getMarkedService(IControlBarComponentService::class.java)?.switchControllerBarVisibility()
                    return super.onSingleTapUp(e)
                }

                // Any scroll on the list forces the control bar hidden.
                override fun onScroll(e1: MotionEvent, e2: MotionEvent,
                    distanceX: Float, distanceY: Float
                ): Boolean {
                    ComponentServiceManager.getInstance()
                        .getMarkedService(IControlBarComponentService::class.java)?.forceControllerBarVisibility(false)
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }
            })
        // The detector's result becomes the touch listener's consumed flag. The callbacks return
        // their superclass values, so the list still receives touches and scrolls.
        mChatListview.setOnTouchListener(View.OnTouchListener { v, event ->
            statusGestureDetector.onTouchEvent(event)
        })
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Unregistering must happen before the plugin reference is cleared, or it can no longer be
        // reached.
        tutorChatPlugin?.unRegisterReceiver(parse)
        tutorChatPlugin = null
    }

    /**
     * Stores the RoomData2 given to bind and adds switchFullScreen on top of HxChatRequest.
     */
    abstract class Request: HxChatRequest {
        var data: RoomData2? = null
        fun bind(data: RoomData2?) { this.data = data }
        abstract fun switchFullScreen()
    }
}
