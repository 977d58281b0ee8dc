package com.dradenor.yike.screen;

import android.app.Activity;

/** Finds the live room behind a screen: a page's action reaches its room through it. */
public class RoomCompatibleUtil {

    /** The room's presenter when the activity is a live room, otherwise null. */
    public static LiveRoomPresenter getRoomPresenter(Activity activity) {
        return activity instanceof LiveRoomActivity ? ((LiveRoomActivity) activity).getPresenter() : null;
    }

    /** The lesson's ids when the activity is a live room, otherwise null. */
    public static LiveRoomData getRoomData(Activity activity) {
        return activity instanceof LiveRoomActivity ? ((LiveRoomActivity) activity).getData() : null;
    }
}
