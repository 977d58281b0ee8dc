/*
 * Links the hands-up presenter to the mic plug-in and the server. onHandsUp stores the session id
 * on MicPlugin and logs code 20001. onHandsDown logs code 20002 with the source of the request,
 * then closes the plug-in's dialog while the activity is alive. Last, it sends the cancel-apply
 * request built from the course, lesson and class ids.
 */
package com.syronix.airclass.live.plugin.mic.micmembers;

import com.baidu.homework.common.net.model.v1.CancelApplyMic;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.syronix.airclass.live.plugin.mic.MicPlugin;
import com.syronix.airclass.live.plugin.mic.common.MicParams;

/** What raising and taking down the hand do in the room: open the mic session, or cancel it with the server. */
public class MicHandsUpAction {
    private final MicPlugin micPlugin;
    private final MicParams micParams;
    private final LiveBaseActivity activity;

    public MicHandsUpAction(MicPlugin micPlugin, MicParams micParams, LiveBaseActivity activity) {
        this.micPlugin = micPlugin;
        this.micParams = micParams;
        this.activity = activity;
    }

    public void onHandsUp(String sessionId) {
        micPlugin.setMicSessionId(sessionId);
        MicSignLogger.log(sessionId, 20001, "hands up", micParams.userId, micParams.mLessonId);
    }

    public void onHandsDown(String sessionId, String from) {
        MicSignLogger.log(sessionId, 20002, "hands down from: " + from, micParams.userId, micParams.mLessonId);
        // The dialog is touched only while the activity isn't finishing, but the cancel request
        // below is sent in every case.
        if (activity != null && !activity.isFinishing()) {
            micPlugin.dialogHelper.dismissDialog();
        }
        EnterRoomRequester.request(AppVersion.getApplication(),
                CancelApplyMic.Input.buildWebSocketInput(micParams.mCourseId, micParams.mLessonId, micParams.classId), null, null);
    }
}
