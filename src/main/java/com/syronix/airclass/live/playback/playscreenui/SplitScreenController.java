/*
 * Drives the split-screen playback layout: a main video surface, a small avatar video and a
 * right-hand chat column. The host calls attachToContainer to inflate the layout, then onPause to
 * bind the views, start the avatar player and set up chat. Chat comes either from a
 * PlayBackChatPresenter or from a local list fed by PlaybackChatUtil. Each size change of the root
 * reruns onDestroy, which resizes the areas from SplitScreenHelper and caches the result in
 * lastLayoutSize. onResume releases what onPause created, and initStreamPlayer needs the avatar
 * renderer that onPause bound.
 */
package com.syronix.airclass.live.playback.playscreenui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.homework.player.wrapper.PlayerWrapper;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.model.v1.Videomessage;
import com.baidu.homework.livecommon.event.EventKeys;
import com.baidu.homework.livecommon.helper.SplitScreenHelper;
import com.baidu.homework.livecommon.helper.VideoPlayerManager;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.widget.SizeChangeFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.playback.base.PlaybackPageBaseFragment;
import com.syronix.airclass.live.playback.base.PlaybackPageData;
import com.syronix.airclass.live.playback.playcontrol.PlayBackChatPresenter;
import com.syronix.airclass.live.playback.util.LiveEventBus;
import com.syronix.airclass.live.playback.util.PlaybackChatUtil;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;
import com.dradenor.streamplayer.StreamPlayer;
import com.dradenor.streamplayer.Util;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.SurfaceViewRenderer;

public class SplitScreenController implements PlaybackScreenUi {
    /**
     * Each method first asks PatchProxy with this field; when the result reports isSupported, the
     * method returns at once, or returns the supplied result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PlaybackPageData playbackInfo;
    private final PlaybackPageBaseFragment fragment;
    private View rightContainer;
    private View avatarVideoContainer;
    private SurfaceViewRenderer avatarVideoView;
    /**
     * Starts true and is flipped by toggleChat; the layout pass also passes it to
     * computeSplitScreen.
     */
    private boolean screenShown = true;
    private PlaybackChatAdapter chatAdapter;
    /**
     * Starts empty and is handed to the adapter; setLayoutMode later replaces it with the filtered
     * list.
     */
    private List<Videomessage.DataListItem.MsgListItem> messages = new ArrayList<>();
    private View loadingView;
    private ListView chatListView;
    private LinearLayout chatEmptyView;
    private LinearLayout splitVideoRoot;
    private PlaybackChatUtil chatMessageFilter;
    /**
     * Stays null until the first layout pass, so that first pass always applies its sizes.
     */
    private SplitScreenHelper.AvatarLayout lastLayoutSize;
    private PlayBackChatPresenter chatPresenter;


