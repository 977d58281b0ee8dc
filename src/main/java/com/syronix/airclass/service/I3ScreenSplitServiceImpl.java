/*
 * Ends split-screen mode for whichever screen the given Activity is. A LiveRoomActivity gets its
 * presenter's submitSuccess call, and a PlaybackBaseActivity gets its onSplitScreenExit call. Both
 * of those then clear the shared RoomStateManager state. Any other Activity, including null, falls
 * through to an EventBus post so other listeners can react.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.livecommon.roomstate.RoomStateManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.airclass.services.in.screen.I3ScreenSplitService;
import com.dradenor.yike.screen.LiveRoomActivity;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.RoomCompatibleUtil;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/I3ScreenSplitService")
public class I3ScreenSplitServiceImpl implements I3ScreenSplitService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void exitScreenSplit(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 22142, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof LiveRoomActivity) {
            LiveRoomPresenter roomPresenter = RoomCompatibleUtil.getRoomPresenter(activity);
            // getRoomPresenter may return null, and the room state is still cleared in that case.
            if (roomPresenter != null) {
                roomPresenter.submitSuccess();
            }
            RoomStateManager.getInstance().setRoomState(null);
        } else if (activity instanceof PlaybackBaseActivity) {
            ((PlaybackBaseActivity) activity).onSplitScreenExit();
            RoomStateManager.getInstance().setRoomState(null);
        } else {
            // No room state is reset on this branch.
            EventBus.post(44);
        }
    }
}
