package com.syronix.airclass.live.playback.util;

import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;

import java.util.ArrayList;
import java.util.List;

/** The playback screens that are open, so that a course page can close them. */
public class PlaybackUtil {
    private static final List<PlaybackBaseActivity> OPEN = new ArrayList<>();

    public static void onOpen(PlaybackBaseActivity activity) {
        OPEN.add(activity);
    }

    public static void onClose(PlaybackBaseActivity activity) {
        OPEN.remove(activity);
    }

    public static void closePlayback() {
        for (PlaybackBaseActivity activity : new ArrayList<>(OPEN)) {
            activity.finish();
        }
    }
}
