package com.syronix.airclass.live.plugin.mic.micmembers;

import com.baidu.homework.livecommon.log.LiveLog;

/** Logs one step of a mic session under its code (20001 hands up, 20004 mic starts, 20023 mic stops ...). */
public final class MicSignLogger {
    private MicSignLogger() {
    }

    public static void log(String sessionId, int code, String message, long userId, long lessonId) {
        LiveLog.d("MicSign session=" + sessionId + " code=" + code + " uid=" + userId + " lesson=" + lessonId + " " + message);
    }
}
