/*
 * Stand-in for the live stream player SDK (com.dradenor.streamplayer.StreamPlayer). The SDK is a
 * native player and renderer that no registry serves: this stand-in decodes and draws nothing. It
 * keeps the address it was told to pull, whether it plays and its buffer, so the app's code runs.
 */
package com.dradenor.streamplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Pulls one live stream into a view of the given container. */
public class StreamPlayer {
    private final LivePlayerCallback callback;
    private final View renderView;
    private String url;
    private boolean playing;
    private int maxBufferSeconds;
    private long startTime;

    private Util.WriteLogListener logListener;

    /** How a player of a playback page draws: the size of its second (avatar) view and decoding. */
    public static class Config {
        public final int secondWidth;
        public final int secondHeight;
        public final int bufferSeconds;
        public final int hardDecode;

        public Config(int secondWidth, int secondHeight, int bufferSeconds, int hardDecode) {
            this.secondWidth = secondWidth;
            this.secondHeight = secondHeight;
            this.bufferSeconds = bufferSeconds;
            this.hardDecode = hardDecode;
        }
    }

    /**
     * A player that draws the main video into mainView and the second one into secondView; when
     * mainView is a container the second view is placed in it.
     */
    public static StreamPlayer GetInstance(Context context, View mainView, View secondView, Config config) {
        if (mainView instanceof ViewGroup && secondView.getParent() == null) {
            ((ViewGroup) mainView).addView(secondView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        StreamPlayer player = new StreamPlayer(secondView);
        player.setMaxBufferTime(config.bufferSeconds);
        return player;
    }

    private StreamPlayer(View renderView) {
        this.callback = null;
        this.renderView = renderView;
    }

    public void setLogWriteListener(Util.WriteLogListener listener) {
        this.logListener = listener;
    }

    public StreamPlayer(Context context, ViewGroup container, LivePlayerCallback callback) {
        this.callback = callback;
        this.renderView = new View(context);
        container.addView(renderView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Starts pulling the stream at this address; without the native player no frame comes. */
    public void startPlay(String url) {
        if (logListener != null) {
            logListener.writeLog(1, "StreamPlayer", "startPlay " + url);
        }
        this.url = url;
        this.playing = true;
        this.startTime = System.currentTimeMillis();
    }

    public void stopPlay() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }

    public void setMaxBufferTime(int seconds) {
        maxBufferSeconds = seconds;
    }

    public int getMaxBufferTime() {
        return maxBufferSeconds;
    }

    /** The stream time played so far, in milliseconds. */
    public long getCurrentTimeStamp() {
        return playing ? System.currentTimeMillis() - startTime : 0L;
    }

    public View getRenderView() {
        return renderView;
    }

    public LivePlayerCallback getCallback() {
        return callback;
    }

    private boolean onMic;
    private String sdp;

    /** Pulls the room's live stream again, as after a mic session. */
    public void startLive(String url) {
        onMic = false;
        startPlay(url);
    }

    public void stopLive() {
        stopPlay();
    }

    /** Joins the teacher's mic session that this offer describes; no audio flows without the SDK. */
    public void updateSdp(String sdp) {
        this.sdp = sdp;
        onMic = true;
    }

    public boolean isOnMic() {
        return onMic;
    }

    public void stopMic() {
        onMic = false;
        sdp = null;
    }

    /** Mutes (or unmutes) the own microphone of the mic session; no audio flows without the SDK. */
    public void muteMic(boolean mute) {
    }

    public void logMicAction(String action, String detail) {
        if (logListener != null) {
            logListener.writeLog(1, "StreamPlayer", action + " " + detail);
        }
    }
}
