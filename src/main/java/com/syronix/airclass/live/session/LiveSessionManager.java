package com.syronix.airclass.live.session;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.StepCache;

/** The AI room's session: the room info and entry steps that the room's entry kept in memory. */
public final class LiveSessionManager {
    private LiveSessionManager() {
    }

    /** Ends the session on leaving the room: what the entry kept in memory is forgotten. */
    public static void clear() {
        RoomInfoCache.INSTANCE.clearMemory();
        StepCache.INSTANCE.clearMemory();
    }
}
