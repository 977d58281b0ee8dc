/*
 * Plays audio chunks through one ZmsAudioPlayer from the shared engine and turns its status codes
 * into IAudioPlayListener calls. initPlayAudio must come first: it releases any earlier player,
 * creates a new one and starts it with a status callback. appendPlayData then feeds chunks, and
 * pause and resume control playback. releasePlayAudioSpeak, also run from onDestroy, stops and
 * returns the player, after which every call is a no-op until the next init.
 */
package com.dradenor.yike.mvp.people;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.syronix.player.ZmsEngineHolder;
import com.dradenor.zms.avsource.ZmsAudioPlayer;
import com.dradenor.zms.engine_stream.ZmsEngine;

public final class AudioSpeakService extends AbsComponentService implements IAudioSpeakService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init, after release, or when the engine was missing at init.
     */
    private ZmsAudioPlayer audioPlayerPlay;
    private Logger logger = new Logger("TxPeopleSpeak", true);
    private final String TAG = "AudioSpeak";

    public AudioSpeakService(ControllerProvider controllerProvider) {
        super(controllerProvider);
    }

    public final Logger getL() {
        return this.logger;
    }

    public final void setL(Logger logger) {
        if (PatchProxy.proxy(new Object[]{logger}, this, changeQuickRedirect, false, 47918, new Class[]{Logger.class}, Void.TYPE).isSupported) {
            return;
        }
        this.logger = logger;
    }

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void initPlayAudio(final IAudioPlayListener iAudioPlayListener) {
        if (PatchProxy.proxy(new Object[]{iAudioPlayListener}, this, changeQuickRedirect, false, 47919, new Class[]{IAudioPlayListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Release first so that re-initialising never leaves a previous player running.
        releasePlayAudioSpeak();
        ZmsEngine engine = ZmsEngineHolder.getInstance().getEngine();
        if (engine != null) {
            this.audioPlayerPlay = engine.createAudioPlayer();
        }
        ZmsAudioPlayer zmsAudioPlayer = this.audioPlayerPlay;
        if (zmsAudioPlayer != null) {
            // The lambda binds this service and the listener passed here, so status events from
            // this player always go to that listener.
            zmsAudioPlayer.start(status -> onPlayerStatusChanged(this, iAudioPlayListener, status));
        }
    }

    /**
     * Maps status codes to listener calls. 0 logs start and calls startPlayAppendPeopleCall. 1
     * logs that playback finished and is waiting for data, then calls endPlayAppendPeopleCall. 2
     * calls endPlayErrorCall. 3 logs that all playback is done and calls endPlayPeopleCall. Any
     * other code is only logged.
     */
    private static void onPlayerStatusChanged(AudioSpeakService service, IAudioPlayListener iAudioPlayListener, int status) {
        // Static form of the guard: no instance and the static flag set, since this method has no
        // receiver.
        if (PatchProxy.proxy(new Object[]{service, iAudioPlayListener, new Integer(status)}, null, changeQuickRedirect, true, 47925, new Class[]{AudioSpeakService.class, IAudioPlayListener.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Status 0 skips every branch and reaches the start handling at the end.
        if (status != 0) {
            if (status == 1) {
                service.logger.d(service.TAG, "播放器状态: 播放完成，等待数据");
                iAudioPlayListener.endPlayAppendPeopleCall();
                return;
            } else if (status != 2) {
                // Unrecognised codes such as 4 are logged with their value and otherwise ignored;
                // status 3 falls past this check and ends the whole session.
                if (status != 3) {
                    service.logger.d(service.TAG, "播放器状态: " + status);
                    return;
                }
                service.logger.d(service.TAG, "播放器状态: 全部播放完成");
                iAudioPlayListener.endPlayPeopleCall();
                return;
            } else {
                service.logger.d(service.TAG, "播放器状态: 播放错误");
                iAudioPlayListener.endPlayErrorCall();
                return;
            }
        }
        service.logger.d(service.TAG, "播放器状态: 开始播放");
        iAudioPlayListener.startPlayAppendPeopleCall();
    }

    @Override
    public void appendPlayData(byte[] audioData, boolean isEnd) {
        if (PatchProxy.proxy(new Object[]{audioData, new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47920, new Class[]{byte[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ZmsAudioPlayer zmsAudioPlayer = this.audioPlayerPlay;
        if (zmsAudioPlayer != null) {
            // audioData must be non-null while a player exists; its full length is appended in one
            // call, and isEnd is passed through unchanged.
            zmsAudioPlayer.appendAudioData(audioData, audioData.length, isEnd);
        }
    }

    @Override
    public void pausePlayerAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZmsAudioPlayer zmsAudioPlayer = this.audioPlayerPlay;
        if (zmsAudioPlayer != null) {
            zmsAudioPlayer.pause();
        }
    }

    @Override
    public void resumePlayerAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZmsAudioPlayer zmsAudioPlayer = this.audioPlayerPlay;
        if (zmsAudioPlayer != null) {
            zmsAudioPlayer.resume();
        }
    }

    @Override
    public void releasePlayAudioSpeak() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZmsAudioPlayer zmsAudioPlayer = this.audioPlayerPlay;
        // Stops the player, returns it to the engine if one is still available, and clears the
        // field; a second call finds null and does nothing.
        if (zmsAudioPlayer != null) {
            if (zmsAudioPlayer != null) {
                zmsAudioPlayer.stop();
            }
            ZmsEngine engine = ZmsEngineHolder.getInstance().getEngine();
            if (engine != null) {
                engine.releaseAudioPlayer(this.audioPlayerPlay);
            }
            this.audioPlayerPlay = null;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 47924, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parent teardown runs before the player is released.
        super.onDestroy(owner);
        releasePlayAudioSpeak();
    }
}
