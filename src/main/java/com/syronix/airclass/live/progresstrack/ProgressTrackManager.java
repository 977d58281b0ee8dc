package com.syronix.airclass.live.progresstrack;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

/**
 * Follows where the student is in a recorded lesson: each step the student takes (a catalogue
 * click, a drag, a pause) is tracked with its second of the video, and uploadProgress reports the
 * last one tracked.
 */
public final class ProgressTrackManager {
    public static final LiveEvent PROGRESS = new LiveEvent("录播课学习进度", "E8A_PROGRESS");
    private static final ProgressTrackManager INSTANCE = new ProgressTrackManager();
    private String[] last;

    private ProgressTrackManager() {
    }

    public static ProgressTrackManager getInstance() {
        return INSTANCE;
    }

    /** The student's step at the second of the video; type -1 is a step of the student's own. */
    public synchronized void track(int type, int second, String action) {
        last = new String[]{"type", String.valueOf(type), "second", String.valueOf(second), "action", action};
    }

    /** Reports the step tracked last, once; nothing when none was tracked since. */
    public synchronized void uploadProgress() {
        if (last != null) {
            EventBus.sendEvent(PROGRESS, last);
            last = null;
        }
    }
}
