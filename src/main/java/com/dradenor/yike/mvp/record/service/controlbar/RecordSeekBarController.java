/*
 * Finds the seek widget under the given view and decides from the init-room cache whether it
 * shows. It then feeds the widget the player's position divided by 1000. release drops the widget,
 * so later updates are skipped.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.widget.ViewFinder;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.record.widget.RecordSeekWidget;
import com.syronix.player.secondary.VideoListener;

/**
 * The seek bar of a recorded lesson's control bar: it follows the video's position, and a lesson
 * that plays as live (isliveConf type 1) keeps it hidden unless debugging shows it.
 */
public class RecordSeekBarController {
    private final long courseId;
    private final long lessonId;
    private RecordSeekWidget seekWidget;

    public RecordSeekBarController(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public void init(ViewGroup groundView) {
        // Any view that is a RecordSeekWidget matches; when none does, init stops here, so the bar
        // stays as laid out and no listener is added.
        seekWidget = (RecordSeekWidget) ViewFinder.find(groundView, view -> view instanceof RecordSeekWidget);
        if (seekWidget == null) {
            return;
        }
        TeachingInitroom data = InitRoomCache.getInstance().getValue(courseId, lessonId);
        // Integer.valueOf(1).equals compares false for a null type, so a lesson without the type,
        // or without cached room data, shows the bar.
        boolean playsAsLive = data != null && data.studentTplConf.styleConfigDTO.isliveConf != null
                && Integer.valueOf(1).equals(data.studentTplConf.styleConfigDTO.isliveConf.type);
        seekWidget.setVisibility(playsAsLive ? View.GONE : View.VISIBLE);
        IPlayControllerComponentService player = ComponentServiceManager.getInstance().getMarkedService(IPlayControllerComponentService.class);
        if (player != null) {
            player.addVideoListener(new VideoListener() {
                @Override
                public void onTimeUpdate(long position, boolean isSeek) {
                    // The check lets the listener outlive release without touching the dropped
                    // widget.
                    if (seekWidget != null) {
                        // Integer division drops the remainder: a position of 65400 shows as 65.
                        seekWidget.showPosition((int) (position / 1000));
                    }
                }
            });
        }
    }

    public void debugVisibleSeekBar() {
        // Shows the bar even for a lesson that plays as live.
        if (seekWidget != null) {
            seekWidget.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        seekWidget = null;
    }
}
