package com.dradenor.yike.mvp.util.deviceperformance;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomLog;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.router2.UrlRouter;

/**
 * What the live process keeps to tell a page restored by the system from a new one, and how a
 * room screen leaves itself to be entered again elsewhere.
 */
public class RestoreHelper {
    /** How often the download page was created in this process. */
    public static int downloadActivityStartCount = 0;

    private final LiveBaseActivity room;

    public RestoreHelper(LiveBaseActivity room) {
        this.room = room;
    }

    /**
     * The companion class moved the student to another live room: this room closes and the room's
     * link (appRouter) opens the new one through the app's router, as any entry does.
     */
    public void banxueChangeAndReenterRoom(SwitchBean switchBean, String appRouter) {
        EnterRoomLog.info("切换教室：离开教室，进入 " + switchBean.toLiveRoomId);
        if (UrlRouter.open(room, appRouter)) {
            room.finish();
        } else {
            EnterRoomLog.error("切换教室：无法打开 " + appRouter);
        }
    }
}
