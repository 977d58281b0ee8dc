package com.syronix.airclass.live.process;

import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.syronix.airclass.resourcedown.ResourceDownManager;

/** The state of a live room's entry steps, which a student who leaves them starts over. */
public class LiveProcessState {

    /** Each entry page may be opened again, as may the download page and the room. */
    public static void reset() {
        MvpPageDispatcher.getInstance().release();
        ResourceDownManager.getInstance().reset();
    }
}
