package com.baidu.homework.livecommon.baseroom;

import android.app.Activity;

/** A room screen as its fragment sees it: the room's data and the screen itself. */
public interface LoadMoreEvent {
    /** The data that the room was entered with; null when there is none. */
    Object getData();

    Activity getContext();
}
