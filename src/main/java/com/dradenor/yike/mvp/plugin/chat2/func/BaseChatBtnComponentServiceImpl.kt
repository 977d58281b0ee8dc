/*
 * Hosts the bottom chat button bar of the chat room as a component service, building a
 * MixChat2BtnPlugin once at construction and forwarding shut-up and teacher-only status updates to
 * it. An anonymous ChatFuncRequest is bound to the room data loaded for the course and lesson and
 * handed to the plugin. The request answers the plugin's queries from that data and from the user
 * status manager. It forwards view and filter actions to whatever IMixChat2Service is registered
 * at the time of each call. After onDestroy the plugin reference is dropped and status updates do
 * nothing.
 */
package com.dradenor.yike.mvp.plugin.chat2.func

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.MixService
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider as ComponentContext
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.dradenor.lib_teaching_mix.R
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service
import com.dradenor.yike.mvp.mix.service.chat2.func.IMixChatBtnService
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView

@MixService(name = "融合2.0聊天")
open class BaseChatBtnComponentServiceImpl(
    componentService: ComponentContext?,
    val container: ViewGroup,
    group: ViewGroup?,
    manager: UserStatusManager?, courseId:Long, lessonId:Long,
    diffConfigure: DiffConfigure = object :
        DiffConfigure {
        override fun configLayout(): Int {
            return R.layout.mix_chat2_btm_btn
        }

        override fun hotWordClickView(): Int {
           return super.hotWordClickView()
        }

        override fun inputClickView(): Int {
           return super.inputClickView()
        }
    }
) : AbsComponentService(componentService), IMixChatBtnService {
    private val request = object : ChatFuncRequest() {
        override fun onlyTeacher(onlyTeacher: Boolean) {
            // The chat service is looked up on every call rather than cached, so the call does
            // nothing while no chat service is registered.
            val mixChatService =
                ComponentServiceManager.getInstance().getService(IMixChat2Service::class.java)
            if (mixChatService != null) {
                mixChatService.switchToOnlyTeacher(onlyTeacher)
            }
        }

        override fun showSendView(view: ViewGroup) {
            val mixChatService =
                ComponentServiceManager.getInstance().getService(IMixChat2Service::class.java)
            mixChatService?.showSendView(view)
        }

        override fun showHotChatView(isShow: Boolean, frameHotWordLayout: View) {
            val mixChatService =
                ComponentServiceManager.getInstance().getService(IMixChat2Service::class.java)
            mixChatService?.showHotChatView(isShow, frameHotWordLayout)
        }

        override fun checkBtnEnable(): Boolean {
            val mixChatService =
                ComponentServiceManager.getInstance().getService(IMixChat2Service::class.java)
            // Reports disabled when no chat service is registered, so the plugin can only send
            // once that service exists.
            return mixChatService != null && mixChatService.checkSendBtnEnable()
        }

        override fun getChatInterCval(): Long {
            // Without room data the interval is 5000 ms.
            if (data == null) return 5000
            // configured in seconds, returned in milliseconds
            val chatInterval = data!!.appConfig.chat.chatInterval
            // A configured 0 also falls back to 5000 ms; for example, 3 seconds becomes 3000 ms.
            return (if (chatInterval == 0) 5000 else chatInterval * 1000).toLong()
        }

        override fun getChatWordCount(): Int {
            // Without room data the limit is 60 characters.
            val chatWordCount = if (data == null) 60 else data!!.appConfig.chat.chatWordCount
            // A configured 0 falls back to the same 60-character limit.
            return if (chatWordCount == 0) 60 else chatWordCount
        }

        override fun getOwnerLabelId(): Int {
            // Yields 0 when there is no status manager or it has no own user info yet.
            return if (manager == null || manager.ownUserInfo == null) 0 else manager.ownUserInfo.labelId
        }

        override fun queryLabelUrl(labelId: Long): String {
            // The Long label id is narrowed with toInt before lookup, and the result is an empty
            // string without a manager.
            return if (manager == null) "" else manager.getLabelUrl(labelId.toInt())
        }

        override fun isFullScreen(): Boolean {
            val componentAnimExecutor =
                ComponentServiceManager.getInstance()
                    .getService(ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)
            // Reports not full screen when no animation executor service is registered.
            return componentAnimExecutor != null && componentAnimExecutor.isInFullScreenStatus
        }

        override fun getAssistantInfo(): AssistantInfo? {
            return if (data == null || data?.studentInfo == null) null else data?.studentInfo!!.assistantInfo
        }

        override fun configHotViewAbout(): InteractHotChatView.HotViewDiffConfigure {
            return object :
                InteractHotChatView.HotViewDiffConfigure {
                override fun configArrowParam(): Boolean {
                    return true
                }

                override fun configHotViewLayout(): Int {
                    return R.layout.mix_interact_hot_chat
                }

                override fun configItemLayout(): Int {
                    return R.layout.mix_plugin_interact_hot_chat_item
                }

                override fun configItemBg(): Int {
                    return R.drawable.mix_chat_hotwords_item_bg
                }

                /**
                 * The adapter is built with this configuration's item layout and background and
                 * then cast unchecked to the caller's type parameter.
                 */
                override fun <HotAdapter : InteractHotChatView.HotchatAdapter?> configHotWordsBindAdapter(context: Context): HotAdapter {
                    return InteractHotChatView.HotchatAdapter(
                        context,
                        configItemLayout(),
                        configItemBg()
                    ) as HotAdapter
                }

                override fun changeSkin(componentView: View?, context: Context?) {}
            }
        }
    }

    // Created in init and set to null in onDestroy, so the safe calls below do nothing after
    // destruction.
    private var mixChat2BtnPlugin: MixChat2BtnPlugin? = null

    // Looked up in the container on every access, so it fails with a cast exception if the layout
    // lacks that view.
    override fun getHtWordBtnParent(): ViewGroup =
        container.findViewById<View>(R.id.frameHotWordParent) as ViewGroup

    override fun updateShutUpStatus(shutUp: Boolean) {
        mixChat2BtnPlugin?.updateShutUpStatus(shutUp)
    }

    override fun updateOnlySeeTeacherCtlStatus(teacherOnline: Boolean) {
        mixChat2BtnPlugin?.updateOnlySeeTeacherCtlStatus(teacherOnline)
    }

    // Dropping the plugin reference leaves any later status update calls as no-ops.
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mixChat2BtnPlugin = null
    }

    // This block is declared after request and mixChat2BtnPlugin, so it runs after their
    // initializers. Moved above them, the plugin assignment would be overwritten by the null
    // initializer.
    init {
        val data = RoomData2.load(courseId, lessonId)
        // Requires a non-null component context whose context is a LiveBaseActivity; otherwise
        // construction throws.
        val context = componentService!!.getContext()
        val liveBaseActivity = context as LiveBaseActivity
        val appConfig = data.appConfig
        val info = MixChatInputData(
            liveBaseActivity,
            lessonId, courseId,
            MixChatInputData.getHotChatData(if (appConfig == null) null else appConfig.hotWord)
        )
        // The request is bound before the plugin is built, so the plugin receives a request that
        // already holds this room data.
        request.bind(data)
        mixChat2BtnPlugin =
            MixChat2BtnPlugin(container, group, info, request, diffConfigure)
    }
}
