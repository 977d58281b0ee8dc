/*
 * Places chat bubbles for a classroom layout and supplies the chat component's layouts, drawables
 * and sizes. Each bubble method looks up IClassRoomContainerService from ComponentServiceManager
 * and does nothing when it is not registered. It then posts to an avatar container, so that window
 * locations and sizes are read after layout. The bubble is added to roomContainer with FrameLayout
 * params whose margins come from the avatar's window coordinates minus the room's. configDiff
 * returns anonymous configurers that read isIMC and the RcdInClassSizeUtils singleton each time
 * they are queried.
 */
package com.dradenor.yike.mvp.plugin.chat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.baidu.homework.livecommon.baseroom.component.service.ServiceInfo
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider as ComponentContext
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.baidu.homework.livecommon.util.ScreenUtil
import com.dradenor.lib_teaching_mix.R
import com.dradenor.yike.mvp.chat.base.BaseChatComponentServiceImpl
import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure
import com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler
import com.dradenor.yike.mvp.chat.math.service.ChatComponentDiffConfigure
import com.dradenor.yike.mvp.chat.math.service.ChatPopDiffConfigure
import com.dradenor.yike.mvp.data.UserStatusManager
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import kotlin.math.sqrt

/**
 * All constructor arguments are passed unchanged to BaseChatComponentServiceImpl; isIMC is also
 * captured by the configurers built in configDiff.
 */
