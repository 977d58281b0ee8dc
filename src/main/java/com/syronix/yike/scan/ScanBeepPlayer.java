/*
 * Holds one MediaPlayer for the sc_didi raw sound. prepare must run first to create the player,
 * and until then play and stop do nothing. release stops the player, frees it and drops the
 * reference, so prepare has to be called again before play can sound.
 */
package com.syronix.yike.scan;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_qrcode.R;

public final class ScanBeepPlayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MediaPlayer mediaPlayer;

    public final void prepare(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 30679, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // MediaPlayer.create returns an already prepared player, or null if creation fails, so the
        // field may stay null and every later method checks it.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.sc_didi);
        this.mediaPlayer = mediaPlayer;
        if (mediaPlayer != null)
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    public final void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    public final void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null)
            mediaPlayer.stop();
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops before releasing, then nulls the field so later play or stop calls become no-ops
        // instead of reaching a released player.
        this.stop();
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.mediaPlayer = null;
    }
}
