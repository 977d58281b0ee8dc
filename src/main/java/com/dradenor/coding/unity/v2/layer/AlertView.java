/*
 * Hint popup layer. show makes the alert visible and picks one random index, which selects the
 * hint text, an audio clip played through a video-type UnityPlayer, and a Lottie animation. The
 * popup hides when the close icon is tapped or the clip finishes, and hide reports through
 * UnityEventManager how long it stayed visible. currentPlayStatus carries playback across onPause
 * and onResume. hide stops the player when it is playing or was paused by onPause. destroy
 * releases the player and detaches the listener.
 */
package com.dradenor.coding.unity.v2.layer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.SecureLottieAnimationView;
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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

public final class AlertView implements ILayerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    /**
     * show uses one random index for all three arrays, and the index range comes from hits alone,
     * so the arrays must keep the same length.
     */
    private static final String[] hits = {"这一步有点复杂，要认真观看视频哦~", "这一步很关键，仔细看清楚哦~", "这一步很重要，别马虎哦~"};
    private static final Integer[] audios = {Integer.valueOf(R.raw.unity_audio1), Integer.valueOf(R.raw.unity_audio2), Integer.valueOf(R.raw.unity_audio3)};
    private static final Integer[] lottieRes = {Integer.valueOf(R.raw.alert1), Integer.valueOf(R.raw.alert2), Integer.valueOf(R.raw.alert3)};
    private final View alertView;
    private final ConfigInfo config;
    /**
     * 1 means onPause paused playback and onResume should restart it; 0 means there is nothing to
     * resume.
     */
    private int currentPlayStatus;
    private ILayerListener layerListener;
    private final UnityPlayer player;
    /**
     * Time in milliseconds when show made the view visible; 0 means no open display is waiting to
     * be reported.
     */
    private long showMills;
    /**
     * Child views are looked up inside alertView on first use and then cached by these Lazy
     * delegates.
     */
    private final Lazy tvContent$delegate = LazyKt.lazy(new TvContentLambda());
    private final Lazy ivClose$delegate = LazyKt.lazy(new IvCloseLambda());
    private final Lazy lottie$delegate = LazyKt.lazy(new LottieLambda());

    public AlertView(View alertView, ConfigInfo config) {
        Intrinsics.checkNotNullParameter(alertView, "alertView");
        Intrinsics.checkNotNullParameter(config, "config");
        this.alertView = alertView;
        this.config = config;
        // Created once per AlertView and reused by every show, which only swaps its source.
        this.player = new UnityPlayer.Builder().setPlayType(PlayerType.VIDEO).build();
        // Reading getIvClose here runs the close icon lookup at construction, so the layout must
        // contain that view or this call fails.
        getIvClose().setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                AlertView.onCloseClicked(AlertView.this, view);
            }
        });
    }

    /**
     * Target of the close icon's click; it hides the alert through the same path as audio
     * completion.
     */
    private static final void onCloseClicked(AlertView this$0, View view) {
        if (PatchProxy.proxy(new Object[]{this$0, view}, null, changeQuickRedirect, true, 34686, new Class[]{AlertView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.hide();
    }

    public final View getAlertView() {
        return this.alertView;
    }

    public final ConfigInfo getConfig() {
        return this.config;
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void setBlock(boolean isBlock) {
        if (PatchProxy.proxy(new Object[]{new Byte(isBlock ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 34685, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ILayerView.DefaultImpls.setBlock(this, isBlock);
    }

    /**
     * Returns the patched result when one is supplied, otherwise the cached view from the Lazy
     * delegate.
     */
    private final TextView getTvContent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34675, new Class[0], TextView.class);
        return proxy.isSupported ? (TextView) proxy.result : (TextView) this.tvContent$delegate.getValue();
    }

    private final ImageView getIvClose() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34676, new Class[0], ImageView.class);
        return proxy.isSupported ? (ImageView) proxy.result : (ImageView) this.ivClose$delegate.getValue();
    }

    private final SecureLottieAnimationView getLottie() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34677, new Class[0], SecureLottieAnimationView.class);
        return proxy.isSupported ? (SecureLottieAnimationView) proxy.result : (SecureLottieAnimationView) this.lottie$delegate.getValue();
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 0 is View.VISIBLE, so a second show while the alert is shown neither restarts audio nor
        // resets showMills.
        if (this.alertView.getVisibility() == 0) {
            return;
        }
        this.showMills = System.currentTimeMillis();
        this.alertView.setVisibility(0);
        Random.Default random = Random.Default;
        String[] hintTexts = hits;
        // The upper bound is exclusive, so with three hints the index is 0, 1 or 2. For example, 1
        // selects the second hint, the second audio clip and the second animation.
        int nextInt = random.nextInt(0, hintTexts.length);
        UnityLog.INSTANCE.getL().d("AlertView", "index=" + nextInt);
        getTvContent().setText(hintTexts[nextInt]);
        UnityPlayer unityPlayer = this.player;
        Context context = this.alertView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "alertView.context");
        unityPlayer.setSource(context, audios[nextInt].intValue());
        this.player.play();
        // Registered after play(). When the clip completes, the listener hides the view, which
        // also reports the stay time.
        this.player.setPlayerListener(new IPlayerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.coding.unity.v2.player.IPlayerListener
            public void onComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34691, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AlertView.this.hide();
            }
        });
        SecureLottieAnimationView lottie = getLottie();
        // getLottie can return null if findViewById finds no animation view, so both uses check
        // for it.
        if (lottie != null) {
            lottie.setAnimation(lottieRes[nextInt].intValue());
        }
        SecureLottieAnimationView lottie2 = getLottie();
        if (lottie2 == null) {
            return;
        }
        lottie2.playAnimation();
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 8 is View.GONE: hiding an already hidden view does nothing, so stay time is reported
        // once per show.
        if (this.alertView.getVisibility() == 8) {
            return;
        }
        // For example, shown at 10,000 ms and hidden at 13,500 ms sends bc_warn_staytime=3500.
        // Resetting showMills to 0 blocks a second report.
        if (this.showMills > 0) {
            long currentTimeMillis = System.currentTimeMillis() - this.showMills;
            UnityEventManager.INSTANCE.bizState("HHH_025", "bc_warn_staytime", String.valueOf(currentTimeMillis));
            this.showMills = 0L;
        }
        this.alertView.setVisibility(8);
        SecureLottieAnimationView lottie = getLottie();
        if (lottie != null) {
            lottie.cancelAnimation();
        }
        // Called after the view is gone and the animation is cancelled. The field is null before
        // setLayerListener and after destroy, so no callback is made then.
        ILayerListener iLayerListener = this.layerListener;
        if (iLayerListener != null) {
            iLayerListener.onHide();
        }
        // Stops only when audio is playing or was paused by onPause. Clearing status 1 keeps a
        // later onResume from restarting the clip.
        if (!this.player.isPlaying() && this.currentPlayStatus != 1) {
            return;
        }
        this.currentPlayStatus = 0;
        this.player.stop();
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void setLayerListener(ILayerListener layerListener) {
        if (PatchProxy.proxy(new Object[]{layerListener}, this, changeQuickRedirect, false, 34680, new Class[]{ILayerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(layerListener, "layerListener");
        this.layerListener = layerListener;
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        release();
    }

    /**
     * Drops the listener first, so a later hide sends no onHide, then frees the player and cancels
     * the animation. The view's visibility is left as it is.
     */
    private final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.layerListener = null;
        this.player.release();
        SecureLottieAnimationView lottie = getLottie();
        if (lottie == null) {
            return;
        }
        lottie.cancelAnimation();
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records whether playback was active, so onResume restarts only audio that this method
        // paused; if the player was not playing, status becomes 0.
        if (this.player.isPlaying()) {
            this.currentPlayStatus = 1;
            this.player.pause();
            return;
        }
        this.currentPlayStatus = 0;
    }

    @Override // com.dradenor.coding.unity.v2.layer.ILayerView
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is not cleared here; it stays 1 until the next onPause or hide.
        if (this.currentPlayStatus == 1) {
            this.player.play();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Finds the hint TextView in alertView for the tvContent delegate, which keeps the result for
     * later calls.
     */
    public final class TvContentLambda extends Lambda<TextView> implements Function0<TextView> {
        public static ChangeQuickRedirect changeQuickRedirect;

        TvContentLambda() {
            super(0);
        }

        @Override
        public final TextView invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34692, new Class[0], TextView.class);
            return proxy.isSupported ? (TextView) proxy.result : (TextView) AlertView.this.getAlertView().findViewById(R.id.tv_alert_content);
        }
    }

    /**
     * Finds the close icon in alertView; this runs during the constructor, through getIvClose.
     */
    public final class IvCloseLambda extends Lambda<ImageView> implements Function0<ImageView> {
        public static ChangeQuickRedirect changeQuickRedirect;

        IvCloseLambda() {
            super(0);
        }

        @Override
        public final ImageView invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34687, new Class[0], ImageView.class);
            return proxy.isSupported ? (ImageView) proxy.result : (ImageView) AlertView.this.getAlertView().findViewById(R.id.iv_alert_close);
        }
    }

    /**
     * Finds the animation view in alertView; the result may be null, which is why callers check
     * it.
     */
    public final class LottieLambda extends Lambda<SecureLottieAnimationView> implements Function0<SecureLottieAnimationView> {
        public static ChangeQuickRedirect changeQuickRedirect;

        LottieLambda() {
            super(0);
        }

        @Override
        public final SecureLottieAnimationView invoke() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34689, new Class[0], SecureLottieAnimationView.class);
            return proxy.isSupported ? (SecureLottieAnimationView) proxy.result : (SecureLottieAnimationView) AlertView.this.getAlertView().findViewById(R.id.alert_lottie);
        }
    }
}
