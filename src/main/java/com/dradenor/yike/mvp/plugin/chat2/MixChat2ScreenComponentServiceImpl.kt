/*
 * Builds the full-screen variant of the Mix chat service on top of MixChat2ComponentServiceImpl.
 * An anonymous Request answers the plugin's questions: send interval, word limit, own label,
 * whether the room is full screen, which parents hold the buttons, and how the message list,
 * hot-word view and emoji view are configured. The init block reads room data and the cached
 * signal, builds MixChatInputData, binds the Request to the room data, then creates a
 * ScreenPlugin, registers an InteractChatParser on it and commits it into the container. Message
 * display and scrolling are forwarded to that plugin, and ScreenAdapter renders hot-word items.
 */
package com.dradenor.yike.mvp.plugin.chat2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.net.model.v1.ChatMsgInfo
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentHost
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo
import com.baidu.homework.livecommon.baseroom.util.SwitchKey
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil
import com.baidu.homework.livecommon.util.ScreenUtil
import com.dradenor.lib_teaching_mix.R
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter
import com.dradenor.yike.mvp.hx.chat.HxChatListManager
import com.dradenor.yike.mvp.mix.service.chat2.func.IMixChatBtnService
import com.dradenor.yike.mvp.plugin.chat2.view.MixChat2MessageAdapter
import com.dradenor.yike.mvp.plugin.plugin.interactchat.InteractChatParser
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.HotChatModel
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import java.io.File

/**
 * 描述: Mix对话服务(满屏)
 */
