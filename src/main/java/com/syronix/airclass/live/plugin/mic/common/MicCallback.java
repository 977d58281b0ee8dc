package com.syronix.airclass.live.plugin.mic.common;

import android.view.View;
import android.widget.FrameLayout;

/** What the room does for the mic plug-in: where its views go, and the room's stream and state. */
public interface MicCallback {
    void addSplitScreenHandsView(View view);

    FrameLayout getMicMemberViewParentView();

    /** The student's mic privilege level as the room knows it. */
    int getPrivilegeInfo();

    void privilegeChange(int privilege);

    void finishMic(String sessionId);

    /** Closes (or reopens) the room's lowest layer, under the mic views. */
    void closeLowestLevel(boolean close);

    String getStreamUrl();

    boolean judgeIsLogout();

    /** 1 while the lesson is live. */
    int getLessonStatus();
}
