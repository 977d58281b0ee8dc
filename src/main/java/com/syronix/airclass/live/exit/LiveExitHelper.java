package com.syronix.airclass.live.exit;

import com.syronix.airclass.live.common.LiveRoomState;

/** What leaving a live room by the student's own choice does before the room closes. */
public final class LiveExitHelper {
    private LiveExitHelper() {
    }

    /** No live room is open any more. */
    public static void onExit() {
        LiveRoomState.lessonId = -1;
        LiveRoomState.pauseState = 0;
    }
}
