/*
 * Draws the member list into a vertical LinearLayout. The layout is created lazily inside the
 * callback's parent FrameLayout, by the first show or render that finds a parent. render rebuilds
 * every row on each call, reading mute state from the MicStateManager it is given. onDestroy
 * detaches the layout and forgets it, so a later show or render creates a new one.
 */
package com.syronix.airclass.live.plugin.mic.micmembers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.MicMemberModel;
import com.syronix.airclass.live.plugin.mic.common.MicMemberViewCallback;
import com.syronix.airclass.live.plugin.mic.common.MicParams;

import java.util.List;

/** The names of the students on the mic, one a line; a muted student's name is dimmed. */
public class MicMemberView {
    public boolean isMicing;
    private final MicMemberViewCallback callback;
    private LinearLayout listView;

    public MicMemberView(MicParams micParams, MicMemberViewCallback callback) {
        this.callback = callback;
    }

    public void setPresenter(MicMemberPresenter presenter) {
        presenter.setView(this);
    }

    private LinearLayout ensureListView() {
        FrameLayout parent = callback.getParentView();
        // While the callback returns no parent, this stays null and callers skip their work.
        if (listView == null && parent != null) {
            listView = new LinearLayout(parent.getContext());
            listView.setOrientation(LinearLayout.VERTICAL);
            parent.addView(listView);
        }
        return listView;
    }

    void show(boolean show) {
        LinearLayout list = ensureListView();
        if (list != null) {
            list.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    void render(List<MicMemberModel> members, MicStateManager state) {
        LinearLayout list = ensureListView();
        if (list == null) {
            return;
        }
        // Old rows are removed before new ones are added, so repeated renders don't duplicate
        // names.
        list.removeAllViews();
        for (MicMemberModel member : members) {
            TextView name = new TextView(list.getContext());
            name.setText(member.uname);
            name.setAlpha(state.isMuted(member.uid) ? 0.5f : 1f);
            list.addView(name);
        }
    }

    public void onDestroy() {
        if (listView != null && listView.getParent() instanceof FrameLayout) {
            ((FrameLayout) listView.getParent()).removeView(listView);
        }
        listView = null;
    }
}
