package com.dradenor.yike.mvp.video;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import com.syronix.player.stream.ScreenShotCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The video of a live room: the view of each stream on screen under its stream id, the own
 * camera's preview among them.
 */
public class MvpVideoPlayerPresenter {
    private final Map<String, SurfaceView> surfaceViews = new HashMap<>();
    private String ownStreamId;
    private MediaRecorder voiceRecorder;
    private MediaPlayer backgroundPlayer;
    private final Map<Integer, VideoListenerImpl> listeners = new HashMap<>();
    private final Handler levelHandler = new Handler(Looper.getMainLooper());
    private final Runnable levelPoll = new Runnable() {
        @Override
        public void run() {
            if (voiceRecorder == null) {
                return;
            }
            float level = voiceRecorder.getMaxAmplitude() * 100f / 32767;
            for (VideoListenerImpl listener : new ArrayList<>(listeners.values())) {
                listener.onSelfSoundLevel(ownStreamId, level);
            }
            levelHandler.postDelayed(this, 100);
        }
    };
    private int teacherPlayVolume = 100;
    private boolean localVideoMuted;
    protected boolean localAudioMuted;

    /** Takes the own camera's preview off: its view leaves and nothing is previewed. */
    public void stopPreview() {
        if (ownStreamId != null) {
            SurfaceView preview = surfaceViews.remove(ownStreamId);
            if (preview != null && preview.getParent() instanceof ViewGroup) {
                ((ViewGroup) preview.getParent()).removeView(preview);
            }
        }
    }

    /** Stops sending the own stream: the own voice is no longer listened to. */
    public void stopPublish() {
        ownStreamId = null;
        stopAudioListener(true);
    }

    /** Stops the own stream that fast mode sends. */
    public void stopFastModePublish() {
        stopPublish();
    }

    /** Turns the own video off (or on): the own preview is hidden while it is off. */
    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
        SurfaceView preview = ownStreamId == null ? null : surfaceViews.get(ownStreamId);
        if (preview != null) {
            preview.setVisibility(mute ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** Turns the own voice off (or on): while it is off the microphone is not listened to. */
    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
        if (mute) {
            stopAudioListener(true);
        }
    }

    /** The teacher's word in meeting mode: camera and microphone, 1 open and 0 closed. */
    public void updateCameraAndAudio(int cameraStatus, int micStatus) {
        muteLocalVideo(cameraStatus == 0);
        muteLocalAudio(micStatus == 0);
    }

    /** Tells the room's server that meeting mode turned the own stream's part (1 voice, 2 video) off or on. */
    public void uploadStatusByMeeting(boolean mute, int type) {
        NetRequest.request(AppContextHolder.getContext(), new MeetingStatusInput(ownStreamId, mute, type), new NetRequest.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, null);
    }

    /** The meeting status report: the own stream, the part (1 voice, 2 video) and whether it is off. */
    public static class MeetingStatusInput extends InputBase {
        public final String streamId;
        public final boolean mute;
        public final int type;

        MeetingStatusInput(String streamId, boolean mute, int type) {
            this.__aClass = String.class;
            this.__url = "/meeting/uploadStatus";
            this.__pid = "";
            this.__method = 1;
            this.streamId = streamId;
            this.mute = mute;
            this.type = type;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("streamId", streamId);
            params.put("mute", mute ? 1 : 0);
            params.put("type", type);
            return params;
        }
    }

    /** The view that shows the stream, or null when the stream is not on screen. */
    public SurfaceView findSurfaceViewBy(String streamId) {
        return surfaceViews.get(streamId);
    }

    /**
     * A picture of the own preview at the given size, saved as a JPEG in the app's cache; the
     * callback gets its path, or null when there is no preview or the copy fails.
     */
    public void takePreviewScreenShot(final int width, final int height, final ScreenShotCallback callback) {
        final SurfaceView preview = ownStreamId == null ? null : surfaceViews.get(ownStreamId);
        if (preview == null || width <= 0 || height <= 0) {
            callback.onScreenShot(null, width, height);
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        PixelCopy.request(preview, bitmap, result -> {
            String path = null;
            if (result == PixelCopy.SUCCESS) {
                File file = new File(preview.getContext().getCacheDir(), "preview_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                        path = file.getAbsolutePath();
                    }
                } catch (Exception ignored) {
                    // no picture: the callback gets null
                }
            }
            bitmap.recycle();
            callback.onScreenShot(path, width, height);
        }, new Handler(Looper.getMainLooper()));
    }

    /**
     * Records the microphone into outPath (AAC) while the background track plays, until
     * stopAudioListener. The engine's voice filter (highPass, in Hz) and mixing are not there: the
     * track is heard through the speaker. A background that can't be played leaves the voice alone.
     */
    public void startAudioListener(boolean publishVoice, String extParams, int highPass, String backgroundPath, String outPath) {
        stopAudioListener(publishVoice);
        try {
            backgroundPlayer = new MediaPlayer();
            backgroundPlayer.setDataSource(backgroundPath);
            backgroundPlayer.prepare();
            backgroundPlayer.start();
        } catch (Exception e) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
        voiceRecorder = new MediaRecorder();
        try {
            voiceRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            voiceRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            voiceRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            voiceRecorder.setOutputFile(outPath);
            voiceRecorder.prepare();
            voiceRecorder.start();
        } catch (Exception e) {
            voiceRecorder.release();
            voiceRecorder = null;
        }
    }

    /** Listens to the microphone: the listeners hear its level every 100 ms until stopAudioListener. */
    public void startAudioListener(boolean publishVoice, String extParams) {
        stopAudioListener(publishVoice);
        if (localAudioMuted) {
            return;
        }
        voiceRecorder = new MediaRecorder();
        try {
            voiceRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            voiceRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            voiceRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            voiceRecorder.setOutputFile(new File(System.getProperty("java.io.tmpdir"), "voice_level.m4a").getAbsolutePath());
            voiceRecorder.prepare();
            voiceRecorder.start();
            levelHandler.post(levelPoll);
        } catch (Exception e) {
            voiceRecorder.release();
            voiceRecorder = null;
        }
    }

    /** The teacher's volume (0 to 100) for the room's player, 0 while the student speaks. */
    public void setTeacherPlayVolume(int volume) {
        teacherPlayVolume = volume;
    }

    /** Adds a listener under its key, replacing the one there. */
    public void addListeners(int key, VideoListenerImpl listener) {
        listeners.put(key, listener);
    }

    public void removeListernr(int key) {
        listeners.remove(key);
    }

    public void stopAudioListener(boolean publishVoice) {
        levelHandler.removeCallbacks(levelPoll);
        if (voiceRecorder != null) {
            try {
                voiceRecorder.stop();
            } catch (RuntimeException ignored) {
                // stopped before any sound came: the file stays empty
            }
            voiceRecorder.release();
            voiceRecorder = null;
        }
        if (backgroundPlayer != null) {
            backgroundPlayer.release();
            backgroundPlayer = null;
        }
    }
}
