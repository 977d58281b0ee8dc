package com.dradenor.yike.mvp.plugin.tutor.data;

import java.io.Serializable;

/**
 * The tutor's (assistant teacher's) state, parsed from the data of signal 37011: whether the
 * tutor is online, the tutor's name, and the text pushed to the chat when the tutor comes online.
 */
public class TutorStateInfo implements Serializable {
    /** 1 when the tutor is online. */
    public int onlineStatus;
    public String assistantName;
    public String onlinePush;

    public boolean isOnline() {
        return onlineStatus == 1;
    }

    public String getAssistantName() {
        return assistantName;
    }

    public String getOnlinePush() {
        return onlinePush;
    }
}
