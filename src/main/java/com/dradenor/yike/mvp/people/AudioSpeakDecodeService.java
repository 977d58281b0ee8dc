/*
 * Runs an audio player in decoder mode and hands its decoded output to the virtual-person speak
 * service. initDecoderAudio must run first. It tears down any earlier player, creates one from the
 * shared ZmsEngine, fetches ITxPeopleSpeakService, and wires that service's playback events and
 * the player's error status to the caller's IAudioPlayDecodeListener. Callers then feed input
 * chunks through appendDecodeData, and decoded chunks come back on onData and go to the speak
 * service through dealDecodeData. Pause, resume and release act on the one stored player and do
 * nothing once it is null.
 */
package com.dradenor.yike.mvp.people;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.Logger;
import com.syronix.player.ZmsEngineHolder;
import com.dradenor.zms.avsource.ZmsAudioPlayer;
import com.dradenor.zms.callback.IAudioPlayerDataCallback;
import com.dradenor.zms.callback.IAudioPlayerStatusCallback;
import com.dradenor.zms.engine_stream.ZmsEngine;

public final class AudioSpeakDecodeService extends AbsComponentService implements IAudioSpeakDecodeService {
    /**
     * Patch hook read by every PatchProxy.proxy guard in this class; when a redirect installed
     * here reports that it supports a call, that method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single player owned by this service; it is null before init, after release, or when no
     * engine was available at init.
     */
    private ZmsAudioPlayer audioPlayerDecode;
    /**
     * setL may swap this logger, so the status callback reads it through getL at the moment it
     * fires.
     */
    private Logger logger = new Logger("TxPeopleSpeak", true);
    private final String TAG = "AudioSpeak";
    /**
     * Set on each initDecoderAudio; if no speak service is registered it stays null and
     * dealDecodeData drops every decoded chunk.
     */
    private ITxPeopleSpeakService csPeople;

    public AudioSpeakDecodeService(ControllerProvider controllerProvider) {
        super(controllerProvider);
    }

    public final Logger getL() {
        return logger;
    }

    public final void setL(Logger logger) {
        if (PatchProxy.proxy(new Object[]{logger}, this, changeQuickRedirect, false, 47905, new Class[]{Logger.class}, Void.TYPE).isSupported) {
            return;
        }
        this.logger = logger;
    }

    public final String getTAG() {
        return TAG;
    }

