/*
 * Re-pulls the open room's live stream while its lesson is on. initLessontatusTimer binds one
 * activity and video plugin to the shared instance and posts a check. Each check that finds status
 * 1 with no playing stream calls startLive with the last pulled address, then posts itself again.
 * release cancels the pending check and drops both references.
 */
package com.dradenor.yike.screen.plugin.video.util;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.log.LiveLog;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;

/**
 * Watches the open live room's stream while its lesson is on: every few seconds, a stream that has
 * stopped while the lesson's status is on (1) is pulled again from its address.
 */
public class ScreenLessonStatusTimer {
    /**
     * Ten seconds between checks; the first check also waits this long after init.
     */
    static final long CHECK_INTERVAL_MS = 10_000L;
    private static final ScreenLessonStatusTimer INSTANCE = new ScreenLessonStatusTimer();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LiveBaseActivity activity;
    private ScreenVideoPlayerPlugin videoPlugin;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            // The loop ends here: no further check is posted once the room is finishing or release
            // has cleared the fields; only a new init restarts it.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (videoPlugin.getLessonStatus() == 1 && !videoPlugin.isOnLive()) {
                LiveLog.log("live lesson is on but the stream stopped: pull it again");
                videoPlugin.startLive(ScreenVideoPlayerPlugin.mStreamUrl);
            }
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public static ScreenLessonStatusTimer getInstance() {
        return INSTANCE;
    }

    public void initLessontatusTimer(LiveBaseActivity activity, ScreenVideoPlayerPlugin videoPlugin) {
        // Release runs first so that a second init never leaves two checks posted on the shared
        // handler, and the old room is not held.
        release();
        this.activity = activity;
        this.videoPlugin = videoPlugin;
        handler.postDelayed(check, CHECK_INTERVAL_MS);
    }

    public void release() {
        handler.removeCallbacks(check);
        activity = null;
        videoPlugin = null;
    }
}
