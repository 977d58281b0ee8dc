/*
 * Opens the live classroom screen. startLiveRoom first tells the live time service, when one is
 * registered, that a class is being entered. It then starts LiveRoomActivity with the course and
 * lesson ids, and the extra map argument is never read.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.screen.ILiveService;
import com.dradenor.yike.screen.LiveRoomActivity;

import java.util.Map;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/ILiveService")
public class LiveServiceImpl implements ILiveService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void startLiveRoom(Activity activity, long courseId, long lessonId, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), map}, this, changeQuickRedirect, false, 22144, new Class[]{Activity.class, Long.TYPE, Long.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        ILiveTimeService iLiveTimeService = ServiceManager.getInstance().getService(ILiveTimeService.class);
        if (iLiveTimeService != null) {
            iLiveTimeService.onEnterClass();
        }
        // activity must be non-null, since it both builds the intent and starts it as an ordinary
        // launch with no result requested.
        activity.startActivity(LiveRoomActivity.createIntent(activity, courseId, lessonId));
    }
}
