/*
 * Drives the control bar's clock from the player. start resets the display to 0 and registers a
 * listener on the room's play controller service. That listener writes each time update to the
 * text view until release.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import android.content.Context;
import android.widget.TextView;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.syronix.player.secondary.VideoListener;

/**
 * The clock of a recorded lesson: it shows where the lesson's video plays. A big reading book's
 * fake live shows it the same way, as the time the lesson has run.
 */
public class RecordLiveTimeManager extends AbsLiveTimerManager {
    private boolean released;
    private VideoListener videoListener;
    private IPlayControllerComponentService listenedPlayer;

    public RecordLiveTimeManager(Context context, TextView timeView, boolean isBigReadBookFakeLive, long courseId, long lessonId) {
        super(timeView);
    }

    @Override
    public void start() {
        showTime(0);
        released = false;
        IPlayControllerComponentService player = ComponentServiceManager.getInstance().getMarkedService(IPlayControllerComponentService.class);
        // Skipping a player that is already listened to keeps repeated start calls from adding the
        // same listener twice; a new player gets the same listener object.
        if (player != null && player != listenedPlayer) {
            if (videoListener == null) {
                videoListener = new VideoListener() {
                    @Override
                    public void onTimeUpdate(long position, boolean isSeek) {
                        if (!released) {
                            showTime(position);
                        }
                    }
                };
            }
            player.addVideoListener(videoListener);
            listenedPlayer = player;
        }
    }

    @Override
    public void release() {
        // Only raises the flag: the listener stays registered and just stops writing, and a later
        // start clears the flag again.
        released = true;
    }
}