@ServiceInfo(desc = "融合聊天")
class MixChatComponentServiceImpl(
    componentService: ComponentContext?,
    ownerAreaContainer: ViewGroup?,
    teacherAreaContainer: ViewGroup?,
    userStatusManager: UserStatusManager?,
    studentContainer: ViewGroup?,
    view: IntelligentConcernToastView?,
    courseId: Long,
    classId: Long,
    isIMC: Boolean
) :
    BaseChatComponentServiceImpl(componentService, ownerAreaContainer, teacherAreaContainer, userStatusManager, studentContainer, view, courseId, classId, isIMC) {

    /**
     * Returns null when the container service is not registered.
     */
    override fun getTeacherComponent(): View? {
        val mClassRoomContainerService = ComponentServiceManager.getInstance().getService(IClassRoomContainerService::class.java)
            ?: return null

        return mClassRoomContainerService.teacherAvatarContainer

    }

    override fun handleOwnerBubble(layout: LinearLayout) {
        val mClassRoomContainerService = ComponentServiceManager.getInstance().getService(IClassRoomContainerService::class.java)
            ?: return

        // Runs after the next layout pass, when getLocationInWindow and height return real values
        // instead of zeros.
        mClassRoomContainerService.myAvatarContainer.post {
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val pCoorOwner = IntArray(2)
            mClassRoomContainerService.myAvatarContainer.getLocationInWindow(pCoorOwner)
            val pCoor = IntArray(2)
            mClassRoomContainerService.roomContainer.getLocationInWindow(pCoor)
            params.height = mClassRoomContainerService.myAvatarContainer.height
            params.gravity = Gravity.END or Gravity.BOTTOM
            // With gravity BOTTOM this lines up the bubble's bottom with the avatar's bottom. For
            // example, room height 1000, avatar 800 below the room's top and avatar height 120
            // give 1000 - 800 - 120 = 80.
            val bottomMargin = mClassRoomContainerService.roomContainer.height - (pCoorOwner[1] - pCoor[1]) - mClassRoomContainerService.myAvatarContainer.height
            params.bottomMargin = bottomMargin.toInt()
            // Integer math gives half of 14dp in pixels, truncated. For example, 42px * 7 / 14 =
            // 21.
            val rightTransX = ScreenUtil.dp2px(14f) * 7 / 14
            // Puts the bubble's end edge rightTransX pixels right of the avatar's left edge. For
            // example, width 2000, avatar offset 1500 and 21 give 479, so the edge sits at 1521.
            params.marginEnd = mClassRoomContainerService.roomContainer.width - (pCoorOwner[0] - pCoor[0]) - rightTransX
            layout.layoutParams = params

            // addView throws if layout already has a parent, so each layout can be placed only
            // once.
            mClassRoomContainerService.roomContainer.addView(layout, params)
        }
    }

    override fun handleTeacherBubble(layout: LinearLayout?) {

        val mClassRoomContainerService = ComponentServiceManager.getInstance().getService(IClassRoomContainerService::class.java)
            ?: return

        val teacherAvatarContainer = mClassRoomContainerService.teacherAvatarContainer
        // When the teacher avatar container is null, nothing is posted and no bubble is added.
        teacherAvatarContainer?.post {
            val pCoorTeacher = IntArray(2)
            mClassRoomContainerService.teacherAvatarContainer.getLocationInWindow(pCoorTeacher)
            val pCoor = IntArray(2)
            mClassRoomContainerService.roomContainer.getLocationInWindow(pCoor)
            // pCoor and pCoorRoom hold the same room coordinates. One is used for the vertical
            // offset and the other for the horizontal one.
            val pCoorRoom = IntArray(2)
            mClassRoomContainerService.roomContainer.getLocationInWindow(pCoorRoom)

            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.TOP or Gravity.RIGHT
            // Aligns the bubble's top with the avatar's top. For example, avatar y 300 and room y
            // 100 give 200.
            val topMargin = pCoorTeacher[1] - pCoor[1]
            params.topMargin = topMargin
            val rightTransX = ScreenUtil.dp2px(14f) * 7 / 14
            params.marginEnd = mClassRoomContainerService.roomContainer.width - (pCoorTeacher[0] - pCoorRoom[0]) - rightTransX

            mClassRoomContainerService.roomContainer.addView(layout, params)
        }
    }

    /**
     * A new set of configurer objects is built on every call; none of them are cached.
     */
    override fun configDiff(): ChatComponentDiffConfigure {
        return object : ChatComponentDiffConfigure {
            override fun configHotWordsModuleAbout(): InteractHotChatView.HotViewDiffConfigure {
                return object : InteractHotChatView.HotViewDiffConfigure {
                    override fun configItemLayout(): Int {
                        return R.layout.mix_plugin_interact_hot_chat_item
                    }

                    override fun configArrowParam(): Boolean {
                        return true
                    }

                    /**
                     * Intentionally empty: no skin change is applied to hot-word views.
                     */
                    override fun changeSkin(view: View?, context: Context?) {

                    }

                    override fun configItemBg(): Int {
                        return R.drawable.mix_chat_hotwords_item_bg
                    }

                    override fun configHotViewLayout(): Int {
                        return R.layout.mix_interact_hot_chat
                    }

                    /**
                     * The cast is unchecked and always produces a plain HotchatAdapter, so callers
                     * must request that type and not a subclass.
                     */
                    override fun <HotAdapter : InteractHotChatView.HotchatAdapter> configHotWordsBindAdapter(context: Context): HotAdapter {
                        return InteractHotChatView.HotchatAdapter(context, configItemLayout(), configItemBg()) as HotAdapter
                    }
                }
            }

            override fun configChatOpModuleAbout(): ChatOpDiffConfigure {
                return object : ChatOpDiffConfigure {
                    override fun configChatOpComponentLayoutId(): Int {
                        return R.layout.mix_chat_plugin_container
                    }

                    override fun configInputButtonResId(): Int {
                        return R.drawable.mix_interact_edit
                    }

                    override fun configHotWordsButtonResId(): Int {
                        // IMC rooms show the hand-up drawable on this button; other rooms show the
                        // hot-word drawable.
                        return if (isIMC) {
                            R.drawable.mix_interact_imc_hand_up
                        } else {
                            R.drawable.mix_interact_ht_word
                        }
                    }

                    override fun isIMCHandsUp(): Boolean = isIMC
                }
            }

            override fun configBubbleExtParam(): MathGroupStudentChatBubbleHandler.ViewCallback {
                return object : MathGroupStudentChatBubbleHandler.ViewCallback {
                    override fun onBubbleView(view: View?) {
                        // Returns when the view is null or has not yet been given layout params.
                        if (view?.layoutParams == null) {
                            return
                        }
                        // Assumes the bubble's parent is a FrameLayout; other params types throw
                        // ClassCastException.
                        val params = view.layoutParams as FrameLayout.LayoutParams
                        val chatHeadHeight = ScreenUtil.dp2px(14f)
                        // Half the diagonal of a 14dp square, minus 3dp. For example, 42px gives
                        // sqrt(3528) = 59, halved to 29, minus 9 = 20.
                        val len = (sqrt(2.0 * chatHeadHeight * chatHeadHeight).toInt() / 2) - ScreenUtil.dp2px(3f)
                        // Returns before any field changes, so the view keeps its old params when
                        // the service is missing.
                        val pluginService = ComponentServiceManager.getInstance().getService(IClassRoomContainerService::class.java) ?: return
                        val mPPTCon = pluginService.courseContainer.layoutParams as FrameLayout.LayoutParams
                        val mStudentMixLayoutParams = pluginService.otherStudentsMixContainer.layoutParams as FrameLayout.LayoutParams
                        // Puts the bubble's bottom len pixels below the course area's bottom edge.
                        // For example, parent 1000, top margin 100, PPT height 600 and len 20 give
                        // 280, which places the bottom at 720.
                        params.bottomMargin = (view.parent as ViewGroup).measuredHeight - mPPTCon.topMargin - RcdInClassSizeUtils.getInstance().pPtSize.height - len
                        params.topMargin = 0
                        // Lines the bubble up horizontally with the other-students container.
                        params.leftMargin = mStudentMixLayoutParams.leftMargin
                        params.gravity = Gravity.START or Gravity.BOTTOM
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        view.layoutParams = params

                        // 设置文字重心
                        (view as ViewGroup).let {
                            // This len shadows the offset above and counts children only.
                            val len = it.childCount
                            for (i in 0 until len) {
                                (it.getChildAt(i) as? LinearLayout)?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                            }
                        }
                    }
                }
            }

            override fun configEmojiWordsModuleAbout(): InteractEmojiChatView.EmojiViewDiffConfigure {
                // No members are overridden, so every emoji setting keeps the interface's default.
                return object : InteractEmojiChatView.EmojiViewDiffConfigure {

                }
            }

            override fun configChatPanelAbout(): ChatPopDiffConfigure {
                return object : ChatPopDiffConfigure {
                    /**
                     * Corner radius of 6dp, converted to pixels on every call.
                     */
                    override fun configBgRadius(): Int {
                        return ScreenUtil.dp2px(6f)
                    }
                }
            }

            override fun getOwnerAreaHeight(): Int {
                // Read from the shared size singleton each time, so it follows any later size
                // updates.
                return RcdInClassSizeUtils.getInstance().myAvatarSize.height
            }

            override fun isMix(): Boolean = true
        }
    }
}
