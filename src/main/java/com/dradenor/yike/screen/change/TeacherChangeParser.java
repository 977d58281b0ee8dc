/*
 * Reacts to the class-switch signal 31050 by registering for that one code and never asking for
 * delay. Auditing students ignore it; for everyone else the JSON becomes a SwitchBean, and the
 * live room activity switches classroom within its current course and lesson.
 */
package com.dradenor.yike.screen.change;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.dradenor.yike.screen.LiveRoomActivity;

import org.json.JSONObject;

public class TeacherChangeParser extends SignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only signal number this consumer subscribes to. getRegisterCode hands out this shared
     * static array itself, so any edit to it affects every instance.
     */
    private static int[] codeArray= {31050};

    private LiveRoomActivity activity;

    public TeacherChangeParser(LiveRoomActivity activity){
        this.activity=activity;
    }

    @Override
    public void consumeMessage(int i, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), jsonObject}, this, changeQuickRedirect, false, 56746, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity the signal is dropped with no log.
        if(activity!=null) {

            L.e("changeClass","收到切课信令31050："+jsonObject.toString());
            int currentRoomMode = RoomData.getCurrentRoomMode(this.activity.getData().courseId, this.activity.getData().lessonId);
            // Room mode 1 for the activity's course and lesson counts as auditing, and such
            // students stay in their current room.
            boolean isAuditing = currentRoomMode == 1;
            EnterRoomLog.debug("收到切课信令31050,是否旁听：" + isAuditing + ",信令数据：" + jsonObject.toString());
            if (isAuditing) {
                EnterRoomLog.error("旁听学生收到切课信令，不处理 return");
                return;
            }
            // The parsed SwitchBean is passed on together with the activity's current course and
            // lesson ids.
            SwitchBean switchBean = SwitchBean.convertSignal(jsonObject);
            LiveRoomActivity activity = this.activity;
            activity.changeClassRoom(activity.getData().courseId, this.activity.getData().lessonId, switchBean);
        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }
    @Override
    public boolean shouldDelay(int signalNo) {
        return false;
    }
}
