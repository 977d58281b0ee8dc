/*
 * Opens and closes the teaching playback screens. startTeaching and startPlayback both mark class
 * entry on the live time service and build an intent for LivePlaybackActivity or
 * LivePlaybackUrlActivity. Each then adds the video maps and start time as extras and launches.
 * From an Activity the launch waits until PermissionUtils reports the permission granted; from any
 * other context it happens at once with replaced flags. closeTeaching goes through PlaybackUtil,
 * and any PlaybackBaseActivity counts as teaching on screen.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.livecommon.baseroom.enterroom.permission.PermissionUtils;
import com.baidu.homework.livecommon.model.PlayInfo;
import com.baidu.homework.router.service.TeachingUIService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.playback.LivePlaybackActivity;
import com.syronix.airclass.live.playback.LivePlaybackUrlActivity;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.airclass.live.playback.util.PlaybackUtil;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.videomap.VideomapIntentHelper;
import com.dradenor.yike.screen.LiveRoomActivity;

import java.util.ArrayList;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/TeachingUIService")
public class TeachingUIServiceImpl implements TeachingUIService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void closeTeaching() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closing goes entirely through PlaybackUtil and needs no Activity.
        PlaybackUtil.closePlayback();
    }

    @Override
    public boolean isTeachingShowing(Activity activity) {
        return activity instanceof PlaybackBaseActivity;
    }

    @Override
    public boolean canShowTeaching(Activity activity) {
        // Always false, whatever Activity is passed.
        return false;
    }

    /** An open playback closes before another one opens. */
    @Override
    public boolean closeLinkMicDetailPageWhenExit(Activity activity) {
        return isTeachingShowing(activity);
    }

    /** The live room closes before a playback opens. */
    @Override
    public boolean closeLiveWhenExit(Activity activity) {
        return activity instanceof LiveRoomActivity;
    }

    @Override
    public void startTeaching(final Context context, int service, long courseId, long classId, boolean openCourse, boolean isTeacher, ArrayList<Videomap> videoMap, String from, int grade, int courseType, long startTime, String classType, int isMvp, int playType, int classMode) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(service), new Long(courseId), new Long(classId), new Byte(openCourse ? (byte) 1 : (byte) 0), new Byte(isTeacher ? (byte) 1 : (byte) 0), videoMap, from, new Integer(grade), new Integer(courseType), new Long(startTime), classType, new Integer(isMvp), new Integer(playType), new Integer(classMode)}, this, changeQuickRedirect, false, 22148, new Class[]{Context.class, Integer.TYPE, Long.TYPE, Long.TYPE, Boolean.TYPE, Boolean.TYPE, ArrayList.class, String.class, Integer.TYPE, Integer.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Entry is recorded before the permission check, so it is recorded even when the granted
        // callback never runs and nothing is launched.
        ILiveTimeService iLiveTimeService = ServiceManager.getInstance().getService(ILiveTimeService.class);
        if (iLiveTimeService != null) {
            iLiveTimeService.onEnterClass();
        }
        final Intent intent = LivePlaybackActivity.createIntent(context, service, classMode, courseId, classId, openCourse, isTeacher, from, grade, courseType, playType);
        // The video maps are attached with the INPUT_VIDEO_MAP and INPUT_BUNDLE keys, the same key
        // pair startPlayback uses.
        VideomapIntentHelper.putVideomaps(videoMap, intent, "INPUT_VIDEO_MAP", "INPUT_BUNDLE");
        intent.putExtra("startTime", startTime);
        // classType is stored under the liveRoomId key.
        intent.putExtra("liveRoomId", classType);
        intent.putExtra("isMvp", isMvp);
        intent.putExtra("playType", playType);
        // context and intent are final so the anonymous listener can launch with them later.
        if (context instanceof Activity) {
            PermissionUtils.checkPermission((Activity) context, new PermissionUtils.PermissionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionGranted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22151, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // On the Activity path the launch happens only through this callback.
                    context.startActivity(intent);
                }
            });
        } else {
            // setFlags replaces, rather than adds to, any flags the intent already carried.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void startPlayback(final Context context, PlayInfo playInfo, boolean isTeacher, boolean isQuestionAnswer, ArrayList<Videomap> videoMap, String from, int playType, long startTime) {
        if (PatchProxy.proxy(new Object[]{context, playInfo, new Byte(isTeacher ? (byte) 1 : (byte) 0), new Byte(isQuestionAnswer ? (byte) 1 : (byte) 0), videoMap, from, new Integer(playType), new Long(startTime)}, this, changeQuickRedirect, false, 22149, new Class[]{Context.class, PlayInfo.class, Boolean.TYPE, Boolean.TYPE, ArrayList.class, String.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ILiveTimeService iLiveTimeService = ServiceManager.getInstance().getService(ILiveTimeService.class);
        if (iLiveTimeService != null) {
            iLiveTimeService.onEnterClass();
        }
        // Unlike startTeaching, no liveRoomId, isMvp or playType extras are added here; playType
        // only goes into createIntent.
        final Intent intent = LivePlaybackUrlActivity.createIntent(context, playInfo, isTeacher, isQuestionAnswer, from, playType);
        VideomapIntentHelper.putVideomaps(videoMap, intent, "INPUT_VIDEO_MAP", "INPUT_BUNDLE");
        intent.putExtra("startTime", startTime);
        if (context instanceof Activity) {
            PermissionUtils.checkPermission((Activity) context, new PermissionUtils.PermissionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionGranted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22152, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        } else {
            // This is the same non-Activity launch as in startTeaching, with all earlier intent
            // flags replaced.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
