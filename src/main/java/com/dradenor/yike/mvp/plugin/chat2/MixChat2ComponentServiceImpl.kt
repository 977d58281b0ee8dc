/*
 * Builds and drives the chat panel of a live classroom, then forwards the chat service calls to
 * it. When initPlugin is true, the init block loads the room data and cached signal state for the
 * course and lesson, fills a MixChatInputData, and binds the data to the private request. It then
 * creates the MixChat2Plugin, registers an InteractChatParser as its receiver and commits it into
 * the container. The request answers the plugin's questions about limits, labels, layouts and
 * adapters, partly by looking up other component services at call time. Every method first offers
 * the call to PatchProxy and returns early when the proxy reports isSupported.
 */
package com.dradenor.yike.mvp.plugin.chat2

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.baidu.homework.livecommon.baseroom.util.SwitchKey
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.lib_teaching_mix.R
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter
import com.dradenor.yike.mvp.hx.chat.HxChatListManager
import com.dradenor.yike.mvp.hx.chat.HxChatRequest
import com.dradenor.yike.mvp.mix.service.chat2.IMixChat2Service
import com.dradenor.yike.mvp.mix.service.chat2.func.IMixChatBtnService
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService
import com.dradenor.yike.mvp.plugin.chat2.view.MixChat2MessageAdapter
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatParser
import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatSignalHandleDelegate
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import org.json.JSONObject

/**
 * Every forwarding method uses a safe call on mixChat2Plugin, so before the plugin exists, after
 * onDestroy, or when initPlugin is false, the calls do nothing and checkSendBtnEnable returns
 * false.
 */
