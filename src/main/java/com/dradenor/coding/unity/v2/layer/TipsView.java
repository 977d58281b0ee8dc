/*
 * Shows the current frame's tip text in a layer view and plays that tip's audio through the
 * layer's own player, with a tappable icon that toggles playback. show() fills the text, starts
 * the audio when the layer is not blocked, and wires the completion and click handlers. The icon
 * shows an animated GIF while audio plays and a static pause image otherwise. onPause and onResume
 * remember whether audio was running so it can be restarted. hide stops playback and forgets that
 * state, and destroy releases the player.
 */
package com.dradenor.coding.unity.v2.layer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dradenor.coding.unity.R;
import com.dradenor.coding.unity.model.ConfigInfo;
import com.dradenor.coding.unity.util.UnityLog;
import com.dradenor.coding.unity.v2.event.UnityEventManager;
import com.dradenor.coding.unity.v2.player.IPlayerListener;
import com.dradenor.coding.unity.v2.player.PlayerType;
import com.dradenor.coding.unity.v2.player.UnityPlayer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TipsView implements ILayerView {
    private final View view;
    private final ConfigInfo config;
    private final UnityPlayer player;
    // 1 when audio was playing at the moment the layer was paused
    private int currentPlayStatus;
    /**
     * Set through setBlock; while it is true, show() still fills in the tip text but does not
     * start its audio.
     */
    private boolean isBlock;
    /**
     * Each view lookup runs once, on first use, and the found view is kept for later calls.
     */
    private final Lazy tipsPlayLazy = LazyKt.lazy((Function0) new TipsPlayLoader());
    private final Lazy tipsContentLazy = LazyKt.lazy((Function0) new TipsContentLoader());

    // Looks up the play/pause icon on first access
    private final class TipsPlayLoader extends Lambda<ImageView> implements Function0<ImageView> {
        TipsPlayLoader() {
            super(0);
        }

        @Override
        public final ImageView invoke() {
            return (ImageView) getView().findViewById(R.id.iv_tips_status);
        }
    }

    // Looks up the tips text view on first access
    private final class TipsContentLoader extends Lambda<TextView> implements Function0<TextView> {
        TipsContentLoader() {
            super(0);
        }

        @Override
        public final TextView invoke() {
            return (TextView) getView().findViewById(R.id.tv_step3_tips_content);
        }
    }

    public TipsView(View view, ConfigInfo configInfo) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(configInfo, "config");
        this.view = view;
        this.config = configInfo;
        // This layer builds one player, of the VIDEO player type. It is reused across show() calls
        // and released only in destroy().
        this.player = new UnityPlayer.Builder().setPlayType(PlayerType.VIDEO).build();
    }

    public final ConfigInfo getConfig() {
        return this.config;
    }

    public final View getView() {
        return this.view;
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void setLayerListener(ILayerListener listener) {
        ILayerView.DefaultImpls.setLayerListener(this, listener);
    }

    private final ImageView getTipsPlay() {
        return (ImageView) this.tipsPlayLazy.getValue();
    }

    private final TextView getTipsContent() {
        return (TextView) this.tipsContentLazy.getValue();
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void show() {
        this.view.setVisibility(View.VISIBLE);
        TextView tipsContent = getTipsContent();
        ConfigInfo.FramesDTO currentFrame = this.config.getCurrentFrame();
        // tips stays null when there is no current frame, so the text is cleared and no audio
        // starts.
        ConfigInfo.Tips tips;
        if (currentFrame != null) {
            tips = currentFrame.tips;
        } else {
            tips = null;
        }
        tipsContent.setText((CharSequence) (tips == null ? null : tips.text));
        // Starts from the static image; the GIF replaces it only when audio is started below.
        getTipsPlay().setImageResource(R.drawable.coding2_icon_pause);
        if (!isBlock && tips != null) {
            final ConfigInfo configInfo = this.config;
            Glide.with(getTipsPlay().getContext()).asGif().load(Integer.valueOf((int) R.drawable.coding2_tips)).into(getTipsPlay());
            UnityLog.INSTANCE.getL().d("TipsView", "show:audio=" + tips.audio);
            // stop() is called before the new source is set and played, so each show() begins the
            // tip audio afresh.
            this.player.stop();
            UnityPlayer unityPlayer = this.player;
            // The config turns the tip's audio field into an absolute path; a null result fails
            // the Kotlin not-null check on the next line with an exception.
            String absPath = configInfo.getAbsPath(tips.audio);
            Intrinsics.checkNotNullExpressionValue(absPath, "getAbsPath(currentFrame.tips.audio)");
            unityPlayer.setSource(absPath);
            this.player.play();
        }
        // Registered on every show(), even when no audio started; when playback completes, the
        // icon goes back to the static image.
        this.player.setPlayerListener(new IPlayerListener() {
            @Override // com.dradenor.coding.unity.v2.player.IPlayerListener
            public void onComplete() {
                UnityLog.INSTANCE.getL().d("TipsView", "onComplete---->");
                TipsView.this.getTipsPlay().setImageResource(R.drawable.coding2_icon_pause);
            }
        });
        getTipsPlay().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View clickedView) {
                TipsView.onTipsPlayClick(TipsView.this, clickedView);
            }
        });
    }

    private static final void onTipsPlayClick(TipsView tipsView, View clickedView) {
        Intrinsics.checkNotNullParameter(tipsView, "this$0");
        // Reports the tap event first, then toggles based on whether the player is playing at the
        // moment of the tap.
        UnityEventManager.INSTANCE.bizState("HHH_024");
        tipsView.playerChange(tipsView.player.isPlaying());
    }

    // Pauses when playing, otherwise shows the animation and resumes playback
    private final void playerChange(boolean isPlaying) {
        if (isPlaying) {
            getTipsPlay().setImageResource(R.drawable.coding2_icon_pause);
            this.player.pause();
            return;
        }
        Glide.with(getTipsPlay().getContext()).asGif().load(Integer.valueOf((int) R.drawable.coding2_tips)).into(getTipsPlay());
        this.player.play();
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void hide() {
        UnityLog.INSTANCE.getL().d("TipsView", "hide:isPlaying=" + this.player.isPlaying());
        this.view.setVisibility(View.GONE);
        // A hidden layer's clip is not played again on resume.
        this.currentPlayStatus = 0;
        if (this.player.isPlaying()) {
            this.player.stop();
        }
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void onPause() {
        // Only a layer that was playing is marked for resume; pausing goes through playerChange so
        // the icon also reverts to the static image.
        if (this.player.isPlaying()) {
            this.currentPlayStatus = 1;
            playerChange(true);
            return;
        }
        this.currentPlayStatus = 0;
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void onResume() {
        // Resumes through playerChange(false), which restores the GIF and calls play() on the
        // source already set.
        if (this.currentPlayStatus == 1) {
            playerChange(false);
        }
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void setBlock(boolean isBlock) {
        this.isBlock = isBlock;
        // Pauses any running audio whether the layer is being blocked or unblocked; unblocking
        // does not restart it.
        if (this.player.isPlaying()) {
            playerChange(true);
        }
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void destroy() {
        // Releases the only player this layer builds; nothing in this class creates a new one
        // afterwards.
        this.player.release();
    }
}
