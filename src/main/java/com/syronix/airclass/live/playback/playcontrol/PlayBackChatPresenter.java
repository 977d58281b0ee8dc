/*
 * Adds a chat column to a split-screen layout and hands its id to a PlaybackChatUIPlugin; each
 * show/hide callback from the plugin flips the column's visibility. The presenter's only lifecycle
 * work is releasing the plugin on destroy.
 */
package com.syronix.airclass.live.playback.playcontrol;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.log.LiveLog;
import com.syronix.airclass.live.playback.base.PlaybackPageData;
import com.syronix.airclass.live.playback.playscreenui.ChatUiCallback;
import com.syronix.airclass.live.playback.playscreenui.PlaybackChatUIPlugin;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;

import java.util.Arrays;

/**
 * The chat room of a split playback screen: a column with the given id in the chat layout, into
 * which PlaybackChatUIPlugin puts the room's chat fragment; the chat's show/hide folds the column.
 */
public class PlayBackChatPresenter implements IPresenter {
    private final LiveBaseActivity activity;
    private final PlaybackChatUIPlugin chatPlugin;

    public PlayBackChatPresenter(LiveBaseActivity activity, ViewGroup chatUiLayout, int uiId, PlaybackPageData pageData) {
        this.activity = activity;
        // The column gets its id and is attached, filling chatUiLayout, before the plugin is
        // built, so uiId already names a view in the layout when the plugin receives it.
        FrameLayout column = new FrameLayout(activity);
        column.setId(uiId);
        chatUiLayout.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chatPlugin = new PlaybackChatUIPlugin(activity, uiId, pageData, new ChatUiCallback() {
            @Override
            public void onChatShowAndHide() {
                // A new FrameLayout starts VISIBLE, so the first call hides it and the second
                // shows it again; any state other than VISIBLE, INVISIBLE included, turns into
                // VISIBLE.
                column.setVisibility(column.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onChatFragmentReady(ChatRoomFragment fragment, int[] region) {
                // The region is only logged, and the fragment is not kept.
                LiveLog.d("playback chat room ready at " + Arrays.toString(region));
            }
        });
    }

    @Override
    public void init() {
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Only this hook does work; init, onStart, onResume, onPause, onStop and finish are empty.
        chatPlugin.release();
    }

    @Override
    public void finish() {
    }
}
