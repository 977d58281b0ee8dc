/*
 * Handles a room-switch request by comparing the target live room id with the current one from the
 * activity's MvpData. When they differ, it hands the request and route to the restore helper of
 * the hosting AbsLiveRoomActivity, which leaves the room and enters the new one. Both outcomes are
 * written to EnterRoomLog.
 */
package com.dradenor.yike.mvp.mix.change.banxue;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;

/**
 * 切换教室辅助类, doChangeClassRoom为核心方法
 */
public class BanxueChangeClassRoomAssistant {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "BanxueChangeClassRoomAssistant";

    private IActivity iActivity;
    private LiveBaseActivity activity;

    private long courseId;
    private long lessonId;

    public BanxueChangeClassRoomAssistant(IActivity iActivity) {
        this.iActivity = iActivity;
        this.activity = iActivity.getContext();
        this.courseId = iActivity.getData().courseId;
        this.lessonId = iActivity.getData().lessonId;
    }

    public void doChangeClassRoom(SwitchBean switchBean, String appRouter) {
        if (!PatchProxy.proxy(new Object[]{switchBean, appRouter}, this, changeQuickRedirect, false, 46955, new Class[]{SwitchBean.class, String.class}, Void.TYPE).isSupported) {
            // liveRoomId is read from iActivity at call time, not from anything captured in the
            // constructor.
            MvpData data = this.iActivity.getData();
            EnterRoomLog.info("切换教室：newLiveRoomId =" + switchBean.toLiveRoomId + "，curLiveRoomId=" + data.liveRoomId);
            // Equal ids mean the target is the current room (for example, current 100 and
            // toLiveRoomId 100), so the request is only logged as filtered. Otherwise the cast
            // requires iActivity to be an AbsLiveRoomActivity, or a ClassCastException is thrown.
            if (data.liveRoomId == switchBean.toLiveRoomId) {
                EnterRoomLog.logFiltered("切换教室：roomId相同，过滤");
            } else {
                ((AbsLiveRoomActivity) this.iActivity).getRestoreHelper().banxueChangeAndReenterRoom(switchBean, appRouter);
            }
        }
    }
}
