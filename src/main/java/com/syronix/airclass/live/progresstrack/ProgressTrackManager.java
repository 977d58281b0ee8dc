package com.syronix.airclass.live.progresstrack;

import android.content.Context;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Follows where the student is in a recorded lesson: the player's room registers its lesson under
 * a key, each step the student takes (a catalogue click, a pause, a drag) is tracked with its
 * second of the video, and uploadProgress reports the last one with the lessons it belongs to.
 */
public final class ProgressTrackManager {
    public static final LiveEvent PROGRESS = new LiveEvent("录播课学习进度", "E8A_PROGRESS");
    private static final ProgressTrackManager INSTANCE = new ProgressTrackManager();
    private final Map<String, long[]> lessons = new LinkedHashMap<>();
    private String[] last;

    private ProgressTrackManager() {
    }

    public static ProgressTrackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Context context, String key, long courseId, long lessonId, long liveRoomId) {
        lessons.put(key, new long[]{courseId, lessonId, liveRoomId});
    }

    public synchronized void unregister(Context context, String key) {
        lessons.remove(key);
    }

    /** The student's step at the second of the video; type -1 is a step of the student's own. */
    public synchronized void track(int type, int second, String action) {
        last = new String[]{"type", String.valueOf(type), "second", String.valueOf(second), "action", action};
    }

    /** A step that the student took with the player's controls. */
    public void trackAction(int type, int second, String action) {
        track(type, second, action);
    }

    /** Reports the step tracked last, once, for each registered lesson; nothing when none was tracked since. */
    public synchronized void uploadProgress() {
        if (last == null) {
            return;
        }
        for (long[] lesson : lessons.values()) {
            List<String> params = new ArrayList<>(Arrays.asList("courseId", String.valueOf(lesson[0]), "lessonId", String.valueOf(lesson[1]),
                    "liveRoomId", String.valueOf(lesson[2])));
            params.addAll(Arrays.asList(last));
            EventBus.sendEvent(PROGRESS, params.toArray(new String[0]));
        }
        last = null;
    }
}
