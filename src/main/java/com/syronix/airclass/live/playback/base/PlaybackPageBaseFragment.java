package com.syronix.airclass.live.playback.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.roomstate.RoomStateManager;
import com.baidu.homework.player.callback.PlayerHolder;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.playback.playpageui.PlaybackPageUi;
import com.syronix.airclass.live.playback.playscreenui.PlaybackNormalScreenUi;
import com.syronix.airclass.live.playback.playscreenui.PlaybackScreenUi;
import com.syronix.airclass.live.playback.playscreenui.SplitScreenController;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;

import org.webrtc.SurfaceViewRenderer;

/**
 * The page of a playback screen: the video surface with its loading, error and cover views, and
 * over it the layout of the page's mode, the normal screen or the split screen with the avatar
 * video and the chat column. A screen layout is put in, bound, and given the player; switching
 * the mode releases it and puts in the other.
 */
public class PlaybackPageBaseFragment extends Fragment implements PlaybackPageUi {
    public ViewGroup playerContainer;
    public SurfaceViewRenderer surfaceRenderer;
    public final VideoSize videoSize = new VideoSize();
    private PlaybackPageData pageData;
    private ViewGroup uiContainer;
    private View loadingView;
    private View errorView;
    private ImageView coverImage;
    private PlaybackScreenUi screenUi;
    private PlayerHolder player;

    /** The size of the lesson's video, 16:9 until the player reports it. */
    public static class VideoSize {
        public int width = 16;
        public int height = 9;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_playback_page_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        pageData = ((PlaybackBaseActivity) requireActivity()).pageData;
        playerContainer = view.findViewById(R.id.fl_playback_player_container);
        surfaceRenderer = view.findViewById(R.id.vv_playback_main_video_view);
        uiContainer = view.findViewById(R.id.fl_playback_screen_ui_container);
        loadingView = view.findViewById(R.id.pb_playback_player_loading);
        errorView = view.findViewById(R.id.tv_playback_player_error);
        coverImage = view.findViewById(R.id.iv_playback_cover);
        setScreenMode(pageData.mode);
    }

    public View findViewById(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public LiveBaseActivity getLiveBaseActivity() {
        return (LiveBaseActivity) getActivity();
    }

    public PlaybackScreenUi getScreenUi() {
        return screenUi;
    }

    @Override
    public void setVideoSize(int w, int h) {
        videoSize.width = w;
        videoSize.height = h;
        if (pageData.mode == PlaybackData.MODE_SPLIT) {
            // the split screen's layout pass
            screenUi.onDestroy();
        }
    }

    @Override
    public void setScreenMode(int mode) {
        if (screenUi != null) {
            releaseScreen();
        }
        pageData.mode = mode;
        RoomStateManager.getInstance().setRoomState(mode == PlaybackData.MODE_SPLIT ? pageData : null);
        screenUi = mode == PlaybackData.MODE_SPLIT ? new SplitScreenController(this, pageData) : new PlaybackNormalScreenUi(this, pageData);
        screenUi.attachToContainer(uiContainer);
        // binds the layout's views and its chat
        screenUi.onPause();
        player = screenUi.initStreamPlayer();
        screenUi.setLayoutMode(0);
    }

    private void releaseScreen() {
        // releases what binding made
        screenUi.onResume();
        player.release();
        uiContainer.removeAllViews();
        playerContainer.removeAllViews();
    }

    @Override
    public void setChatEnabled(boolean enabled) {
        pageData.chatEnabled = enabled;
        setScreenMode(pageData.mode);
    }

    @Override
    public PlayerHolder getNormalScreenUi() {
        return player;
    }

    @Override
    public void showPlayerLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePlayerLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        screenUi.setSurfaceStatusListener(PlayerSurfaceStatusLayout.SurfaceStatusListener.STATUS_NO_NET);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
        screenUi.setSurfaceStatusListener(PlayerSurfaceStatusLayout.SurfaceStatusListener.STATUS_PLAYING);
    }

    @Override
    public ImageView getCoverImage() {
        return coverImage;
    }

    /** The chat was shown or hidden: its list is brought up to the play position. */
    public void onChatToggled() {
        screenUi.setLayoutMode(currentPositionSeconds());
    }

    /** A tap on the empty chat column shows the chat. */
    public void showChatInput() {
        if (!screenUi.isChatVisible()) {
            screenUi.toggleChat();
        }
    }

    private int currentPositionSeconds() {
        return (int) (player.getPlayer().getCurrentTimeStamp() / 1000L);
    }

    @Override
    public void onDestroyView() {
        if (screenUi != null) {
            releaseScreen();
            screenUi = null;
        }
        RoomStateManager.getInstance().setRoomState(null);
        super.onDestroyView();
    }
}
