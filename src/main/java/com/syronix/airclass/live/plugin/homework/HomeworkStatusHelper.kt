/*
 * Loads a lesson's homework status once and keeps the paper status and an optional PC jump URL in
 * instance fields; later calls read that state. initHomeworkStatus must run first, because
 * showFinishDialog passes the stored URL to a ClassFinishHomeworkDialog and isPaperFinished checks
 * the stored status. Both callbacks ignore responses that arrive while the activity is finishing.
 * showFinishDialog also reports a finish event tagged with the playback flag and the lesson and
 * course ids.
 */
package com.syronix.airclass.live.plugin.homework

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.model.v1.HomeworkStatus
import com.baidu.homework.livecommon.dialog.LiveBaseDialog
import com.baidu.homework.livecommon.event.EventBus
import com.baidu.homework.livecommon.event.EventKeys
import com.baidu.homework.livecommon.event.LiveEvent
import com.baidu.homework.livecommon.request.EnterRoomRequester
import com.syronix.common.logger.Logger

class HomeworkStatusHelper(
    activity: Activity?,
    private val lessonId: Long,
    private val courseId: Long,
    private val isPlayback: Boolean
) {

    var activity: Activity? = activity
        private set

    private val logger = Logger("HomeworkUtils", true)
    private val tag = "HomeworkUtils"

    /**
     * Stays -1 until a response arrives, so isPaperFinished returns false before then.
     */
    private var paperStatus = -1
    private var pcJumpUrl: String? = null
    private var pendingPcJump = false

    fun initHomeworkStatus() {
        logger.d(tag, "initHomeworkStatus")
        EnterRoomRequester.request(activity, HomeworkStatus.Input.buildInput(lessonId), object : NetRequest.ResponseListener<HomeworkStatus>() {
            override fun onResponse(homeworkStatus: HomeworkStatus) {
                activity?.let {
                    // A late response while finishing leaves every field unchanged.
                    if (it.isFinishing) {
                        return
                    }
                    paperStatus = homeworkStatus.paperStatus
                    // Example: switchStatus "1", paperStatus 0 and a non-empty URL store the URL;
                    // any other combination keeps the previous pcJumpUrl, which starts as null.
                    if ("1" == homeworkStatus.switchStatus && paperStatus == 0 && !TextUtils.isEmpty(homeworkStatus.pcJumpUrl)) {
                        pendingPcJump = true
                        pcJumpUrl = homeworkStatus.pcJumpUrl
                    }
                }
            }
        }, object : NetRequest.ErrorListener() {
            override fun onErrorResponse(netError: NetError2) {
                activity?.let {
                    if (it.isFinishing) {
                        return
                    }
                    pendingPcJump = false
                }
            }
        })
    }

    fun showFinishDialog() {
        pendingPcJump = false
        // A host that is not a FragmentActivity gets no dialog, but the event below is still
        // reported.
        if (activity is FragmentActivity) {
            val dialog = ClassFinishHomeworkDialog()
            dialog.setHomeworkInfo(pcJumpUrl, lessonId, courseId)
            LiveBaseDialog.show((activity as FragmentActivity).supportFragmentManager, dialog)
        }
        reportEvent(EventKeys.homeworkFinish)
    }


    fun isPaperFinished(): Boolean {
        return paperStatus == 0
    }

    private fun reportEvent(event: LiveEvent) {
        // Arguments after the event alternate key and value; whether_playback is "1" or "0".
        EventBus.report(
            event,
            "whether_playback",
            if (isPlayback) "1" else "0",
            "lessonID",
            lessonId.toString(),
            "courseID",
            courseId.toString()
        )
    }


}
