/*
 * Plays one raw audio resource with a fresh MediaPlayer on each play call. play releases any
 * earlier player, loads the resource and prepares it asynchronously, and onPrepared then attaches
 * the stored completion listener and starts playback. release stops and frees the current player;
 * because it clears the field, calling it again does nothing.
 */
package com.syronix.airclass.widget.guide.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AudioPlayer2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private MediaPlayer player;
    private int resId;
    private MediaPlayer.OnCompletionListener completionListener;


    public AudioPlayer2(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }


    /**
     * Takes effect at the next onPrepared, so a player that is already prepared keeps the listener
     * it was given.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void play() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22615, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Releasing first means a second play restarts the clip from the beginning instead of
            // overlapping it.
            release();
            AssetFileDescriptor fd = context.getResources().openRawResourceFd(resId);
            player = new MediaPlayer();
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The descriptor can be closed once setDataSource has returned, because the player
            // keeps its own reference to the data.
            fd.close();
            player.setOnPreparedListener(this::onPrepared);
            player.prepareAsync();
        } catch (Exception e) {
            //do nothing
        }
    }

    private void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 22617, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        mp.setOnCompletionListener(completionListener);
        mp.start();
    }


    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 22616, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            if (player.isPlaying()) {
                try {
                    player.stop();
                } catch (IllegalStateException ignored) {
                }
            }
            player.release();
            player = null;
        }
    }
}