    /**
     * Only stores its arguments; no view is looked up until attachToContainer and onPause run.
     */
    public SplitScreenController(PlaybackPageBaseFragment fragment, PlaybackPageData data) {
        this.fragment = fragment;
        this.playbackInfo = data;
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 19142, new Class[]{ViewGroup.class}, Void.TYPE).isSupported)
            return;
        // The split layout is added to the given container, so the later findViewById calls in
        // onPause can only succeed after this.
        View.inflate(fragment.getContext(), R.layout.live_playback_screen_split_layout, container);
    }

    // Binds the split-screen views, the avatar video and either the chat presenter or the local chat list.
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19143, new Class[0], Void.TYPE).isSupported)
            return;
        View view = fragment.findViewById(R.id.scll_playback_split_root);
        ((SizeChangeFrameLayout) view).setSizeChangedListener(this::onSizeChanged);
        splitVideoRoot = (LinearLayout) fragment.findViewById(R.id.ll_playback_split_video_root);
        rightContainer = fragment.findViewById(R.id.rl_playback_right_container);
        avatarVideoContainer = fragment.findViewById(R.id.fl_playback_split_avatar_video_container);
        avatarVideoView = (SurfaceViewRenderer) fragment.findViewById(R.id.vv_playback_split_avatar_video_view);
        loadingView = fragment.findViewById(R.id.iv_playback_split_avatar_video_loading);
        // The avatar player is bound to this video id and renders into the avatar container.
        VideoPlayerManager.getInstance().setVideoId(playbackInfo.videoId).attach(fragment.getActivity(), (ViewGroup) avatarVideoContainer);
        // Exactly one chat path is set up: chatEnabled wins over onlyTeacherEnabled, and with
        // neither flag the list, filter and adapter stay null.
        if (playbackInfo.chatEnabled) {
            ViewGroup chatUiLayout = (ViewGroup) fragment.findViewById(R.id.fl_playback_video_view_container);
            chatPresenter = new PlayBackChatPresenter(fragment.getLiveBaseActivity(), chatUiLayout, R.id.fl_chat_ui_layout, playbackInfo);
            fragment.getLiveBaseActivity().addPresenter(PlayBackChatPresenter.class, chatPresenter);
        } else if (playbackInfo.onlyTeacherEnabled) {
            chatEmptyView = (LinearLayout) fragment.findViewById(R.id.tv_playback_split_chat_empty);
            chatEmptyView.setOnClickListener(this::onChatEmptyClick);
            chatMessageFilter = new PlaybackChatUtil(fragment.getActivity(), playbackInfo.courseId, playbackInfo.lessonId, playbackInfo.classId, playbackInfo.userId, playbackInfo.roomId);
            chatListView = (ListView) fragment.findViewById(R.id.list_playback_split_chat_message_list_view);
            chatAdapter = new PlaybackChatAdapter(fragment.getActivity(), messages, R.layout.live_base_playback_chat_item_layout);
            chatListView.setAdapter(chatAdapter);
            // The list is disabled, so its rows do not react to touch; scrolling is driven from
            // code in setLayoutMode and the toggle handler.
            chatListView.setEnabled(false);
            CheckBox onlyTeacherCheckBox = (CheckBox) fragment.findViewById(R.id.live_playback_only_show_teacher);
            onlyTeacherCheckBox.setOnCheckedChangeListener(this::onOnlyTeacherToggled);
            chatMessageFilter.setMode(0);
        }
    }

    /**
     * The four sizes are ignored; the layout pass reads the current sizes from the fragment and
     * the config itself.
     */
    private void onSizeChanged(int w, int h, int ow, int oh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(ow), new Integer(oh)}, this, changeQuickRedirect, false, 19153, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        onDestroy();
    }

    private void onChatEmptyClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19152, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        fragment.showChatInput();
    }

    /**
     * Registered only in the onlyTeacherEnabled branch, where the adapter, empty view and list are
     * created.
     */
    private void onOnlyTeacherToggled(CompoundButton compoundButton, boolean b) {
        if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19151, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported)
            return;
        chatAdapter.setTeacherOnly(b);
        if (b) {
            // Posts a CHAT_SWITCH event with open_status "1" when checked and "0" when unchecked,
            // then shows a toast for the new state.
            LiveEventBus.post(EventKeys.CHAT_SWITCH, playbackInfo, "open_status", "1");
            ToastUtils.show((CharSequence) "只看主讲/辅导老师的发言");
        } else {
            LiveEventBus.post(EventKeys.CHAT_SWITCH, playbackInfo, "open_status", "0");
            ToastUtils.show((CharSequence) "看全部消息");
        }
        // With at least one message the empty view is hidden and the list scrolls; otherwise the
        // empty view is shown.
        if (chatAdapter.getMessageCount() > 0) {
            chatEmptyView.setVisibility(View.GONE);
            chatListView.setSelection(chatListView.getCount() - 1);
        } else {
            chatEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSurfaceStatusListener(PlayerSurfaceStatusLayout.SurfaceStatusListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19144, new Class[]{PlayerSurfaceStatusLayout.SurfaceStatusListener.class}, Void.TYPE).isSupported)
            return;
        // Only STATUS_NO_NET shows the loading image and pauses the avatar player; every other
        // status hides it and resumes.
        if (listener == PlayerSurfaceStatusLayout.SurfaceStatusListener.STATUS_NO_NET) {
            loadingView.setVisibility(View.VISIBLE);
            VideoPlayerManager.getInstance().pause();
        } else {
            loadingView.setVisibility(View.GONE);
            VideoPlayerManager.getInstance().resume();
        }
    }

    // Recomputes the sizes of the avatar, right-hand and main video areas; skipped when nothing changed.
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19145, new Class[0], Void.TYPE).isSupported)
            return;
        // The result depends on screenShown, the fragment's video size and the configured avatar
        // size.
        SplitScreenHelper.AvatarLayout size = SplitScreenHelper.computeSplitScreen(screenShown, fragment.videoSize.width, fragment.videoSize.height,
                playbackInfo.config.avatarWidth, playbackInfo.config.avatarHeight);
        // Skips all four setLayoutParams calls when the new sizes equal the cached ones, which
        // avoids another layout round.
        if (lastLayoutSize != null && size.isSameAs(lastLayoutSize)) {
            return;
        }
        lastLayoutSize = size;
        ViewGroup.LayoutParams containerParams = avatarVideoContainer.getLayoutParams();
        if (containerParams == null) {
            containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Float sizes are truncated by the cast, so a teacherHeight of 180.9 gives a height of
        // 180.
        containerParams.height = (int) size.teacherHeight;

        avatarVideoContainer.setLayoutParams(containerParams);

        ViewGroup.LayoutParams chatParams = rightContainer.getLayoutParams();
        if (chatParams == null) {
            chatParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        chatParams.width = (int) size.teacherWidth;
        // A value of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so that case fills the parent;
        // any other offsetTop, such as 540.6, becomes a fixed height of 540.
        chatParams.height = ((int) size.offsetTop == -1) ? -1 : (int) size.offsetTop;
        rightContainer.setLayoutParams(chatParams);

        ViewGroup.LayoutParams surfaceParams = fragment.surfaceRenderer.getLayoutParams();
        if (surfaceParams == null) {
            surfaceParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The main surface gets the video width and the same offsetTop height as the right column,
        // so the two share one top band.
        surfaceParams.width = (size.videoWidth == -1) ? -1 : (int) size.videoWidth;
        surfaceParams.height = (size.offsetTop == -1) ? -1 : (int) size.offsetTop;
        fragment.surfaceRenderer.setLayoutParams(surfaceParams);

        ViewGroup.LayoutParams rootParams = splitVideoRoot.getLayoutParams();
        if (rootParams == null) {
            rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // rightEdge and bottomEdge size the split root; -1 again means MATCH_PARENT.
        rootParams.width = (size.rightEdge == -1) ? -1 : (int) size.rightEdge;
        rootParams.height = (size.bottomEdge == -1) ? -1 : (int) size.bottomEdge;
        splitVideoRoot.setLayoutParams(rootParams);
    }

    // Releases the chat list, the avatar renderer and the chat presenter.
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19146, new Class[0], Void.TYPE).isSupported)
            return;
        // Each resource is released at most once, and the null checks let this run even when
        // onPause took the other chat path.
        if (chatMessageFilter != null) {
            chatMessageFilter.release();
            chatMessageFilter = null;
        }
        if (chatListView != null) {
            chatListView.setAdapter(null);
        }
        chatAdapter = null;
        if (avatarVideoView != null) {
            avatarVideoView.release();
            avatarVideoView = null;
        }
        // The presenter is destroyed but its reference is kept.
        if (chatPresenter != null) {
            chatPresenter.onDestroy();
        }
    }


    @Override
    public void setLayoutMode(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, changeQuickRedirect, false, 19147, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        // Returns early before binding, on the chatEnabled path, or after release, since only the
        // onlyTeacherEnabled branch creates the filter.
        if (chatMessageFilter == null)
            return;
        // The filter builds a new list for the mode; the adapter gets it along with the filter's
        // teacher setting.
        messages = chatMessageFilter.filterMessages(mode);
        chatAdapter.setData(messages, chatMessageFilter.getTeacherFilter());
        if (chatAdapter.getMessageCount() > 0) {
            chatEmptyView.setVisibility(View.GONE);
            chatListView.setSelection(chatListView.getCount() - 1);
        } else {
            chatEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toggleChat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19148, new Class[0], Void.TYPE).isSupported)
            return;
        // Only visibility changes and an event log happen here; sizes change on the next layout
        // pass, which reads screenShown.
        screenShown = !screenShown;
        if (screenShown) {
            rightContainer.setVisibility(View.VISIBLE);
            avatarVideoView.setVisibility(View.VISIBLE);
            EventLogger.logEvent("LIVE_REPLAY_THREE_SPLIT_SCREEN_SHOWED", new String[]{"lessonId", playbackInfo.lessonId + ""});
        } else {
            rightContainer.setVisibility(View.GONE);
            avatarVideoView.setVisibility(View.GONE);
            EventLogger.logEvent("LIVE_REPLAY_THE_NOTE_SHOWED", new String[]{"lessonId", playbackInfo.lessonId + ""});
        }
    }

    @Override
    public boolean isChatVisible() {
        return screenShown;
    }

    @Override
    public PlayerWrapper initStreamPlayer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19149, new Class[0], PlayerWrapper.class);
        if (result.isSupported)
            return (PlayerWrapper) result.result;
        // The player renders into the fragment's main surface and into avatarVideoView, so onPause
        // must have bound that view first.
        StreamPlayer player = StreamPlayer.GetInstance(fragment.getActivity(), fragment.surfaceRenderer, avatarVideoView,
                PlayerWrapper.createOptions(playbackInfo.config.avatarWidth, playbackInfo.config.avatarHeight, 0, playbackInfo.config.hardDecodeSwitch));
        player.setLogWriteListener(new Util.WriteLogListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void writeLog(int level, String tag, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(level), tag, msg}, this, changeQuickRedirect, false, 19154, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported)
                    return;
                // Every player log line goes to the shared logger at error level, whatever its
                // level.
                PlaybackNormalScreenUi.logger.e(tag, msg);
            }
        });
        return new PlayerWrapper(fragment.getActivity(), player);
    }

    // Right edge of the split video area, or 0 before it is bound.
    @Override
    public int getLayoutMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19150, new Class[0], Integer.TYPE);
        if (result.isSupported)
            return (Integer) result.result;
        // getRight is in pixels relative to the parent and is also 0 until the view has been laid
        // out.
        return null != splitVideoRoot ? splitVideoRoot.getRight() : 0;
    }
}
