package com.syronix.airclass.live.playback.playcontrol;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.playback.base.PlaybackPageData;
import com.syronix.airclass.live.playback.playscreenui.PlaybackChatAdapter;
import com.syronix.airclass.live.playback.util.PlaybackChatUtil;

import java.util.ArrayList;

/**
 * The chat column of a split playback screen: a list with the given id in the chat layout that
 * shows the lesson's chat history, brought up to date each time the screen comes back.
 */
public class PlayBackChatPresenter implements IPresenter {
    private final LiveBaseActivity activity;
    private final PlaybackChatUtil chatUtil;
    private final PlaybackChatAdapter adapter;

    public PlayBackChatPresenter(LiveBaseActivity activity, ViewGroup chatUiLayout, int uiId, PlaybackPageData pageData) {
        this.activity = activity;
        ListView list = new ListView(activity);
        list.setId(uiId);
        list.setEnabled(false);
        chatUiLayout.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chatUtil = new PlaybackChatUtil(activity, pageData.courseId, pageData.lessonId, pageData.liveRoomId, pageData.classId, pageData.videoStartTime);
        adapter = new PlaybackChatAdapter(activity, new ArrayList<>(), R.layout.live_base_playback_chat_item_layout);
        list.setAdapter(adapter);
        chatUtil.loadMessages(0);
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
        adapter.setData(chatUtil.getMessages(Integer.MAX_VALUE), chatUtil.getDisplayOption());
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        chatUtil.release();
    }

    @Override
    public void finish() {
    }
}
