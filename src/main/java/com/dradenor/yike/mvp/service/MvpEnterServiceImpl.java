/*
 * Routes entry into live classrooms, mixed rooms and playback, and starts or stops background
 * preloading of room data and skins, by handing each request to a singleton dispatcher or manager.
 * enterLivePage builds preload data from the lesson and course ids, shows a failure toast when it
 * cannot continue, and otherwise passes that data to MvpPageDispatcher. The other entry points
 * delegate straight away with no checks of their own. Every method first asks PatchProxy whether
 * the call is redirected through changeQuickRedirect and, when it is, returns without running its
 * own body.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomPre;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStat;
import com.baidu.homework.livecommon.baseroom.enterroom.step.PreEnterRoomStep;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.dashvaderdownload.GuardDownLoadDispatcher;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.playback.MvpPlayBackEntryHelper;
import com.dradenor.yike.mvp.playback.PlaybackEnterInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreSkinDownLoadManager;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.videorecord.VideoRecordHelper;
import com.dradenor.yike.screen.data.RoomDownInfoConverter;

import java.util.Map;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/IMvpService")
public class MvpEnterServiceImpl implements IMvpService {
    /**
     * Shared by all instances; PatchProxy reads it at the start of each method to decide whether
     * that method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void enterLivePage(final Activity activity, long courseId, long lessonId, String from, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), from, params}, this, changeQuickRedirect, false, 55426, new Class[]{Activity.class, Long.TYPE, Long.TYPE, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The time service may not be registered, so a null result just skips the enter-class
        // notification; it is sent before preload data is built, so it fires even when entry later
        // fails.
        ILiveTimeService iLiveTimeService = ServiceManager.getInstance().getService(ILiveTimeService.class);
        if (iLiveTimeService != null) {
            iLiveTimeService.onEnterClass();
        }
        // A null result means there is no usable preload data for this lesson and course; the
        // branch below turns it into the failure toast.
        RoomDownInfoList downInfoList = RoomDownInfoConverter.createPreloadData(courseId, lessonId);
        if (downInfoList == null && activity != null) {
            preEnter(activity, courseId, lessonId, from, params);
            return;
        }
        if (downInfoList != null) {
            // Debug toast reporting which container the preload data selects; it is reached only
            // when data exists.
            DebugUtil.debugToast(ContainerUtil.isUseContainer(downInfoList) ? "灰度开关打开，使用新容器" : "灰度开关关闭，使用旧容器");
        }
        // Either a missing activity or missing data ends in the same user-facing toast, with
        // nothing logged.
        if (downInfoList == null || activity == null) {
            enterError();
        } else {
            try {
                L.e("MvpLiveEntryHelper", "Preloading 请求成功，开始进入下载页...");
                // The destination status is pushed into the dispatcher before enterRoom, so the
                // dispatcher already holds it when the room entry runs.
                MvpPageDispatcher.getInstance().updateDestStatus(downInfoList.destStatus);
                MvpPageDispatcher.getInstance().enterRoom(activity, lessonId, courseId, downInfoList, from, 0);
            } catch (Exception e) {
                e.printStackTrace();
                L.e("MvpLiveEntryHelper", "enterLivePage exception = " + e.getMessage());
                enterError();
            }
        }
    }

    /**
     * With no room data cached for the lesson, the pre request loads it (init and preloading into
     * their caches) and the entry goes on from them; a failed or empty answer ends in the toast.
     */
    private void preEnter(final Activity activity, final long courseId, final long lessonId, final String from, final Map<String, Object> params) {
        StepInfo stepInfo = StepInfoCache.getInstance().getValue(courseId, lessonId);
        new PreEnterRoomStep(activity, stepInfo != null ? stepInfo : new StepInfo(courseId, lessonId), new DataCallback<EnterRoomPre>() {
            @Override
            public void onResult(EnterRoomPre result) {
                if (RoomDownInfoConverter.createPreloadData(courseId, lessonId) == null) {
                    enterError();
                } else {
                    enterLivePage(activity, courseId, lessonId, from, params);
                }
            }

            @Override
            public void onError(String errorMessage, NetError2 error) {
                L.e("MvpLiveEntryHelper", "pre: " + errorMessage);
                enterError();
            }
        }).start();
    }

    /**
     * The single failure toast used by enterLivePage for missing data, a missing activity or a
     * thrown exception.
     */
    private void enterError() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showToast((CharSequence) "教室初始化失败，请重试");
    }

    @Override
    public void enterMixRoomPage(final Activity activity, long courseId, long lessonId, String from, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), from, bundle}, this, changeQuickRedirect, false, 55428, new Class[]{Activity.class, Long.TYPE, Long.TYPE, String.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            MixPageDispatcher.getInstance().enterMixRoomDispatchPage(activity, courseId, lessonId, from);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike enterLivePage, a failure here shows no toast; it is only reported to the
            // enter-room statistics with the exception message.
            EnterRoomStat.reportError("enterMixRoomPage Exception:" + e.getMessage());
        }
    }

    /**
     * Not part of the service interface; it behaves like the six-argument overload but leaves the
     * net course and lesson ids unset on the builder.
     */
    public void enterPlayBackPage(Activity activity, long courseId, long lessonId, String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), from}, this, changeQuickRedirect, false, 55429, new Class[]{Activity.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PlaybackEnterInfo.InfoBuilder infoBuilder = new PlaybackEnterInfo.InfoBuilder(courseId, lessonId).setFrom(from);
        MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(activity, infoBuilder.build());
    }

    @Override
    public void enterPlayBackPage(Activity activity, long courseId, long lessonId, long netCourseId, long netLessonId, String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), new Long(netCourseId), new Long(netLessonId), from}, this, changeQuickRedirect, false, 55430, new Class[]{Activity.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        PlaybackEnterInfo.InfoBuilder infoBuilder = new PlaybackEnterInfo.InfoBuilder(courseId, lessonId).setNetCourseId(netCourseId).setNetLessonId(netLessonId).setFrom(from);
        MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(activity, infoBuilder.build());
    }

    @Override
    public void startPreLoad(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 55431, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts data preloading; stopPreLoad ends it, passing its flag through unchanged.
        GuardDownLoadDispatcher.getInstance().preLoadData(activity);
    }

    @Override
    public void startPreSkinLoad(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 55432, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        PreSkinDownLoadManager.getInstance().preLoadSkins(activity);
    }

    @Override
    public void stopPreSkinLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Counterpart of startPreSkinLoad; clears the skin manager's state.
        PreSkinDownLoadManager.getInstance().clear();
    }

    @Override
    public void stopPreLoad(int unLoadFlag) {
        if (PatchProxy.proxy(new Object[]{new Integer(unLoadFlag)}, this, changeQuickRedirect, false, 55434, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GuardDownLoadDispatcher.getInstance().stopPreLoadData(unLoadFlag);
    }

    @Override
    public void invokeWhenCourseInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clear expired recorded videos 5 seconds after course init
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            // The anonymous runnable has its own redirect field, checked when run executes on the
            // main thread.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55436, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the main looper 5000 ms after invokeWhenCourseInit returns, not at the
                // moment of the call.
                VideoRecordHelper.getInstance().clearExpiredVideos();
            }
        }, 5000L);
    }
}
