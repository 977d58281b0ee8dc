/*
 * Plays short UI sounds through one lazily built, shared SOUND player. It also wraps click
 * listeners so that each accepted tap plays a button sound before the real handler runs. The
 * hasSource flag tracks which clip is loaded: a button tap loads the button sound only when the
 * flag is false. playSeekSound loads the seek sound and clears the flag, so the next tap reloads
 * the button sound. release frees the player and clears the flag, so both are rebuilt on next use.
 */
package com.dradenor.coding.unity.v2.manager;

import android.content.Context;
import android.view.View;

import com.dradenor.coding.unity.R;
import com.dradenor.coding.unity.v2.player.PlayerType;
import com.dradenor.coding.unity.v2.player.UnityPlayer;
import com.dradenor.coding.unity.view.NoDoubleClickUtils;

import kotlin.jvm.internal.Intrinsics;

public final class SoundManager {
    public static final SoundManager INSTANCE = new SoundManager();
    // Whether the button sound is currently loaded into the player
    private static boolean hasSource;
    /**
     * Shared by both sounds; null until the first getPlayer() call and again after release().
     */
    private static UnityPlayer player;

    private SoundManager() {
    }

    /**
     * setOnClickListener replaces any listener already on the view, so only the wrapper set here
     * stays attached.
     */
    private final void setFastClickListener(final View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clickedView) {
                SoundManager.onFastClick(listener, clickedView);
            }
        });
    }

    // Forwards the click unless it is a repeated tap
    private static final void onFastClick(View.OnClickListener l, View view) {
        Intrinsics.checkNotNullParameter(l, "$l");
        if (NoDoubleClickUtils.INSTANCE.isDoubleClick()) {
            return;
        }
        l.onClick(view);
    }

    private final UnityPlayer getPlayer() {
        if (player == null) {
            player = new UnityPlayer.Builder().setPlayType(PlayerType.SOUND).build();
        }
        return player;
    }

    public final void setSoundClickListener(final View view, final View.OnClickListener l) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(l, "l");
        // The double-tap filter wraps the sound step, so a filtered tap plays no sound and never
        // reaches l.
        setFastClickListener(view, (View.OnClickListener) new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clickedView) {
                SoundManager.onSoundClick(view, l, clickedView);
            }
        });
    }

    // Plays the button sound, loading it first if needed, then forwards the click
    private static final void onSoundClick(View ownerView, View.OnClickListener l, View view) {
        Intrinsics.checkNotNullParameter(ownerView, "$this_setSoundClickListener");
        Intrinsics.checkNotNullParameter(l, "$l");
        if (!hasSource) {
            // The flag is set before loading, so later taps skip setSource and just replay the
            // clip already loaded.
            hasSource = true;
            UnityPlayer soundPlayer = INSTANCE.getPlayer();
            if (soundPlayer != null) {
                Context context = ownerView.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                soundPlayer.setSource(context, R.raw.btn_sound);
            }
        }
        UnityPlayer soundPlayer = INSTANCE.getPlayer();
        if (soundPlayer != null) {
            soundPlayer.play();
        }
        l.onClick(view);
    }

    public final void playSeekSound(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Clearing the flag makes the next button tap load the button clip again in place of the
        // seek clip.
        hasSource = false;
        UnityPlayer sourcePlayer = getPlayer();
        if (sourcePlayer != null) {
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            sourcePlayer.setSource(context, R.raw.seek_sound);
        }
        UnityPlayer soundPlayer = getPlayer();
        if (soundPlayer != null) {
            soundPlayer.play();
        }
    }

    public final void release() {
        hasSource = false;
        UnityPlayer soundPlayer = getPlayer();
        if (soundPlayer != null) {
            soundPlayer.release();
        }
        // Dropping the reference makes the next getPlayer() call build a fresh player.
        player = null;
    }
}
