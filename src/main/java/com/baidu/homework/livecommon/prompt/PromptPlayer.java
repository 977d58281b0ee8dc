/*
 * Plays one short audio clip from the application's assets through a single shared PromptPlayer,
 * obtained via Companion.getInstance and created lazily by PromptPlayerFactory. Each
 * playFromAssets releases any current MediaPlayer, builds a new one on the asset's descriptor
 * range and prepares it asynchronously. onPrepared starts playback once preparation finishes.
 * release stops and frees the player and clears the field, so calling it repeatedly is harmless.
 */
package com.baidu.homework.livecommon.prompt;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.IOException;

public final class PromptPlayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * kotlin lazy builds the instance through PromptPlayerFactory on the first getValue and
     * returns that same instance afterwards.
     */
    private static final Lazy<PromptPlayer> lazyInstance = LazyKt.lazy((Function0) PromptPlayerFactory.INSTANCE);
    /**
     * Null until the first play, and again after release; it holds at most one player at a time.
     */
    private MediaPlayer player;

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * Called from the prepared listener, so start runs only after prepareAsync has finished.
     */
    private static final void onPrepared(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, null, changeQuickRedirect, true, 13847, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(mediaPlayer, "mp");
        mediaPlayer.start();
    }

    public final void playFromAssets(String dir, String fileName) {
        if (PatchProxy.proxy(new Object[]{dir, fileName}, this, changeQuickRedirect, false, 13845, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(dir, "dir");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        try {
            // Stops and frees any clip still playing, so a new prompt replaces the old one instead
            // of overlapping it.
            release();
            // The path is the two parts joined with a slash, e.g. dir "sound" and fileName
            // "ok.mp3" give "sound/ok.mp3".
            AssetFileDescriptor openFd = AppVersion.getApplication().getAssets().openFd(dir + "/" + fileName);
            Intrinsics.checkNotNullExpressionValue(openFd, "getApplication().assets.openFd(\"$dir/$fileName\")");
            this.player = new MediaPlayer();
            MediaPlayer mediaPlayer = this.player;
            try {
                if (mediaPlayer != null) {
                    // The start offset and length limit playback to this asset's bytes within the file
                    // the descriptor points into.
                    mediaPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                }
            } finally {
                openFd.close();
            }
            MediaPlayer mediaPlayer2 = this.player;
            if (mediaPlayer2 != null) {
                mediaPlayer2.setOnPreparedListener(mp -> onPrepared(mp));
            }
            MediaPlayer mediaPlayer3 = this.player;
            if (mediaPlayer3 != null) {
                // Returns at once, and playback begins later in onPrepared; an IOException from
                // any earlier step skips this call.
                mediaPlayer3.prepareAsync();
            }
        } catch (IOException e) {
            // Failures are logged only, never rethrown, so the caller gets no signal that nothing
            // will play.
            LiveLog.error("PromptPlayer", "playFromAssets", e);
        }
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        MediaPlayer mediaPlayer2 = this.player;
        if (mediaPlayer2 != null) {
            mediaPlayer2.release();
        }
        // Clearing the field makes a later release a no-op and lets playFromAssets create a fresh
        // player.
        this.player = null;
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * Used by the static Companion field initializer, which passes null.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final PromptPlayer getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13848, new Class[0], PromptPlayer.class);
            // Returns the shared lazy instance unless the patch proxy supplies a result.
            return proxy.isSupported ? (PromptPlayer) proxy.result : (PromptPlayer) PromptPlayer.getLazyInstance().getValue();
        }
    }

    /**
     * Function0 given to LazyKt.lazy; invoke delegates to create, which makes a new PromptPlayer
     * each time it is called.
     */
    public static final class PromptPlayerFactory extends Lambda implements Function0 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final PromptPlayerFactory INSTANCE = new PromptPlayerFactory();

        @Override
        public Object invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13850, new Class[0], Object.class);
            return proxy.isSupported ? proxy.result : create();
        }

        public final PromptPlayer create() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13849, new Class[0], PromptPlayer.class);
            return proxy.isSupported ? (PromptPlayer) proxy.result : new PromptPlayer();
        }

        PromptPlayerFactory() {
            super(0);
        }
    }
}
