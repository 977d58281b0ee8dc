/*
 * Plays the hands-up animation on one student's avatar view. A message is acted on only when its
 * room and lesson ids equal this plugin's. A bare uid is shown at once, for display on this
 * client. The avatar is found through the group-students component service, and only an
 * HxLiveUserAvatarView gets the animation.
 */
package com.dradenor.yike.mvp.hx.imc.handsup

import android.app.Activity
import com.baidu.homework.common.net.model.v1.IMCHandsUpData
import com.baidu.homework.livecommon.base.PluginPresenterV2
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager as ComponentServiceLocator
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService
import com.dradenor.yike.mvp.view.BaseAvatarView
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView

class IMCHandsUpPlugin(
    val liveRoomId: Long,
    val lessonId: Long,
    activity: Activity
) : PluginPresenterV2<Activity>(activity) {

    /**
     * @param data 数据
     * @param uid  如果有data，则不使用uid， 用于本端展示
     */
    fun showHandsUp(data: IMCHandsUpData? = null, uid: Long? = null) {
        // data takes priority over uid. When both are null nothing happens.
        if (data != null) {
            // Messages for another room or lesson are ignored silently.
            if (data.liveRoomId == liveRoomId && data.lessonId == lessonId) {
                val avatarView = queryStudentAvatarView(data.studentUid)
                avatarView?.showHandsUpLottie()
            }
        } else if (uid != null) {
            val avatarView = queryStudentAvatarView(uid)
            avatarView?.showHandsUpLottie()
        }
    }

    private fun queryStudentAvatarView(toUid: Long): HxLiveUserAvatarView? {
        // If the service is not registered, service is null and the lookup yields no avatar.
        val service =
            ComponentServiceLocator.getInstance().getService(IGroupStudentsComponentService::class.java)
        val uiAvatar: BaseAvatarView? = service?.queryUserAvatarView(toUid)
        // Any other BaseAvatarView subclass, or no view, gives null, and the caller then shows
        // nothing.
        return if (uiAvatar is HxLiveUserAvatarView) {
            uiAvatar
        } else {
            null
        }
    }
}