@ServiceAlias(alias = "融合2.0聊天")
open class MixChat2ComponentServiceImpl(controller: ControllerProvider?,
                          container: ViewGroup,
                          userStatusManager: UserStatusManager?,
                          courseId: Long,
                          lessonId: Long,
                          var initPlugin: Boolean = true) : AbsComponentService(controller),
        IMixChat2Service {

    /**
     * Takes non-null arguments and a FrameLayout, and always passes initPlugin = true, so the
     * plugin is always built through this constructor.
     */
    constructor(
            controller: ControllerProvider,
            layout: FrameLayout,
            userStatusManager: UserStatusManager,
            courseId: Long,
            lessonId: Long
    ) : this(controller, layout, userStatusManager, courseId, lessonId, true)

    // Chat request bound to the room data; subclasses supply the view configuration.
    public abstract class Request : HxChatRequest {
        // Room data set by bind; null until the init block binds it, and the getters below fall
        // back to fixed defaults while it is null.
        @JvmField
        var data: RoomData2? = null

        fun getData(): RoomData2? = data

        fun bind(data: RoomData2?) {
            this.data = data
        }

        // Looks up IMixChatBtnService on each call and forwards the flag to it; when no such
        // service is registered the call does nothing. The flag is boxed as a byte, 1 or 0, for
        // PatchProxy.
        open fun updateOnlySeeTeacherCtlStatus(enable: Boolean) {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (enable) 1 else 0).toByte()), this, changeQuickRedirect, false, 49684, arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            val service = ComponentServiceManager.getInstance().getService(IMixChatBtnService::class.java)
            service?.updateOnlySeeTeacherCtlStatus(enable)
        }

        // Supplies the list layout, empty-list text, adapter and list setup that the chat list
        // manager uses.
        abstract fun configChatMessageModuleAbout(): HxChatListManager.ChatMessageDiffConfigure

        // May return null; the implementation below does, so no emoji view configuration is
        // supplied.
        abstract fun configEmojiViewAbout(): InteractEmojiChatView.EmojiViewDiffConfigure?

        abstract fun configHotViewAbout(): InteractHotChatView.HotViewDiffConfigure

        // Height of the group title area, in whatever unit the size utility reports.
        abstract fun getGroupTitleHeight(): Int

        // Container for the hot-word button, or null when there is none.
        abstract fun getHtWordBtnParent(): ViewGroup?

        open fun getInputBtnParent(): ViewGroup? {
            return null
        }

        // Static redirect that every method of Request passes to PatchProxy.proxy; when the proxy
        // result isSupported, the method returns that result instead of running its own body.
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Anonymous implementation declared in the outer class, so it can read the constructor's
     * userStatusManager, courseId and lessonId and call the outer handleChatListClickEvent, which
     * Request itself, as a nested class, cannot.
     */
    private val request: Request = object : Request() {

        // Converts the configured interval from seconds to milliseconds. Example: chatInterval 3
        // gives 3000; a zero interval or unbound data gives the 5000 default.
        override fun getChatInterCval(): Long {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49687, arrayOf<Class<*>>(), Long::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Long
            }
            return if (data == null)
                5000L
            else
                if (data!!.appConfig.chat.chatInterval != 0)
                    (data!!.appConfig.chat.chatInterval * 1000).toLong()
                else
                    5000L
        }

        // Returns the configured word limit. A zero value or unbound data falls back to 60; for
        // example, a chatWordCount of 0 yields 60, and 100 yields 100.
        override fun getChatWordCount(): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49688, arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return if (data == null)
                60
            else
                if (data!!.appConfig.chat.chatWordCount != 0)
                    data!!.appConfig.chat.chatWordCount
                else
                    60
        }

        // Gives 0 when there is no status manager or it has no own user info; otherwise returns
        // the own user's labelId.
        override fun getOwnerLabelId(): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49689, arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return if (userStatusManager == null || userStatusManager!!.ownUserInfo == null)
                0
            else
                userStatusManager!!.ownUserInfo.labelId
        }

        // Narrows the Long label id to Int with toInt before the lookup; with no status manager it
        // returns an empty string instead of querying.
        override fun queryLabelUrl(labelId: Long): String {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(labelId), this, changeQuickRedirect, false, 49690, arrayOf<Class<*>>(Long::class.javaPrimitiveType!!), String::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as String
            }
            return if (userStatusManager == null)
                ""
            else
                userStatusManager!!.getLabelUrl(labelId.toInt())
        }

        // Asks the animation dispatch service whether the room is full screen; when that service
        // is not registered the answer is false.
        override fun isFullScreen(): Boolean {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49691, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Boolean
            }
            val service = ComponentServiceManager.getInstance().getService(ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)
            return service?.isInFullScreenStatus() ?: false
        }


        // Returns null when the data is unbound or when it has no studentInfo.
        override fun getAssistantInfo(): AssistantInfo? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49692, arrayOf<Class<*>>(), AssistantInfo::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as AssistantInfo?
            }
            if (data != null) {
                return data!!.studentInfo?.assistantInfo
            }
            return null
        }

        // Reads the group title height from the shared RcdInClassSizeUtils instance on every call,
        // so it follows any later size change.
        override fun getGroupTitleHeight(): Int {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49695, arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return RcdInClassSizeUtils.getInstance().groupTitleSize.height
        }

        // Builds a new configure object on each call; its adapter reads the personal-title switch
        // at the time the adapter is created.
        override fun configChatMessageModuleAbout(): HxChatListManager.ChatMessageDiffConfigure {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49693, arrayOf<Class<*>>(), HxChatListManager.ChatMessageDiffConfigure::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as HxChatListManager.ChatMessageDiffConfigure
            }
            return object : HxChatListManager.ChatMessageDiffConfigure {
                override fun configMessageRenderLayoutId(): Int {
                    return R.layout.mix_chat2_list_view
                }

                /**
                 * Text shown when the list holds no messages.
                 */
                override fun configNoMsgText(): String {
                    return "暂时还没有消息哦~"
                }

                /**
                 * The adapter's second argument is true only when the SHOW_PERSONAL_TITLE switch
                 * status for this course and lesson is exactly 1; any other status turns it off.
                 */
                override fun configMessageAdapter(context: Context): ChatMessageAdapter {
                    val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 49698, arrayOf<Class<*>>(Context::class.java), ChatMessageAdapter::class.java)
                    if (patchProxyResult.isSupported) {
                        return patchProxyResult.result as ChatMessageAdapter
                    }
                    return MixChat2MessageAdapter(context,
                            SwitchUtil.getSwitchStatus(courseId, lessonId, SwitchKey.SHOW_PERSONAL_TITLE) == 1)
                }

                /**
                 * Item animation is off for this list.
                 */
                override fun configAnim(): Boolean {
                    return false
                }

                /**
                 * No shut-up view is supported here.
                 */
                override fun configIsSupportShutUpView(): Boolean {
                    return false
                }

                /**
                 * The empty-list hint is not forcibly hidden, so it shows whenever the list is
                 * empty.
                 */
                override fun forceHideNoneMsg(): Boolean {
                    return false
                }

                /**
                 * Hands the list to the outer handleChatListClickEvent, so taps and scrolls on the
                 * chat list drive the control bar.
                 */
                override fun configChatListView(listView: RecyclerView) {
                    val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(listView), this, changeQuickRedirect, false, 49699, arrayOf<Class<*>>(RecyclerView::class.java), Void.TYPE)
                    if (patchProxyResult.isSupported) {
                        return
                    }
                    handleChatListClickEvent(listView)
                }
            }
        }

        // Builds a new hot-word view configuration on each call, using the mix layouts and item
        // background below.
        override fun configHotViewAbout(): InteractHotChatView.HotViewDiffConfigure {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49694, arrayOf<Class<*>>(), InteractHotChatView.HotViewDiffConfigure::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as InteractHotChatView.HotViewDiffConfigure
            }
            return object : InteractHotChatView.HotViewDiffConfigure {
                override fun configHotViewLayout(): Int {
                    return R.layout.mix_interact_hot_chat
                }

                /**
                 * Builds the adapter from configItemLayout and configItemBg, so changing either of
                 * those also changes the adapter's items, and casts it to the caller's adapter
                 * type.
                 */
                override fun <HotAdapter : InteractHotChatView.HotchatAdapter?> configHotWordsBindAdapter(context: Context): HotAdapter {
                    val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 49700, arrayOf<Class<*>>(Context::class.java), InteractHotChatView.HotchatAdapter::class.java)
                    if (patchProxyResult.isSupported) {
                        return patchProxyResult.result as HotAdapter
                    }
                    return InteractHotChatView.HotchatAdapter(context, configItemLayout(), configItemBg()) as HotAdapter
                }

                override fun configItemLayout(): Int {
                    return R.layout.mix_plugin_interact_hot_chat_item
                }

                override fun configItemBg(): Int {
                    return R.drawable.mix_chat_hotwords_item_bg
                }

                /**
                 * No skin change is applied to the hot-word view.
                 */
                override fun changeSkin(view: View?, context: Context?) {
                }

                /**
                 * Always true.
                 */
                override fun configArrowParam(): Boolean {
                    return true;
                }
            }
        }

        // No emoji view configuration is supplied, which the nullable return type allows.
        override fun configEmojiViewAbout(): InteractEmojiChatView.EmojiViewDiffConfigure? {
            return null
        }


        // Opening the chat needs no extra action from this request.
        override fun onOpenChat() {

        }

        // Closing the chat needs no extra action from this request.
        override fun onCloseChat() {

        }

        // Starting a recording needs no extra action from this request.
        override fun onStartRecord() {
        }

        // Stopping a recording needs no extra action from this request.
        override fun onStopRecord() {

        }

        // Looks up the button service on each call and returns null when it is not registered.
        override fun getHtWordBtnParent(): ViewGroup? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49696, arrayOf<Class<*>>(), ViewGroup::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ViewGroup?
            }
            var service = ComponentServiceManager.getInstance().getService(IMixChatBtnService::class.java) ?: return null
            return service!!.htWordBtnParent
        }

        // Same lookup as getHtWordBtnParent, returning the input button's parent instead.
        override fun getInputBtnParent(): ViewGroup? {
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49697, arrayOf<Class<*>>(), ViewGroup::class.java)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ViewGroup?
            }
            var service = ComponentServiceManager.getInstance().getService(IMixChatBtnService::class.java) ?: return null
            return service!!.inputBtnParent
        }
    }

    /**
     * Parser registered as the plugin's receiver; null when initPlugin is false.
     */
    var parse: InteractChatParser? = null

    /**
     * Chat plugin that all service calls forward to; null when initPlugin is false and again after
     * onDestroy.
     */
    var mixChat2Plugin: MixChat2Plugin? = null

    /**
     * Runs only when initPlugin is true. It requires a non-null controller whose context is a
     * LiveBaseActivity; otherwise the !! or the cast throws. canTalk defaults to 1 when there is
     * no cached signal or it has no feature status.
     */
    init {
        if (initPlugin) {
            val data = RoomData2.load(courseId, lessonId)
            val signal = SignalCache.getInstance().getValue(courseId, lessonId)
            val canTalk = signal?.featureStatus?.canTalk ?: 1
            val liveBaseActivity = controller!!.context as LiveBaseActivity
            val hotWord = data.appConfig?.hotWord
            val emotionWord = data.appConfig?.emotWords
            // Without a title image, fall back to the title URL shown at a fixed size.
            if (TextUtils.isEmpty(data?.studentInfo?.stuExtData?.personalTitleInfo?.imgUrl) && !TextUtils.isEmpty(data?.studentInfo?.stuExtData?.personalTitleUrl)) {
                // Copies the title URL into personalTitleInfo and fixes its size at 140 by 52.
                // This runs before inputData is built, so the plugin receives the filled-in title
                // info.
                data?.studentInfo?.stuExtData?.personalTitleInfo?.imgUrl = data?.studentInfo?.stuExtData?.personalTitleUrl
                data?.studentInfo?.stuExtData?.personalTitleInfo?.width = 140f
                data?.studentInfo?.stuExtData?.personalTitleInfo?.height = 52f
            }
            val inputData = MixChatInputData(liveBaseActivity,
                    lessonId,
                    courseId,
                    canTalk,
                    MixChatInputData.getHotChatData(hotWord),
                    MixChatInputData.getEmojiChatData(emotionWord),
                    data?.studentInfo?.stuExtData?.personalTitleUrl,
                    data?.studentInfo?.stuExtData?.personalTitleInfo)
            // Binds the data before the plugin is created, so the request's getters already see
            // the room config when the plugin first queries them.
            request.bind(data)
            mixChat2Plugin = MixChat2Plugin(container, inputData, request)
            // The parser takes the plugin as its signal handler, so parsed chat signals are
            // delivered back to the plugin.
            parse = InteractChatParser(mixChat2Plugin as ChatSignalHandleDelegate)
            // The receiver is registered before initCommit, and onDestroy unregisters this same
            // parser instance.
            mixChat2Plugin?.registerReceiver(parse!!)
            mixChat2Plugin?.initCommit(container)
        }
    }

    /**
     * Open so subclasses can replace the list's touch handling; a null list is ignored.
     */
    @SuppressLint("ClickableViewAccessibility")
    open fun handleChatListClickEvent(chatListView: RecyclerView?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(chatListView), this, changeQuickRedirect, false, 49671, arrayOf<Class<*>>(RecyclerView::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        if (chatListView == null) {
            return
        }
        // A single tap toggles the control bar, and a scroll forces it hidden. Both callbacks
        // return the superclass result, which is false for these gestures.
        val gestureDetector = GestureDetector(chatListView.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(e), this, changeQuickRedirect, false, 49685, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.javaPrimitiveType!!)
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as Boolean
                }
                ComponentServiceManager.getInstance().getService(IControlBarComponentService::class.java)?.switchControllerBarVisibility()
                return super.onSingleTapUp(e)
            }

            override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(e1, e2, distanceX, distanceY), this, changeQuickRedirect, false, 49686, arrayOf<Class<*>>(MotionEvent::class.java, MotionEvent::class.java, Float::class.javaPrimitiveType!!, Float::class.javaPrimitiveType!!), Boolean::class.javaPrimitiveType!!)
                if (patchProxyResult.isSupported) {
                    return patchProxyResult.result as Boolean
                }
                ComponentServiceManager.getInstance().getService(IControlBarComponentService::class.java)?.forceControllerBarVisibility(false)
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
        })

        // Feeds every touch to the detector and returns its result. Because the callbacks return
        // false, the list still gets its events and can scroll.
        chatListView.setOnTouchListener { view, event ->
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(gestureDetector, view, event), null, changeQuickRedirect, true, 49683, arrayOf<Class<*>>(GestureDetector::class.java, View::class.java, MotionEvent::class.java), Boolean::class.javaPrimitiveType!!)
            if (patchProxyResult.isSupported) {
                return@setOnTouchListener patchProxyResult.result as Boolean
            }
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Hands the message to the plugin to send; this does nothing when there is no plugin.
     */
    override fun sendMessage(model: MessageModel) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(model), this, changeQuickRedirect, false, 49672, arrayOf<Class<*>>(MessageModel::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        mixChat2Plugin?.sendMessage(model)
    }

    /**
     * Feeds the JSON to the plugin's receive path, as if it had arrived as a chat message.
     */
    override fun debugMessage(jsonObject: JSONObject) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(jsonObject), this, changeQuickRedirect, false, 49673, arrayOf<Class<*>>(JSONObject::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        mixChat2Plugin?.onReceiveChatMessage(jsonObject)
    }

    /**
     * Asks the plugin to show the send view inside the given group.
     */
    override fun showSendView(group: ViewGroup) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(group), this, changeQuickRedirect, false, 49674, arrayOf<Class<*>>(ViewGroup::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        mixChat2Plugin?.showSendView(group)
    }

    /**
     * True shows the hot-word view in the given container; false hides it, and then the container
     * is not used.
     */
    override fun showHotChatView(needShow: Boolean, container: View) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (needShow) 1 else 0).toByte(), container), this, changeQuickRedirect, false, 49675, arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!, View::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        if (needShow)
            mixChat2Plugin?.showHotChatView(container)
        else
            mixChat2Plugin?.hideHotChatView()
    }

    /**
     * Reports the plugin's checkHtBtnEnable result, and false when there is no plugin.
     */
    override fun checkSendBtnEnable(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49676, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return mixChat2Plugin?.checkHtBtnEnable() ?: false
    }

    /**
     * The qualified super call chooses IMixChat2Service's default over any version inherited from
     * AbsComponentService.
     */
    override fun supportChangeSkin(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49682, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        return super<IMixChat2Service>.supportChangeSkin()
    }

    /**
     * Forwards the only-teacher filter choice to the plugin.
     */
    override fun switchToOnlyTeacher(onlyTeacher: Boolean) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (onlyTeacher) 1 else 0).toByte()), this, changeQuickRedirect, false, 49677, arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        mixChat2Plugin?.onlyTeacher(onlyTeacher)
    }

    /**
     * Passes the given message list to the plugin for display.
     */
    override fun showSendMsg(msgList: List<ChatMsgInfo>) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(msgList), this, changeQuickRedirect, false, 49678, arrayOf<Class<*>>(List::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        mixChat2Plugin?.showSendMsg(msgList)
    }

    /**
     * Asks the plugin to scroll its list to the bottom.
     */
    override fun scrollToBtm() {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 49679, arrayOf<Class<*>>(), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        mixChat2Plugin?.scrollToBtm()
    }

    /**
     * Forwards to the plugin, not to the request's method of the same name.
     */
    override fun updateOnlySeeTeacherCtlStatus(enable: Boolean) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>((if (enable) 1 else 0).toByte()), this, changeQuickRedirect, false, 49680, arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        mixChat2Plugin?.updateOnlySeeTeacherCtlStatus(enable)
    }

    /**
     * Calls super first, then unregisters the parser and drops the plugin, so any later service
     * calls become no-ops.
     */
    override fun onDestroy(owner: LifecycleOwner?) {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(owner), this, changeQuickRedirect, false, 49681, arrayOf<Class<*>>(LifecycleOwner::class.java), Void.TYPE)
        if (patchProxyResult.isSupported) {
            return
        }
        super.onDestroy(owner)
        mixChat2Plugin?.unRegisterReceiver(parse)
        mixChat2Plugin = null
    }

    /**
     * Static redirect checked by PatchProxy in the outer class's methods, including the static
     * path of the touch listener.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
