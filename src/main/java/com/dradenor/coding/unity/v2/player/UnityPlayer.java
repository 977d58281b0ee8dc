/*
 * Gives callers one playback facade that picks a backing IPlayer at construction and forwards each
 * call to it. The type comes from a Builder: SOUND selects the SoundPool-based player, while
 * VIDEO, the builder default, or the no-argument constructor selects the MediaPlayer-based one,
 * and the chosen player is initialised at once. After release drops the player, every forwarding
 * method does nothing and isPlaying reports false. Each forwarding and builder method except
 * getPlayerType is fronted by a PatchProxy check that can replace its body.
 */
package com.dradenor.coding.unity.v2.player;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

public final class UnityPlayer {
    /**
     * Read only once, in the constructor, to choose the player type; null when the public
     * constructor is used.
     */
    private Builder builder;
    /**
     * Null only after release; every forwarding method checks it before use.
     */
    private IPlayer player;
    public static ChangeQuickRedirect changeQuickRedirect;

    public UnityPlayer() {
        // A null builder makes the type check below fall through, so this constructor always gets
        // the video player.
        this(null);
    }

    private UnityPlayer(Builder builder) {
        this.builder = builder;
        IPlayer player;
        Builder playerBuilder = this.builder;
        // A builder with type SOUND yields SoundPlayerImpl; any other type, or no builder, yields
        // VideoPlayerImpl. The type is read only here, so changing the builder afterwards does not
        // swap the player of an instance already built.
        if ((playerBuilder != null ? playerBuilder.getPlayerType() : null) == PlayerType.SOUND) {
            player = new SoundPlayerImpl();
        } else {
            player = new VideoPlayerImpl();
        }
        this.player = player;
        IPlayer current = this.player;
        if (current != null) {
            // Initialising here lets callers set a source right after construction without a
            // separate init call.
            current.initPlayer();
        }
    }

    public final void play() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34768, new Class[0], Void.TYPE).isSupported) {
            IPlayer player = this.player;
            if (player != null) {
                player.play();
            }
        }
    }

    public final boolean isPlaying() {
        boolean playing;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34769, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            // A patched result takes precedence over the player's own answer.
            playing = ((Boolean) result.result).booleanValue();
        } else {
            IPlayer player = this.player;
            playing = player != null ? player.isPlaying() : false;
        }
        return playing;
    }

    public final void setPlayerListener(IPlayerListener listener) {
        if (!PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 34770, new Class[]{IPlayerListener.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(listener, "listener");
            IPlayer player = this.player;
            if (player != null) {
                player.setPlayerListener(listener);
            }
        }
    }

    public final void setSource(String path) {
        if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 34771, new Class[]{String.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(path, "path");
            IPlayer player = this.player;
            if (player != null) {
                player.setSource(path);
            }
        }
    }

    public final void setSource(Context context, int resourceId) {
        if (!PatchProxy.proxy(new Object[]{context, Integer.valueOf(resourceId)}, this, changeQuickRedirect, false, 34772, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Only this overload catches exceptions from the player: they are printed and the call
            // returns normally, whereas the path overload lets them propagate to the caller.
            try {
                IPlayer player = this.player;
                if (player != null) {
                    player.setSource(context, resourceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void pause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34773, new Class[0], Void.TYPE).isSupported) {
            IPlayer player = this.player;
            if (player != null) {
                player.pause();
            }
        }
    }

    public final void resume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34774, new Class[0], Void.TYPE).isSupported) {
            IPlayer player = this.player;
            if (player != null) {
                // Resume reuses play: the video player continues from its paused position, while
                // the sound player starts a fresh stream of the loaded clip from the beginning.
                player.play();
            }
        }
    }

    public final void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34775, new Class[0], Void.TYPE).isSupported) {
            IPlayer player = this.player;
            if (player != null) {
                player.stop();
            }
        }
    }

    public final void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34776, new Class[0], Void.TYPE).isSupported) {
            IPlayer player = this.player;
            if (player != null) {
                player.release();
            }
            // Dropping the reference leaves this instance permanently inert; a new UnityPlayer is
            // needed to play again.
            this.player = null;
        }
    }

    /**
     * Collects the player type for build; it defaults to VIDEO, so building without setting a type
     * gives the video player.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private PlayerType playerType = PlayerType.VIDEO;

        public final PlayerType getPlayerType() {
            return this.playerType;
        }

        /**
         * Setter with no return value; setPlayType below does the same assignment but returns the
         * builder for chaining.
         */
        public final void setPlayerType(PlayerType playerType) {
            if (!PatchProxy.proxy(new Object[]{playerType}, this, changeQuickRedirect, false, 34777, new Class[]{PlayerType.class}, Void.TYPE).isSupported) {
                Intrinsics.checkNotNullParameter(playerType, "<set-?>");
                this.playerType = playerType;
            }
        }

        public final Builder setPlayType(PlayerType type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 34778, new Class[]{PlayerType.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            Intrinsics.checkNotNullParameter(type, "type");
            this.playerType = type;
            return this;
        }

        public final UnityPlayer build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34779, new Class[0], UnityPlayer.class);
            if (result.isSupported) {
                return (UnityPlayer) result.result;
            }
            // Each build creates a new player that reads this builder's current type, so one
            // builder can produce several independent players.
            return new UnityPlayer(this);
        }
    }
}
