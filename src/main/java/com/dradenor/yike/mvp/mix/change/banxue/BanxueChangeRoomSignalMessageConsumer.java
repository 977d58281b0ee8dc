/*
 * Listens for live signal code 31055 and turns each message into a room-switch request for the
 * service. A message is dropped when the current room mode is 1 (logged as an auditing student),
 * when toLiveRoomId is missing or not positive, or when appRouter is empty. Otherwise only
 * toLiveRoomId and the route are passed on to changeBanxueClassRoom.
 */
package com.dradenor.yike.mvp.mix.change.banxue;

import android.text.TextUtils;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;

import org.json.JSONObject;

public class BanxueChangeRoomSignalMessageConsumer extends SignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only signal code this consumer registers for; getRegisterCode returns this array.
     */
    private static int[] codeArray = new int[]{31055};

    private IBanxueChangeRoomComponentService service;
    private long courseId;
    private long lessonId;

    public BanxueChangeRoomSignalMessageConsumer(IBanxueChangeRoomComponentService services, long courseId, long lessonId) {
        service = services;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int i) {
        // Returns false for every code, so messages are consumed as soon as they arrive.
        return false;
    }

    @Override
    public void consumeMessage(int code, JSONObject jSONObject) {
        if (!PatchProxy.proxy(new Object[]{code, jSONObject}, this, changeQuickRedirect, false, 46962, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            if (service != null) {
                // Room mode is looked up for each message using the course and lesson ids given at
                // construction.
                int currentRoomMode = RoomData.getCurrentRoomMode(this.courseId, this.lessonId);
                EnterRoomLog.log("收到切课信令31055,是否旁听：" + (currentRoomMode == 1) + ",信令数据：" + jSONObject.toString());
                if (currentRoomMode == 1) {
                    EnterRoomLog.logFiltered("旁听学生收到切课信令，不处理 return");
                    return;
                }
                SwitchBean switchBean = new SwitchBean();
                // optLong yields 0 when the key is absent or not numeric, so a payload with only
                // appRouter gets 0 and is dropped by the check below. optString yields an empty
                // string when the key is absent, which TextUtils.isEmpty also rejects.
                switchBean.toLiveRoomId = jSONObject.optLong("toLiveRoomId");
                String optString = jSONObject.optString("appRouter");
                if (!TextUtils.isEmpty(optString) && switchBean.toLiveRoomId > 0) {
                    service.changeBanxueClassRoom(switchBean, optString);
                }
            }
        }
    }
}
