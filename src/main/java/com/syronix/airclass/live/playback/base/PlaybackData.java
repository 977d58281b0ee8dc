package com.syronix.airclass.live.playback.base;

/** The lesson a playback page shows and the screen mode it shows it in. */
public class PlaybackData {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SPLIT = 1;

    public long courseId;
    public long lessonId;
    /** MODE_NORMAL or MODE_SPLIT. */
    public int mode = MODE_NORMAL;

    /** Statistics are reported for a lesson only. */
    public boolean shouldReport() {
        return lessonId > 0;
    }
}
