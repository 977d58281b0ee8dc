package com.syronix.airclass.live.plugin.mic.micmembers.handsup;

import com.syronix.airclass.live.plugin.mic.common.MicParams;
import com.syronix.airclass.live.plugin.mic.micmembers.MicHandsUpAction;

import java.util.HashMap;

/**
 * The student's raised hand: raising it opens a mic session (the teacher's offer is taken only
 * while the hand is up), taking it down ends the session.
 */
public class HandsUpPresenter {
    public int signNo;
    public long msgId;
    private final MicParams micParams;
    private final MicHandsUpAction action;
    private int privilege;
    private boolean handsUpActive;
    private String sessionId;
    private HandsUpView view;

    public HandsUpPresenter(MicParams micParams, MicHandsUpAction action, int privilege, int signNo, long msgId) {
        this.micParams = micParams;
        this.action = action;
        this.privilege = privilege;
        this.signNo = signNo;
        this.msgId = msgId;
    }

    void setView(HandsUpView view) {
        this.view = view;
    }

    /** A student without the mic privilege can't raise a hand. */
    public boolean canHandsUp() {
        return privilege > 0;
    }

    public void startHandsUp() {
        if (handsUpActive || !canHandsUp()) {
            return;
        }
        handsUpActive = true;
        sessionId = micParams.mLessonId + "_" + micParams.userId + "_" + System.currentTimeMillis();
        action.onHandsUp(sessionId);
        refresh();
    }

    public void stopHandsUp(String from) {
        if (!handsUpActive) {
            return;
        }
        handsUpActive = false;
        action.onHandsDown(sessionId, from);
        refresh();
    }

    public boolean isHandsUpActive() {
        return handsUpActive;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The room's mic status may carry the student's privilege ("micPrivilege"). */
    public void updateParams(HashMap<String, String> status) {
        String value = status.get("micPrivilege");
        if (value != null) {
            try {
                privilege = Integer.parseInt(value);
            } catch (NumberFormatException ignored) {
                // the privilege stays as it was
            }
        }
        refresh();
    }

    public void updateStatus() {
        refresh();
    }

    public void refresh() {
        if (view != null) {
            view.render(handsUpActive, canHandsUp());
        }
    }
}
