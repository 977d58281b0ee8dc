package com.dradenor.yike.mvp.commoninteract.view

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.homework.common.ui.dialog.CommonDialog
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.dradenor.yike.mvp.commoninteract.CommonInteractBizTypeManager
import com.dradenor.yike.mvp.commoninteract.CommonInteractData
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.CommonRoomData
import com.dradenor.yike.mvp.commoninteract.getAnswerType
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.syronix.common.logger.Logger
import org.json.JSONObject

/**
 * The frame of an interaction card of the group room: it puts the card's layout into the room's
 * container, and sends the student's answer once at a time, telling the card how it went.
 */
abstract class AbsCommonInteractView : View.OnClickListener {
    var mActivity: Activity? = null
    var mInteractContainer: ViewGroup? = null
    /** The frame the card opens in, whose background a skin recolours. */
    var mFlOpenInteract: FrameLayout? = null
    val l = Logger("CommonInteract", true)
    /** False once a card is handed in without an answer. */
    var mInvolved: Boolean = true
    var mRootInteractView: View? = null
    var commonData: CommonRoomData? = null
    var mCommonInteractData: CommonInteractData? = null
    var interactId: Long = 0
    var pid: Int = 0
    var mStartTime: Long = 0
    /** Set while an answer is on its way; cleared when the reply or the error comes. */
    var mSubmiting: Boolean = false
    /** The kind of card, set by each card. */
    var bizType: Int = 0

    interface SubmitCallback {
        fun onSuccess(response: CommonInteractSubmit)
        fun onFailed(netError: NetError2)
    }

    abstract fun configLayoutId(): Int
    abstract fun initChildView()
    open fun initListener() {}
    open fun configInteractViewHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    open fun configPullUp(): Boolean = true
    /** Sets the card's place in the container once it is added. */
    open fun initInteractLp() {}
    /** A card whose controls answer through their own listeners leaves taps to them. */
    override fun onClick(v: View?) {}
    /** The room hands on the result of a screen that the card started (the camera). */
    open fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {}
    /** Reads what the card needs from the question, once it is handed in. */
    open fun parseUsedInitData() {}

    fun init(activity: Activity, container: ViewGroup, room: CommonRoomData, interactId: Long, pid: Int, data: CommonInteractData?) {
        mActivity = activity
        mInteractContainer = container
        mFlOpenInteract = container as? FrameLayout
        commonData = room
        this.interactId = interactId
        this.pid = pid
        mCommonInteractData = data
        parseUsedInitData()
    }

    open fun show() {
        val container = mInteractContainer ?: return
        val root = mRootInteractView ?: LayoutInflater.from(container.context).inflate(configLayoutId(), container, false).also {
            mRootInteractView = it
            initChildView()
            initListener()
        }
        if (root.parent == null) {
            container.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, configInteractViewHeight()))
            initInteractLp()
        }
        mStartTime = System.currentTimeMillis()
    }

    open fun close(from: CloseFrom?) {
        mRootInteractView?.let { mInteractContainer?.removeView(it) }
    }

    /** The teacher closes the card: a card that keeps an unsent answer hands it in here. */
    open fun closeFormLcs() {}

    open fun resetData() {
        mSubmiting = false
        mInvolved = true
    }

    fun setInvolved(involved: Boolean) {
        mInvolved = involved
    }

    /** Tells the student the interaction is over without their answer counting. */
    fun showInteractClosePop() {
        CommonDialog.showToast("互动已结束")
    }

    open fun convertAnswer(content: String?): String = content.orEmpty()

    /** The request for an answer: by default a choice answer marked against the question's answer. */
    open fun buildInput(curDuration: String?): CommonInteractSubmit.Input? {
        val room = commonData ?: return null
        val rightAnswer = mCommonInteractData?.data?.let { JSONObject(it).optJSONObject("data")?.optString("answer") }.orEmpty()
        val answer = convertAnswer(curDuration)
        return CommonInteractSubmit.Input.buildChoiceInput(
            room.classId.toString(), room.courseId.toString(), room.groupId.toString(), room.lessonId.toString(),
            interactId.toString(), room.liveRoomId.toString(),
            CommonInteractBizTypeManager.getBizType(room.courseId, room.lessonId, pid).toString(),
            RoomData.getPolicyString(room.courseId, room.lessonId),
            RoomData.getCurrentRoominfo(room.courseId, room.lessonId, room.liveRoomId)?.roomType.toString(),
            RoomData.getPathInfo(room.courseId, room.lessonId), RoomData.getPathMode(room.courseId, room.lessonId),
            answer, answer, rightAnswer, com.baidu.homework.livecommon.AppVersion.instance().version.toString(), "1", "0",
            RoomData.getClassCommonData(room.courseId, room.lessonId), getAnswerType(pid, answer, rightAnswer)
        )
    }

    open fun submit(c: String?, isSubmit: Boolean, callback: SubmitCallback?) {
        if (mSubmiting) return
        val input = buildInput(c) ?: return
        mSubmiting = true
        NetRequest.request(mActivity, input, object : NetRequest.SuccessListener<CommonInteractSubmit>() {
            override fun onResponse(response: CommonInteractSubmit) {
                mSubmiting = false
                callback?.onSuccess(response)
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(error: NetError2) {
                mSubmiting = false
                callback?.onFailed(error)
            }
        })
    }
}
