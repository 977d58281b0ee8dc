/*
 * Builds the normal (non-fullscreen) playback screen. attachToContainer inflates the layout and
 * sizes the video area from a 16:9 split-screen computation. onPause binds the chat views, creates
 * the PlaybackChatUtil and adapter, and starts loading messages when chat is enabled. toggleChat
 * and setLayoutMode use the fields onPause sets, so they need it to have run first.
 * initStreamPlayer creates a renderer and a StreamPlayer and wraps them in a PlayerHolder.
 */
package com.syronix.airclass.live.playback.playscreenui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.Videomessage;
import com.baidu.homework.livecommon.helper.SplitScreenHelper;
import com.baidu.homework.player.callback.PlayerHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.playback.base.PlaybackPageData;
import com.syronix.airclass.live.playback.base.PlaybackPageBaseFragment;
import com.syronix.airclass.live.playback.util.PlaybackChatUtil;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;
import com.syronix.common.logger.Logger;
import com.dradenor.streamplayer.StreamPlayer;
import com.dradenor.streamplayer.Util;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.SurfaceViewRenderer;

public class PlaybackNormalScreenUi implements PlaybackScreenUi {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PlaybackChatAdapter chatAdapter;
    private View chatLayout;
    private ListView chatListView;
    /**
     * The messages shown; setLayoutMode replaces this list with the one from chatUtil.
     */
    List<Videomessage.DataListItem.MsgListItem> chatMessages = new ArrayList<>();
    PlaybackChatUtil chatUtil;
    /**
     * Starts false, which matches onPause hiding chatLayout.
     */
    private boolean chatVisible = false;
    private TextView emptyChatText;
    private PlaybackPageBaseFragment fragment;
    private View messageHolderView;
    private PlaybackPageData pageData;
    private SurfaceViewRenderer surfaceRenderer;
    /**
     * Shared by all instances; every player log line ends up here at error level.
     */
    public static Logger logger = new Logger("stream", true);

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }

    /**
     * This mode ignores surface status events.
     */
    @Override
    public void setSurfaceStatusListener(PlayerSurfaceStatusLayout.SurfaceStatusListener surfaceStatusListener) {
    }

    public PlaybackNormalScreenUi(PlaybackPageBaseFragment fragment2, PlaybackPageData pageData2) {
        this.fragment = fragment2;
        this.pageData = pageData2;
    }

    @Override
    public void attachToContainer(ViewGroup uiContainer) {
        if (PatchProxy.proxy(new Object[]{uiContainer}, this, changeQuickRedirect, false, 19121, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing uiContainer as root attaches the inflated layout to it, so the ids below resolve
        // through the fragment.
        View.inflate(this.fragment.getContext(), R.layout.live_playback_screen_normal_layout, uiContainer);
        View videoRoot = this.fragment.findViewById(R.id.fl_playback_normal_video_root);
        // Splits the screen for a 16:9 video using the avatar size from the lesson config; the
        // video root then takes offsetTop as its height and videoWidth as its width.
        SplitScreenHelper.AvatarLayout avatarLayout = SplitScreenHelper.computeSplitScreen(true, 16, 9, this.pageData.lessonConfig.avatarWidth, this.pageData.lessonConfig.avatarHeight);
        ViewGroup.LayoutParams layoutParams = videoRoot.getLayoutParams();
        if (layoutParams == null) {
            // Both sizes are overwritten below.
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The int cast drops any fraction, for example 202.5 becomes 202.
        layoutParams.height = (int) avatarLayout.offsetTop;
        layoutParams.width = (int) avatarLayout.videoWidth;
        videoRoot.setLayoutParams(layoutParams);
    }

    /**
     * Binds the chat views and builds the chat helpers, and leaves the chat panel hidden.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19122, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.chatLayout = this.fragment.findViewById(R.id.ll_playback_normal_chat_layout);
        this.chatLayout.setVisibility(View.GONE);
        this.messageHolderView = this.fragment.findViewById(R.id.playback_normal_message_holder_view);
        // Tapping the holder closes the chat directly; unlike toggleChat, it does not call
        // fragment.onChatToggled.
        this.messageHolderView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19126, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                PlaybackNormalScreenUi.this.chatVisible = false;
                PlaybackNormalScreenUi.this.chatLayout.setVisibility(View.GONE);
            }
        });
        this.emptyChatText = (TextView) this.fragment.findViewById(R.id.tv_playback_normal_chat_empty);
        PlaybackPageData playbackPageData = this.pageData;
        this.chatUtil = new PlaybackChatUtil(this.fragment.getActivity(), playbackPageData.courseId, playbackPageData.lessonId, playbackPageData.liveRoomId, playbackPageData.classId, playbackPageData.videoStartTime);
        this.chatListView = (ListView) this.fragment.findViewById(R.id.list_playback_normal_chat_message_list_view);
        // The adapter starts out backed by the chatMessages list; later refreshes go through
        // updateMessages.
        this.chatAdapter = new PlaybackChatAdapter(this.fragment.getContext(), this.chatMessages, R.layout.live_base_playback_chat_item_layout_old);
        this.chatListView.setAdapter(this.chatAdapter);
        // A disabled ListView does not react to touches on its rows.
        this.chatListView.setEnabled(false);
        // Messages are fetched only when chat is enabled for the page; otherwise chatUtil holds
        // none.
        if (this.pageData.chatEnabled) {
            this.chatUtil.loadMessages(0);
        }
    }

    /**
     * Only acts while chat is visible. It takes chatUtil's messages for this layout and sets the
     * empty text to blank when there are messages, or to the placeholder string otherwise. It then
     * refreshes the adapter with the display option and scrolls to the last row.
     */
    @Override
    public void setLayoutMode(int layout) {
        if (PatchProxy.proxy(new Object[]{new Integer(layout)}, this, changeQuickRedirect, false, 19123, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.chatVisible) {
            this.chatMessages = this.chatUtil.getMessages(layout);
            if (this.chatMessages.size() > 0) {
                this.emptyChatText.setText("");
            } else {
                this.emptyChatText.setText(R.string.live_ui_playback_chat_empty_text);
            }
            this.chatAdapter.updateMessages(this.chatMessages, this.chatUtil.getDisplayOption());
            ListView listView = this.chatListView;
            listView.setSelection(listView.getCount() - 1);
        }
    }

    /**
     * Flips both the visibility and the flag, then notifies the fragment, so the fragment sees the
     * new state through isChatVisible.
     */
    @Override
    public void toggleChat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.chatVisible) {
            this.chatLayout.setVisibility(View.GONE);
            this.chatVisible = false;
        } else {
            this.chatLayout.setVisibility(View.VISIBLE);
            this.chatVisible = true;
        }
        this.fragment.onChatToggled();
    }

    @Override
    public boolean isChatVisible() {
        return this.chatVisible;
    }

    /**
     * Always 0 here, whatever was passed to setLayoutMode.
     */
    @Override
    public int getLayoutMode() {
        return 0;
    }

    /**
     * Creates a new SurfaceViewRenderer on each call and gets a StreamPlayer for the fragment's
     * playerContainer. Its config takes the hard-decode switch from the lesson config.
     */
    @Override
    public PlayerHolder initStreamPlayer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19125, new Class[0], PlayerHolder.class);
        if (result.isSupported) {
            return (PlayerHolder) result.result;
        }
        this.surfaceRenderer = new SurfaceViewRenderer(this.fragment.getContext());
        StreamPlayer player = StreamPlayer.GetInstance(this.fragment.getContext(), this.fragment.playerContainer, this.surfaceRenderer, PlayerHolder.createPlayerConfig(0, 0, 0, this.pageData.lessonConfig.hardDecodeSwitch));
        player.setLogWriteListener(new Util.WriteLogListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void writeLog(int level, String tag, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(level), tag, message}, this, changeQuickRedirect, false, 19127, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The level argument is ignored, so every line is logged as an error.
                PlaybackNormalScreenUi.logger.e(tag, message);
            }
        });
        return new PlayerHolder(this.fragment.getActivity(), player);
    }
}
