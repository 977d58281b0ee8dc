/*
 * Wraps an Android MediaPlayer behind IPlayer, creating it in initPlayer and routing playback
 * controls straight to it. A path source resets and synchronously prepares the existing player,
 * while a resource source discards the old player and builds an already prepared one with
 * MediaPlayer.create. A completion listener rewinds the player to the start and then notifies the
 * caller. While mediaPlayer is null, before initPlayer, after release or after a failed create,
 * calls do nothing and isPlaying returns false. Each method first lets PatchProxy replace its
 * body.
 */
package com.dradenor.coding.unity.v2.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPlayerImpl implements IPlayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Replaced wholesale by setSource(context, resid) and set to null by release or a failed
     * create; every method null-checks it.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void setSource(String path) {
        if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 34781, new Class[]{String.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(path, "path");
            try {
                MediaPlayer mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null) {
                    // reset returns the player to its idle state, the state from which
                    // setDataSource is accepted, so a second path can follow a first.
                    mediaPlayer.reset();
                }
                mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null) {
                    mediaPlayer.setDataSource(path);
                }
                mediaPlayer = this.mediaPlayer;
                if (mediaPlayer != null) {
                    // prepare blocks the calling thread until the media is ready to start.
                    mediaPlayer.prepare();
                }
            } catch (Exception e) {
                // A bad path or wrong player state is printed and swallowed here, leaving the
                // player unprepared.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initPlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34780, new Class[0], Void.TYPE).isSupported) {
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34787, new Class[0], Void.TYPE).isSupported) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                // After stop the player must be prepared again, which here only a new setSource
                // does, before play can restart it.
                mediaPlayer.stop();
            }
        }
    }

    @Override
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34788, new Class[0], Void.TYPE).isSupported) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            this.mediaPlayer = null;
        }
    }

    @Override
    public void setSource(Context context, int resid) {
        if (!PatchProxy.proxy(new Object[]{context, Integer.valueOf(resid)}, this, changeQuickRedirect, false, 34782, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(context, "context");
            MediaPlayer previousPlayer = this.mediaPlayer;
            if (previousPlayer != null) {
                // The old instance, and any completion listener set on it, is discarded, so
                // setPlayerListener has to be called after this overload to reach the new player.
                previousPlayer.release();
            }
            // create returns a prepared player, or null when the resource cannot be opened, which
            // leaves later calls as no-ops until a resource source succeeds.
            this.mediaPlayer = MediaPlayer.create(context, resid);
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
        }
    }

    @Override
    public void pause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34785, new Class[0], Void.TYPE).isSupported) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public void play() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34784, new Class[0], Void.TYPE).isSupported) {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                // start resumes from the paused position; after a completion it starts from 0
                // because onCompletion rewinds.
                mediaPlayer.start();
            }
        }
    }

    @Override
    public boolean isPlaying() {
        boolean playing;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34786, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            playing = ((Boolean) result.result).booleanValue();
        } else {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            playing = mediaPlayer != null ? mediaPlayer.isPlaying() : false;
        }
        return playing;
    }

    @Override
    public void setPlayerListener(IPlayerListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 34783, new Class[]{IPlayerListener.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                // The lambda captures this instance and the listener; the player holds one
                // completion listener, so a second call replaces the first.
                mediaPlayer.setOnCompletionListener(player -> onCompletion(this, listener, player));
            }
        }
    }

    // Rewinds to the start and notifies the listener once playback has finished
    private static void onCompletion(VideoPlayerImpl videoPlayer, IPlayerListener listener, MediaPlayer completedPlayer) {
        if (!PatchProxy.proxy(new Object[]{videoPlayer, listener, completedPlayer}, null, changeQuickRedirect, true, 34789, new Class[]{VideoPlayerImpl.class, IPlayerListener.class, MediaPlayer.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(videoPlayer, "this$0");
            Intrinsics.checkNotNullParameter(listener, "$listener");
            MediaPlayer mediaPlayer = videoPlayer.mediaPlayer;
            if (mediaPlayer != null) {
                // Rewinds the current field rather than the completedPlayer argument, so a later
                // play starts at the beginning; if the field is null, only the callback runs.
                mediaPlayer.seekTo(0);
            }
            listener.onComplete();
        }
    }
}
