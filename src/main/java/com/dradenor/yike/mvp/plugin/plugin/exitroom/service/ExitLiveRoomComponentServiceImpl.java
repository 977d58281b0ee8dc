/*
 * Wires the exit-room feature into one lesson's room. init loads RoomData2 for the course and
 * lesson to get the group id, builds a RoomExitInputer, and creates a RoomExitPlugin whose
 * requester finishes the host activity with a result. A RoomExitParser is then registered on the
 * plugin so 38001 signals reach dealWithExit. The parser and plugin are kept as fields so that
 * onDestroy can unregister the same parser instance.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom.service;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.data.model.RoomData2;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.RoomExitParser;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.RoomExitPlugin;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.input.RoomExitInputer;
import com.dradenor.yike.mvp.plugin.plugin.exitroom.input.RoomExitRequester;

/**
 * Implements the marker interface and exposes no methods of its own; all its work happens in the
 * constructor and onDestroy.
 */
@ServiceAlias(alias = "退出直播间")
public class ExitLiveRoomComponentServiceImpl extends AbsComponentService implements IExitLiveRoomComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RoomExitParser parser;
    private RoomExitPlugin plugin;

    public ExitLiveRoomComponentServiceImpl(ControllerProvider provider, long courseId, long lessonId) {
        super(provider);
        // Setup runs in the constructor, so the parser is registered as soon as the service
        // exists.
        init(courseId, lessonId);
    }

    private void init(long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 51747, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The provider's context must be a LiveBaseActivity, or this cast fails.
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        RoomData2 roomData2 = RoomData2.load(courseId, lessonId);
        // Needs loaded room data for this course and lesson with studentInfo and groupInfos
        // present; any null along this chain throws.
        long groupId = roomData2.studentInfo.groupInfos.groupId;
        RoomExitInputer inputer = new RoomExitInputer(activity, lessonId, courseId, groupId);
        plugin = new RoomExitPlugin(inputer, new RoomExitRequester() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // An empty resetRoom, so the reset step in dealWithExit has no effect for this
            // service.
            @Override
            public void resetRoom() {
            }

            @Override
            public void exitRoom() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51749, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The result is set only while the activity is still valid; the caller gets result
                // code 8713 with the lesson and course ids as extras, and then the activity
                // finishes.
                if (!ActivityUtil.isActivityInvalid(activity)) {
                    Intent intent = new Intent();
                    intent.putExtra("live_class_lesson_id", lessonId);
                    intent.putExtra("live_class_course_id", courseId);
                    activity.setResult(8713, intent);
                    activity.finish();
                }
            }
        });
        // The parser holds the plugin to call dealWithExit, and registering it on the plugin is
        // what routes signals to it.
        parser = new RoomExitParser(plugin);
        plugin.registerReceiver(parser);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 51748, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Unregistering the same parser stops further notices; the plugin is then dropped, so a
        // second onDestroy skips this step.
        if (plugin != null) {
            plugin.unRegisterReceiver(parser);
        }
        plugin = null;
    }
}
