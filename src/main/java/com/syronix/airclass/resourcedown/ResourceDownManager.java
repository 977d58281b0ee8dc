/*
 * A process-wide singleton that stops the download screen or the live room from being launched
 * twice. startDownload opens DownLoadActivity once and sets downloadStarted. enterLive sets
 * liveStarted, checks entry, starts the live through ILiveService, finishes the calling activity
 * and then clears both flags through reset.
 */
package com.syronix.airclass.resourcedown;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.util.LiveEnterChecker;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.resourcedown.live.LiveIntents;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.screen.ILiveService;

public class ResourceDownManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean downloadStarted = false;
    private boolean liveStarted = false;

    public static ResourceDownManager getInstance() {
        return ResourceDownManager.Holder.INSTANCE;
    }

    /**
     * Ignored while downloadStarted is true. The flag is set only after startActivity returns, so
     * if startActivity throws, later calls are still allowed.
     */
    public void startDownload(Activity activity,  long lessonId, long classId,RoomDownInfoList roomDownInfoList) {
        if (PatchProxy.proxy(new Object[]{activity, Long.valueOf(lessonId), Long.valueOf(classId),roomDownInfoList}, this, changeQuickRedirect, false, 21911, new Class[]{Activity.class, Long.TYPE, Long.TYPE,RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.downloadStarted) {
            return;
        }

        ILiveTimeService service = ServiceManager.getInstance().getService(ILiveTimeService.class);
        if (service != null) {
            service.onEnterClass();
        }
        activity.startActivity(LiveIntents.createIntent(activity, DownLoadActivity.class, lessonId, classId,roomDownInfoList, "permission", true));
        this.downloadStarted = true;
    }

    public void enterLive(Activity activity, LiveIntents intents) {
        if (PatchProxy.proxy(new Object[]{activity, intents}, this, changeQuickRedirect, false, 21912, new Class[]{Activity.class, LiveIntents.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.liveStarted) {
            return;
        }

        // Set before the entry check, so when canEnter returns false the flag stays true and
        // further calls are ignored until reset runs. An exception from the check is only printed,
        // and the live still starts.
        this.liveStarted = true;

        try {
            if (!LiveEnterChecker.canEnter(activity, intents.lessonId, intents.classId)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServiceManager.getInstance().getService(ILiveService.class)
                .startLiveRoom(activity, intents.lessonId, intents.classId, null);
        activity.finish();
        reset();
    }

    public void reset() {
        this.downloadStarted = false;
        this.liveStarted = false;
    }

    /**
     * Holder-class idiom: INSTANCE is created once, when Holder is first initialized on the first
     * getInstance call.
     */
    public static class Holder {
        static ResourceDownManager INSTANCE = new ResourceDownManager();
    }
}
