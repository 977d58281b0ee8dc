package com.dradenor.yike.screen.plugin.video;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.dradenor.streamplayer.StreamPlayer;
import com.dradenor.yike.screen.plugin.video.input.VideoPlayerRequester;
import com.dradenor.yike.screen.plugin.video.view.MaterialsFragment;
import com.dradenor.yike.screen.plugin.video.view.TeacherIconFragment;
import com.dradenor.yike.screen.plugin.videoui.ScreenLiveUiPlugin;
import com.syronix.airclass.R;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.syronix.airclass.live.report.StreamCdnHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's stream: it pulls the teacher's stream at the address the room names (or the CDN
 * signal switches to) into the courseware view, follows the lesson's status, moves to the next CDN
 * line when the stream fails and reports the player's events (VideoPlayerEvent).
 */
public class ScreenVideoPlayerPlugin extends BasePluginPresenter {
    /** The address of the stream that is pulled now. */
    public static String mStreamUrl = "";
    /** Buffer stalls within one playing stretch after which the student is told the network is weak. */
    private static final int WEAK_NETWORK_STALLS = 3;

    public Handler mHandler = new Handler(Looper.getMainLooper());
    private final MaterialsFragment materialsFragment;
    private final TeacherIconFragment teacherIconFragment;
    private final ScreenLiveUiPlugin uiPlugin;
    private final VideoPluginInfo mainData;
    private final VideoPlayerEvent playerEvent;
    private final ScreenVideoplayerParser parser;
    private StreamPlayer streamPlayer;
    private final List<String> cdnLines = new ArrayList<>();
    private int lessonStatus = -1;
    private int weakStalls;
    private long playStartTime;

    public ScreenVideoPlayerPlugin(MaterialsFragment materialsFragment, TeacherIconFragment teacherIconFragment, LiveBaseActivity activity,
                                   VideoPluginInfo mainData, VideoPlayerRequester requester, ScreenLiveUiPlugin uiPlugin) {
        super(activity);
        this.materialsFragment = materialsFragment;
        this.teacherIconFragment = teacherIconFragment;
        this.mainData = mainData;
        this.uiPlugin = uiPlugin;
        this.playerEvent = new VideoPlayerEvent(this, mainData, requester, activity);
        this.parser = new ScreenVideoplayerParser(this, mainData.lessonId);
        mStreamUrl = "";
        SignalMessageDispatcher.getInstance().addConsumer(parser);
    }

    /** Pulls the stream at this address (a new address replaces the one pulled before). */
    public void startLive(String streamUrl) {
        if (TextUtils.isEmpty(streamUrl)) {
            return;
        }
        FrameLayout container = materialsFragment.getStreamContainer();
        if (container == null) {
            LiveLog.log("live startLive before the courseware view is shown: " + streamUrl);
            return;
        }
        if (streamPlayer == null) {
            streamPlayer = new StreamPlayer(getActivity(), container, playerEvent);
        }
        mStreamUrl = streamUrl;
        if (!cdnLines.contains(streamUrl)) {
            cdnLines.add(0, streamUrl);
        }
        playStartTime = System.currentTimeMillis() / 1000;
        streamPlayer.startPlay(streamUrl);
    }

    /** Takes the CDN lines of the stream (a JSON list of addresses) and pulls the first. */
    public void updateMultiCdns(String json) {
        try {
            JSONArray lines = new JSONArray(json);
            cdnLines.clear();
            for (int i = 0; i < lines.length(); i++) {
                cdnLines.add(lines.getString(i));
            }
        } catch (JSONException e) {
            LiveLog.error("live updateMultiCdns " + json, e);
            return;
        }
        if (!cdnLines.isEmpty()) {
            startLive(cdnLines.get(0));
        }
    }

    /** Moves to the CDN line after the one pulled now; the reason is logged. */
    public void changeCDNLine(boolean restart, int reason) {
        LiveLog.log("live changeCDNLine reason " + reason);
        if (cdnLines.isEmpty()) {
            return;
        }
        int next = (cdnLines.indexOf(mStreamUrl) + 1) % cdnLines.size();
        if (restart) {
            startLive(cdnLines.get(next));
        } else {
            mStreamUrl = cdnLines.get(next);
        }
    }

    /** The lesson's status from the room's signals: 1 is on; on it the stream is pulled, after it stopped. */
    public void updateStatus(long timeStamp, int status, String restartTime) {
        LiveLog.log("live updateStatus " + status + " at " + timeStamp + " restart " + restartTime);
        lessonStatus = status;
        if (status == 1 && !isOnLive()) {
            startLive(mStreamUrl);
        } else if (status != 1 && isOnLive()) {
            stopLive();
        }
    }

    public int getLessonStatus() {
        return lessonStatus;
    }

    public boolean isOnLive() {
        return streamPlayer != null && streamPlayer.isPlaying();
    }

    public void stopLive() {
        stop("stopLive");
    }

    public void stop(String from) {
        LiveLog.log("live stop from " + from);
        if (streamPlayer != null) {
            streamPlayer.stopPlay();
        }
    }

    /** Ends the student's microphone link before the stream changes; this room links no microphone. */
    public void stopMic(String from) {
        LiveLog.log("live stopMic from " + from);
    }

    /** The stream's buffer follows the room's signal delay. */
    public void updateStreamPlayerMaxBuf(int seconds, String from) {
        LiveLog.log("live updateStreamPlayerMaxBuf " + seconds + " from " + from);
        if (streamPlayer != null) {
            streamPlayer.setMaxBufferTime(seconds);
        }
    }

    public long getCurrentMediaTimeStamp() {
        return streamPlayer == null ? 0L : streamPlayer.getCurrentTimeStamp();
    }

    /** The stream plays at this size: the room lays out its video anew. */
    public void updateLivePlay(int width, int height) {
        weakStalls = 0;
        uiPlugin.UpdateLiveUi(width, height);
    }

    public void notifyStudentCDNLog(int type, int useTime, boolean enabled) {
        notifyStudentCDNLog(type, useTime, enabled, null);
    }

    /** Reports a stream event of the pulled address to the CDN log, when the lesson turns it on. */
    public void notifyStudentCDNLog(int type, int useTime, boolean enabled, String desc) {
        if (!enabled) {
            return;
        }
        StreamCdnHelper.notifyStudentCdn(getActivity(), type, 0, playStartTime, playStartTime + useTime, mStreamUrl, desc);
    }

    /** A stall: after a few within one playing stretch the student is told the network is weak. */
    public void showNetWeakDialog() {
        weakStalls++;
        if (weakStalls == WEAK_NETWORK_STALLS) {
            ToastUtils.showToast(getActivity().getString(R.string.live_video_weak_network));
        }
    }

    public void resetWeakData() {
        weakStalls = 0;
    }

    public void showBufferingView() {
        materialsFragment.showBuffering(true);
    }

    public void dismissBufferingView() {
        materialsFragment.showBuffering(false);
    }

    public void hideTeacherSurface() {
        teacherIconFragment.showSurface(false);
    }

    public void showTeacherSurface() {
        teacherIconFragment.showSurface(true);
    }

    @Override
    public void release() {
        super.release();
        SignalMessageDispatcher.getInstance().removeConsumer(parser);
        playerEvent.onDestroy();
        stop("release");
        mHandler.removeCallbacksAndMessages(null);
    }
}
