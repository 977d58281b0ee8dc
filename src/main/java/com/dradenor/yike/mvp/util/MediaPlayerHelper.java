/*
 * Plays a raw sound resource with one MediaPlayer at a time and forwards its completion to a
 * listener set by the caller. The Activity used to create players is held weakly; play replaces
 * any current player, and release frees it. The instance can play again after release.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class MediaPlayerHelper {
    private static final String TAG = "mediaplayer";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak so that the helper does not keep the Activity alive; once the Activity is collected,
     * play does nothing.
     */
    private WeakReference<Activity> mActivityReference;

    public MediaPlayerHelper(Activity activity) {
        mActivityReference = new WeakReference<>(activity);
    }

    private MediaPlayer mediaPlayer;

    /**
     * Read when playback ends, not when play is called, so a listener set after play still gets
     * the callback.
     */
    private MediaPlayer.OnCompletionListener completionListener;

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void play(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 55681, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, " play ");
        try {
            // The old player is stopped and released before a new one is made, so this helper's
            // sounds never overlap and the old player's resources are freed.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (mActivityReference.get() == null) return;
            // Any failure here, including create returning null when the resource cannot be
            // prepared, is caught and only logged.
            mediaPlayer = MediaPlayer.create(mActivityReference.get(), resId);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 55684, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (completionListener != null) {
                        completionListener.onCompletion(mp);
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, " play error " + Log.getStackTraceString(e));
        }
    }

    public boolean isPlaying() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55682, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // No player exists before the first play or after release.
        if (mediaPlayer == null) {
            return false;
        }
        return mediaPlayer.isPlaying();
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, " release ");

        // Calling this again after a release does nothing, since mediaPlayer is then null.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
