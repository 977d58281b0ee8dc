package com.syronix.airclass.live.plugin.mic.micmembers;

import com.baidu.homework.livecommon.log.LiveLog;
import com.dradenor.streamplayer.StreamPlayer;

/** Reports why a mic session ended, into the stream player's log and the room log. */
public class MicLogReporter {
    private final StreamPlayer streamPlayer;

    public MicLogReporter(StreamPlayer streamPlayer) {
        this.streamPlayer = streamPlayer;
    }

    public void report(String reason, long courseId, String session, long classId, String teacherUid) {
        String detail = "[course=" + courseId + " session=" + session + " class=" + classId + " teacher=" + teacherUid + "] " + reason;
        if (streamPlayer != null) {
            streamPlayer.logMicAction("mic_end", detail);
        }
        LiveLog.d("MicLogReporter " + detail);
    }
}
