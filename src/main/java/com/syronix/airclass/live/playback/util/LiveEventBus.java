/*
 * Sends a statistics event with the caller's key-value params, appending the page's course and
 * lesson ids as two more pairs when data is given.
 */
package com.syronix.airclass.live.playback.util;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.syronix.airclass.live.playback.base.PlaybackData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Statistics events of the playback page, sent with the page's course and lesson. */
public class LiveEventBus {

    public static void post(LiveEvent event, PlaybackData data, String... params) {
        List<String> all = new ArrayList<>(Arrays.asList(params));
        if (data != null) {
            // For courseId 5 and lessonId 7 with params "from", "x", the event gets from, x,
            // courseId, 5, lessonId, 7; null data sends the params alone.
            all.addAll(Arrays.asList("courseId", String.valueOf(data.courseId), "lessonId", String.valueOf(data.lessonId)));
        }
        EventBus.sendEvent(event, all.toArray(new String[0]));
    }
}
