package com.baidu.homework.livecommon.baseroom.event;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The live room's events of its stream, reported with the lesson they happened in. */
public class LoadMoreEvent {
    /** The room's stream was pulled. */
    public static final LiveEvent PULL_STREAM = new LiveEvent("进教室拉流", "E8A_020");

    /** Reports the event with the lesson's ids and the given key/value pairs. */
    public static void report(LiveEvent event, long courseId, long lessonId, String... params) {
        List<String> values = new ArrayList<>(Arrays.asList("courseID", String.valueOf(courseId), "lessonID", String.valueOf(lessonId)));
        values.addAll(Arrays.asList(params));
        EventBus.sendEvent(event, values.toArray(new String[0]));
    }
}
