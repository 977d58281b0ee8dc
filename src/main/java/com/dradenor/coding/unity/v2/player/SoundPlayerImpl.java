/*
 * Plays short audio clips through a SoundPool that initPlayer creates. setSource loads a clip and
 * keeps its sound id, play starts a stream from that id and keeps the stream id, and pause and
 * stop act on that stored stream. Until initPlayer runs, and after release clears the pool, the
 * methods leave the pool alone and setSource stores 0. Every method except isPlaying first asks
 * PatchProxy whether a patch handles the call and skips its own body when one does.
 */
package com.dradenor.coding.unity.v2.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.Intrinsics;

public final class SoundPlayerImpl implements IPlayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Id of the most recently loaded sound, 0 when nothing was loaded
    private int soundId;
    /**
     * Null before initPlayer and after release; each method checks it before use.
     */
    private SoundPool soundPool;
    // Id of the stream started by the most recent play call, 0 when nothing was played
    private int streamId;

    @Override
    public void initPlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34760, new Class[0], Void.TYPE).isSupported) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            // Up to 10 streams may sound at once, but only the latest stream id is kept, so after
            // three overlapping plays, pause and stop reach only the third.
            this.soundPool = new SoundPool.Builder().setMaxStreams(10).setAudioAttributes(attributes).build();
        }
    }

    @Override
    public void setSource(String path) {
        if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 34761, new Class[]{String.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(path, "path");
            SoundPool soundPool = this.soundPool;
            // Loading is asynchronous, so a play right after this may find the sample not ready;
            // each call replaces the stored id, so earlier clips stay in the pool but can no
            // longer be played from here.
            this.soundId = soundPool != null ? soundPool.load(path, 0) : 0;
        }
    }

    @Override
    public void setSource(Context context, int resourceId) {
        if (!PatchProxy.proxy(new Object[]{context, Integer.valueOf(resourceId)}, this, changeQuickRedirect, false, 34762, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(context, "context");
            SoundPool soundPool = this.soundPool;
            // Same as the path overload: the returned id replaces any earlier one, and 0 is stored
            // when there is no pool.
            this.soundId = soundPool != null ? soundPool.load(context, resourceId, 1) : 0;
        }
    }

    @Override
    public void setPlayerListener(IPlayerListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 34763, new Class[]{IPlayerListener.class}, Void.TYPE).isSupported) {
            // Only validates the argument; no callback is registered with the pool.
            Intrinsics.checkNotNullParameter(listener, "listener");
        }
    }

    @Override
    public void play() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34764, new Class[0], Void.TYPE).isSupported) {
            SoundPool soundPool = this.soundPool;
            if (soundPool != null) {
                // Full volume on both channels, priority 0, no loop (0) and normal rate 1.0; each
                // call starts a new stream from the beginning rather than resuming, and a failed
                // play stores stream id 0.
                this.streamId = soundPool.play(this.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }

    @Override
    public void pause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34765, new Class[0], Void.TYPE).isSupported) {
            SoundPool soundPool = this.soundPool;
            if (soundPool != null) {
                soundPool.pause(this.streamId);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        // Returns false whatever the pool is doing, as stream state is not tracked here.
        return false;
    }

    @Override
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34766, new Class[0], Void.TYPE).isSupported) {
            SoundPool soundPool = this.soundPool;
            if (soundPool != null) {
                soundPool.stop(this.streamId);
            }
        }
    }

    @Override
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34767, new Class[0], Void.TYPE).isSupported) {
            SoundPool soundPool = this.soundPool;
            if (soundPool != null) {
                soundPool.release();
            }
            // Clearing the field turns later play, pause and stop calls into no-ops and makes
            // setSource store id 0.
            this.soundPool = null;
        }
    }
}