class MixChat2ScreenComponentServiceImpl(
    provider: ComponentHost?,
    container: ViewGroup,
    userStatusManager: UserStatusManager?,
    courseId: Long,
    lessonId: Long,
) : MixChat2ComponentServiceImpl(provider, container, userStatusManager, courseId, lessonId, false) {

    /**
     * getData() here reads the room data that init passes to request.bind, so each getter falls
     * back to a default while no data is bound.
     */
    private val request = object : Request() {
        override fun getChatInterCval(): Long {
            if (getData() == null) return 5000
            // The configured interval is in seconds and is returned in milliseconds: 3 gives 3000.
            // A value of 0 or missing data gives 5000.
            return if (getData()!!.appConfig.chat.chatInterval != 0) (getData()!!.appConfig.chat.chatInterval * 1000).toLong() else 5000
        }

        override fun getChatWordCount(): Int {
            // The default of 60 stays when there is no data or the configured count is 0.
            var wordCount = 60
            if (getData() != null && getData()!!.appConfig.chat.chatWordCount != 0) {
                wordCount = getData()!!.appConfig.chat.chatWordCount
            }
            return wordCount
        }

        override fun getGroupTitleHeight(): Int {
            return RcdInClassSizeUtils.getInstance().groupTitleSize.height
        }

        override fun onOpenChat() {
        }

        override fun onCloseChat() {
        }

        override fun onStartRecord() {
        }

        override fun onStopRecord() {
        }

        override fun getOwnerLabelId(): Int {
            // Returns 0 when there is no userStatusManager or it has no own user info.
            return userStatusManager?.let { if(it.getOwnUserInfo() != null) it.getOwnUserInfo().labelId else 0 } ?: 0
        }

        override fun queryLabelUrl(labelId: Long): String {
            // The label id is narrowed with toInt before lookup. An empty string comes back when
            // there is no userStatusManager.
            return if (userStatusManager != null) userStatusManager.getLabelUrl(labelId.toInt()) else ""
        }

        override fun isFullScreen(): Boolean {
            val tuitorService =
                ControllerProvider.getInstance().getMarkedService(ILivingRoomComponentAnimExecutorDispatchComponentService::class.java)
            // Counts as full screen only when the animation dispatch service is registered and
            // reports full-screen status.
            return tuitorService != null && tuitorService.isInFullScreenStatus
        }

        override fun getAssistantInfo(): AssistantInfo? {
            return getData()?.studentInfo?.assistantInfo
        }

        override fun getHtWordBtnParent(): ViewGroup? {
            // Both parent lookups query IMixChatBtnService on every call and yield null when that
            // service is not registered.
            val mixService = ControllerProvider.getInstance()
                .getMarkedService(IMixChatBtnService::class.java)
            return mixService?.getHtWordBtnParent()
        }

        override fun getInputBtnParent(): ViewGroup? {
            val mixService = ControllerProvider.getInstance()
                .getMarkedService(IMixChatBtnService::class.java)
            return mixService?.getInputBtnParent()
        }

        override fun configChatMessageModuleAbout(): HxChatListManager.ChatMessageDiffConfigure {
            return object : HxChatListManager.ChatMessageDiffConfigure {
                override fun configMessageRenderLayoutId(): Int {
                    return R.layout.mix_chat2_list_view
                }

                override fun configMessageAdapter(context: Context): ChatMessageAdapter {
                    // Personal titles are shown in the list only when the SHOW_PERSONAL_TITLE
                    // switch equals 1 for this course and lesson.
                    return MixChat2MessageAdapter(context, SwitchUtil.getSwitch(courseId, lessonId, SwitchKey.SHOW_PERSONAL_TITLE) == 1)
                }

                override fun configChatListView(listView: RecyclerView) {
                    // Click handling comes from the base service. Clearing the background lets the
                    // list show over whatever lies behind it in full screen.
                    handleChatListClickEvent(listView)
                    // 清除列表背景
                    listView.background = null
                }

                /**
                 * The shut-up view, the list animation and forcing the no-message view hidden are
                 * all turned off for this screen.
                 */
                override fun configIsSupportShutUpView(): Boolean {
                    return false
                }

                override fun configNoMsgText(): String {
                    return "暂时还没有消息哦~"
                }

                override fun configAnim(): Boolean {
                    return false
                }

                override fun forceHideNoneMsg(): Boolean {
                    return false
                }

            }
        }

        override fun configHotViewAbout(): InteractHotChatView.HotViewDiffConfigure {
            return object : InteractHotChatView.HotViewDiffConfigure {
                override fun configArrowParam(): Boolean {
                    return true
                }

                override fun configHotViewLayout(): Int {
                    return R.layout.mix_screen_hot_chat
                }

                override fun changeSkin(view: View?, context: Context?) {
                    val hotChatBg: View? = view?.findViewById(R.id.viewHotChatBg)
                    val ivChatHotArrow: ImageView? = view?.findViewById(R.id.ivChatHotArrow)
                    // Skinning happens only when both views exist in the inflated layout and the
                    // online skin type is active. Otherwise the layout's own look is kept.
                    if (hotChatBg != null && ivChatHotArrow != null && ChangeSkinUtil.isOnlineSkinType()) {
                        val skinPath = ChangeSkinUtil.getInclassSkinPath()
                        val hotWordModel =
                            ChangeSkinUtil.getInClassByJsonObject().hotWord
                        // Needs a non-empty skin path and a non-empty hot-word model, since both
                        // the color and the image come from them.
                        if (!TextUtils.isEmpty(skinPath)) {
                            if (!hotWordModel.isEmpty) {
                                // Sets the hot-word background color with an 8dp corner radius.
                                // The other style arguments are passed as empty strings.
                                ChangeSkinUtil.setBgColor(
                                    hotChatBg,
                                    hotWordModel.hotWordBgColor,
                                    "",
                                    "",
                                    "",
                                    "",
                                    ScreenUtil.dp2px(8f)
                                )
                                val hotWordImg: String? = hotWordModel.hotWordImg
                                if (hotWordImg != null) {
                                    // The arrow image file is built as skinPath, a separator, the
                                    // hotWordImg name and ".png". For path "/s" and name "arrow"
                                    // that is "/s/arrow.png".
                                    val bitmap: Bitmap? =
                                        ChangeSkinUtil.loadPic(
                                            skinPath + File.separator + hotWordImg + ".png"
                                        )
                                    // If the picture fails to load, the arrow keeps its layout
                                    // background.
                                    if (bitmap != null) {
                                        ivChatHotArrow.background = BitmapDrawable(bitmap)
                                    }
                                }
                            }
                        }
                    }
                }

                override fun configItemBg(): Int {
                    // -1 tells ScreenAdapter to leave each item's background as the layout defines
                    // it.
                    return -1
                }

                override fun configItemLayout(): Int {
                    return R.layout.mix_plugin_screen_hot_chat_item
                }

                override fun <HotAdapter : InteractHotChatView.HotchatAdapter> configHotWordsBindAdapter(
                    context: Context
                ): HotAdapter {
                    // This is an unchecked cast, so the caller's HotAdapter type must be
                    // ScreenAdapter or a supertype of it.
                    return ScreenAdapter(context, configItemLayout(), configItemBg()) as HotAdapter
                }

            }
        }

        override fun configEmojiViewAbout(): InteractEmojiChatView.EmojiViewDiffConfigure {
            return EmojiViewAbout()
        }
    }

    init {
        val roomData = RoomData2.load(courseId, lessonId)
        val signalValue =
            SignalCache.getInstance().getValue(courseId, lessonId)
        val canTalk =
            if (signalValue != null && signalValue.featureStatus != null) signalValue.featureStatus.canTalk else 1
        val dataRequest =
            MixChatInputData(
                provider!!.context as LiveBaseActivity,
                lessonId,
                courseId,
                canTalk,
                MixChatInputData.getHotChatData(roomData.appConfig?.hotWord),
                MixChatInputData.getEmojiChatData(roomData.appConfig?.emotWords),
                roomData?.studentInfo?.stuExtData?.personalTitleUrl,
                roomData?.studentInfo?.stuExtData?.personalTitleInfo,
            )
        // When the title info has no image but a title URL exists, the URL is copied in and a 140
        // by 52 size is set. For example, an empty imgUrl with a non-empty personalTitleUrl takes
        // that URL.
        if (TextUtils.isEmpty(roomData?.studentInfo?.stuExtData?.personalTitleInfo?.imgUrl) && !TextUtils.isEmpty(roomData?.studentInfo?.stuExtData?.personalTitleUrl)) {
            roomData?.studentInfo?.stuExtData?.personalTitleInfo?.imgUrl = roomData?.studentInfo?.stuExtData?.personalTitleUrl
            roomData?.studentInfo?.stuExtData?.personalTitleInfo?.width = 140.0f
            roomData?.studentInfo?.stuExtData?.personalTitleInfo?.height = 52.0f
        }
        // Binding before the plugin is created means the Request's getters already see room data
        // when the plugin first queries them.
        request.bind(roomData)
        mixChat2Plugin = ScreenPlugin(container, dataRequest, request)
        // The parser needs the plugin, so it is created after it. It is registered as a receiver
        // before initCommit attaches the plugin's views to the container.
        parse = InteractChatParser(mixChat2Plugin)
        mixChat2Plugin?.registerReceiver(parse)
        mixChat2Plugin?.initCommit(container)
    }

    override fun showSendMsg(msgList: List<ChatMsgInfo>) {
        // Like scrollToBtm, this does nothing while mixChat2Plugin is null.
        mixChat2Plugin?.showSendMsg(msgList)
    }

    override fun scrollToBtm() {
        mixChat2Plugin?.scrollToBtm()
    }

    /**
     * Renders hot-word list items with the view-holder pattern, reusing a recycled row's holder
     * from its tag.
     */
    class ScreenAdapter(context: Context, itemLayout: Int, itemBg: Int) :
        InteractHotChatView.HotchatAdapter(context, itemLayout, itemBg) {

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup?
        ): View {
            var convertView = convertView
            val holder: InteractHotChatView.HotchatAdapter.HotChatViewHolder
            if (convertView == null) {
                // A new row is inflated without a parent, and its holder is stored in the tag so
                // later calls skip the findViewById lookup.
                convertView = LayoutInflater.from(context).inflate(itemLayout, null)
                holder = HotChatViewHolder()
                holder.mTvHotChat = convertView?.findViewById<View>(R.id.hot_chat_tv) as TextView
                convertView.tag = holder
            } else {
                holder = convertView.tag as InteractHotChatView.HotchatAdapter.HotChatViewHolder
            }
            // position indexes hotChatArr directly, so it must be within that list's bounds.
            val item: HotChatModel = hotChatArr[position]
            holder.mTvHotChat.text = item.hotText
            // Applies itemBg only when it is a real resource, which skips the -1 that configItemBg
            // returns for this screen.
            if (itemBg != -1) {
                holder.mTvHotChat.setBackgroundResource(itemBg)
            }
            return convertView!!
        }
    }
}
