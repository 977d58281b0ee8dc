/*
 * Routes captured stream audio into the VoiceEvaluator while a page opened through openPage is
 * active. openPage takes the stream player from the activity's presenter, registers a fresh
 * AudioRecordCallback and starts the audio listener. The callback feeds each buffer to the
 * evaluator only while the recording flag is true. preload and stopAudioListening clear the flag
 * and detach the callback; before openPage has run, player is null, so they only clear the flag.
 * Only activities implementing IActivity are handled.
 */
package com.baidu.homework.download;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.livecommon.evaluate2.VoiceEvaluator;
import com.baidu.homework.service.IJSSDKService;
import com.syronix.player.stream.AudioRecordListener;
import com.syronix.player.stream.bean.SoundLevelInfo;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yk.js.util.YiKeJSLog;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/IJSSDKService")
public final class JSSDKServiceImpl implements IJSSDKService {

    private StreamPlayerController player;

    @Override
    public void init(Context context) {
        
    }
    
    /**
     * Gate that the callback reads for each buffer. It is true from openPage until preload or
     * stopAudioListening runs.
     */
    private boolean recording;
    private AudioRecordCallback audioListener;
    @Override
    public boolean canOpen(Activity context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return context instanceof IActivity;
    }

    @Override
    public void openPage(Activity context, String extParams) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        if ((context instanceof IActivity)) {
            // Detaches the previous callback from the previous player before the callback is
            // replaced, so the old callback cannot keep feeding audio alongside the new one.
            if (player != null) {
                player.removeAudioRecordListener(audioListener);
            }
            audioListener = new AudioRecordCallback(this);
            // The player can change between calls, so it is read again from the activity's
            // presenter each time. A null result skips every player call below.
            player = (StreamPlayerController) ((IActivity) context).getPresenter().getVideoPresenter();
            if (player != null) {
                player.removeAudioRecordListener(audioListener);
            }

            if (player != null) {
                player.addAudioRecordListener(audioListener);
            }
            recording = true;
            YiKeJSLog.INSTANCE.getLogF().d("JSSDKServiceImpl", "调用流媒体音频：" + MvpController.publishVoice);
            if (player != null) {
                player.startAudioListener(MvpController.publishVoice, extParams);
            }
        }
    }

    public static final class AudioRecordCallback implements AudioRecordListener {

        /**
         * Held weakly so that a registered callback does not keep the service reachable. Once the
         * reference is cleared, incoming audio is only logged.
         */
        private final WeakReference<JSSDKServiceImpl> serviceRef;

        public AudioRecordCallback(JSSDKServiceImpl impl) {
            serviceRef = new WeakReference<>(impl);
        }

        @Override
        public void onStartError(String errorText) {
            Intrinsics.checkParameterIsNotNull(errorText, "extParams");
            YiKeJSLog.INSTANCE.getLogF().e("JSSDKServiceImpl", "onStartError " + errorText);
            VoiceEvaluator voiceEvaluator = VoiceEvaluator.getInstance();
            if (voiceEvaluator != null) {
                voiceEvaluator.reportError(errorText);
            }
        }

        @Override
        public void onAudioRecordCallback(byte[] data, int sampleRate, int channelCount, int bitDepth, int audioType, String extParams) {
            Intrinsics.checkParameterIsNotNull(data, "data");
            Intrinsics.checkParameterIsNotNull(extParams, "extParams");
            JSSDKServiceImpl impl = serviceRef.get();
            // Buffers that arrive after recording is cleared, or after the service is gone, are
            // logged with their length and dropped.
            boolean b = (impl != null && impl.recording);
            if (b) {
                // Feeds the whole buffer starting at offset 0. sampleRate, channelCount, bitDepth
                // and audioType are not passed on.
                VoiceEvaluator.getInstance().feedStream(0, data, data.length);
            } else {
                YiKeJSLog.INSTANCE.getLogF().e("feed3stream", "可能是语音弹幕传流？ 暂不处理 " + data.length, 400);
            }
        }

        @Override
        public void onStartSucess() {
        }

        @Override
        public void onSelfSoundLevel(String streamId, float soundLevel) {
            Intrinsics.checkParameterIsNotNull(streamId, "streamId");
        }

        @Override
        public void onOthersSoundLevel(SoundLevelInfo[] zegoSoundLevelInfos) {
            Intrinsics.checkParameterIsNotNull(zegoSoundLevelInfos, "zegoSoundLevelInfos");
        }

    }
    @Override
    public void preload(Activity context) {
        if (!(context instanceof IActivity)) return;
        // The flag is cleared first, so any buffer delivered before the player stops is dropped
        // rather than fed to the evaluator.
        recording = false;
        if (player != null) {
            player.stopAudioListener(MvpController.publishVoice);
        }

        stopAudioListening();
    }

    public void stopAudioListening() {
        recording = false;
        if (player != null) {
            player.removeAudioRecordListener(audioListener);
        }
    }

    public static final Companion Companion = new Companion(null);
    
    public static final class Companion {
        private Companion() {
        }
        public Companion(DefaultConstructorMarker fi) {
            this();
        }
    }

}
