/*
 * Edits the member list and mute map held by the MicStateManager singleton, then re-renders
 * through the attached MicMemberView after each change. The state lives in the singleton, so every
 * presenter instance reads and edits the same list. refreshView does nothing until setView is
 * called, which MicMemberView.setPresenter does, and nothing while the activity is finishing.
 * updateStatus ignores its map and only re-renders.
 */
package com.syronix.airclass.live.plugin.mic.micmembers;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.MicMemberModel;
import com.syronix.airclass.live.plugin.mic.common.MicParams;

import java.util.HashMap;
import java.util.Iterator;

/** Keeps the list of students on the mic (in MicStateManager) and has the member view show it. */
public class MicMemberPresenter {
    private final Activity activity;
    private final MicStateManager state = MicStateManager.getInstance();
    private MicMemberView view;

    public MicMemberPresenter(MicParams micParams, Activity activity) {
        this.activity = activity;
    }

    void setView(MicMemberView view) {
        this.view = view;
    }

    /** A student already on the list is not added twice. */
    public void addMember(MicMemberModel member) {
        for (MicMemberModel m : state.getMicList()) {
            // Members match by uid, so a second model with an existing uid is dropped.
            if (m.uid == member.uid) {
                return;
            }
        }
        state.getMicList().add(member);
        refreshView();
    }

    public void removeMember(MicMemberModel member) {
        // An iterator allows removal while walking the list. Every entry with the uid is removed,
        // not just the first.
        Iterator<MicMemberModel> it = state.getMicList().iterator();
        while (it.hasNext()) {
            if (it.next().uid == member.uid) {
                it.remove();
            }
        }
        refreshView();
    }

    public void removeAllMembers() {
        state.clearMicList();
        refreshView();
    }

    /** 1 mutes the student, 0 lets them speak again. */
    public void setMemberMuted(long uid, int mute) {
        state.setMuted(uid, mute);
        refreshView();
    }

    /**
     * Clears only the mute map; the member list stays as it is.
     */
    public void clearState() {
        state.resetState();
        refreshView();
    }

    public void updateStatus(HashMap<String, String> status) {
        refreshView();
    }

    public void showAll() {
        if (view != null) {
            view.show(true);
        }
    }

    public void hideAll() {
        if (view != null) {
            view.show(false);
        }
    }

    public void refreshView() {
        if (view != null && activity != null && !activity.isFinishing()) {
            view.render(state.getMicList(), state);
        }
    }
}