    /**
     * 初始化解码 播放器
     **/
    @Override
    public void initDecoderAudio(final IAudioPlayDecodeListener audioListener) {
        if (PatchProxy.proxy(new Object[]{audioListener}, this, changeQuickRedirect, false, 47906, new Class[]{IAudioPlayDecodeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Releasing first means a repeated init stops the previous player and returns it to the
        // engine before a new one is made.
        releaseDecodeAudioSpeak();
        ZmsEngine engine = ZmsEngineHolder.getInstance().getEngine();
        // With no engine the field stays null because release just cleared it, so every later
        // player call here is a no-op and no decoder callbacks arrive.
        if (engine != null) {
            this.audioPlayerDecode = engine.createAudioPlayer();
        }
        ITxPeopleSpeakService iTxPeopleSpeakService = ComponentServiceManager.getInstance().getService(ITxPeopleSpeakService.class);
        this.csPeople = iTxPeopleSpeakService;
        // The listener is registered even when no player could be created; it relays the speak
        // service's own end and append events, not the decoder's.
        if (iTxPeopleSpeakService != null) {
            iTxPeopleSpeakService.setTxPeopleListener(new ITxPeoplePlayListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void endPlayTxPeopleCall() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47913, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    audioListener.endDecodePeopleCall();
                }

                @Override
                public void startPlayAppendTxPeopleCall() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47914, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    audioListener.startDecodeAppendPeopleCall();
                }

                @Override
                public void endPlayAppendTxPeopleCall() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47915, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    audioListener.endDecodeAppendPeopleCall();
                }
            });
        }
        ZmsAudioPlayer zmsAudioPlayer = this.audioPlayerDecode;
        if (zmsAudioPlayer != null) {
            // Both callbacks capture audioListener from this call, so errors from this player
            // always reach the listener passed to the init that created it.
            zmsAudioPlayer.startDecoder(1, 16000, new IAudioPlayerDataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onData(byte[] audioData, int code, boolean isEnd) {
                    // Null chunks are dropped here; non-null ones go to dealDecodeData together
                    // with their end flag.
                    if (PatchProxy.proxy(new Object[]{audioData, new Integer(code), new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47916, new Class[]{byte[].class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || audioData == null) {
                        return;
                    }
                    AudioSpeakDecodeService.this.dealDecodeData(audioData, isEnd);
                }
            }, new IAudioPlayerStatusCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAudioPlayerStatusChanged(int playStatus) {
                    if (PatchProxy.proxy(new Object[]{new Integer(playStatus)}, this, changeQuickRedirect, false, 47917, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only status 2 is handled, as an error; every other status is ignored on the
                    // decode path, unlike AudioSpeakService, which maps several codes.
                    if (playStatus == 2) {
                        AudioSpeakDecodeService.this.getL().d(AudioSpeakDecodeService.this.getTAG(), "播放器状态: 播放错误");
                        audioListener.endDecodeErrorCall();
                    }
                }
            });
        }
    }

    /**
     * Forwards one decoded chunk to the speak service captured at init, and does nothing when none
     * was found.
     */
    public final void dealDecodeData(byte[] audioData, boolean isEnd) {
        if (PatchProxy.proxy(new Object[]{audioData, new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47907, new Class[]{byte[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ITxPeopleSpeakService iTxPeopleSpeakService = this.csPeople;
        if (iTxPeopleSpeakService != null) {
            iTxPeopleSpeakService.appendAudioData(audioData, isEnd);
        }
    }

    /**
     * 继续解码
     **/
    @Override
    public void appendDecodeData(byte[] audioData, boolean isEnd) {
        if (PatchProxy.proxy(new Object[]{audioData, new Byte(isEnd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47908, new Class[]{byte[].class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ZmsAudioPlayer zmsAudioPlayer = this.audioPlayerDecode;
        if (zmsAudioPlayer != null) {
            // audioData must be non-null while a player exists, since its length is read for the
            // byte count; with no player the call is ignored.
            zmsAudioPlayer.appendAudioData(audioData, audioData.length, isEnd);
        }
    }

    /**
     * 打断播放
     **/
    @Override
    public void pauseDecodeAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZmsAudioPlayer zmsAudioPlayer = this.audioPlayerDecode;
        // Pausing before init or after release does nothing; resume below behaves the same way.
        if (zmsAudioPlayer != null) {
            zmsAudioPlayer.pause();
        }
    }

    /**
     * 恢复播放
     **/
    @Override
    public void resumeDecodeAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ZmsAudioPlayer zmsAudioPlayer = this.audioPlayerDecode;
        if (zmsAudioPlayer != null) {
            zmsAudioPlayer.resume();
        }
    }

    /**
     * 释放解码资源
     **/
    @Override
    public void releaseDecodeAudioSpeak() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the player before handing it back to the engine, then clears the field so that
        // repeat releases and later append, pause or resume calls do nothing. If the engine is
        // gone by now, the stopped player is simply dropped.
        ZmsAudioPlayer zmsAudioPlayer = this.audioPlayerDecode;
        if (zmsAudioPlayer != null) {
            if (zmsAudioPlayer != null) {
                zmsAudioPlayer.stop();
            }
            ZmsEngine engine = ZmsEngineHolder.getInstance().getEngine();
            if (engine != null) {
                engine.releaseAudioPlayer(this.audioPlayerDecode);
            }
            this.audioPlayerDecode = null;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 47912, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base teardown runs first, then the player is released so it does not outlive the
        // component.
        super.onDestroy(owner);
        releaseDecodeAudioSpeak();
    }
}
