/*
 * Runs a secondary video player inside a FrameLayout supplied by the caller, and serves it to
 * other room components through ISecondPlayerService. startPlaySecondPlayer builds the ratio view,
 * the controller and its config in one pass, and it must run first. Until then, pause, resume and
 * seek do nothing, and the time and state queries return 0 or false. The controller is kept in
 * player2 and shared by every later call. Each method reaches it only after the patch-proxy check
 * at its top has declined the call.
 */
package com.dradenor.yike.mvp.container.player;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.model.ScaleMode;
import com.syronix.player.model.SplitContent;
import com.syronix.player.secondary.PlayerListener;
import com.syronix.player.secondary.VideoControllerBase;
import com.syronix.player.secondary.VideoControllerFactory;
import com.syronix.player.secondary.VideoListener;
import com.syronix.player.secondary.config.VideoConfig;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

public final class SecondPlayerService extends AbsComponentService implements ISecondPlayerService {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final long liveRoomId;
    private final FrameLayout container;
    /**
     * Passed unchanged into each VideoConfig that startPlaySecondPlayer builds, as the playback
     * interval.
     */
    private final long[] intervalTime;
    /**
     * Registered on the controller only inside startPlaySecondPlayer, so a listener set later
     * through setVideoListener is not attached to a controller that is already running; it takes
     * effect on the next start.
     */
    private PlayerListener videoListener;
    /**
     * Null until the first start, then replaced by a new controller on each start.
     */
    private VideoControllerBase player2;

    public SecondPlayerService(ControllerProvider controllerProvider, long liveChapterId, long lectureId, long liveRoomId,
                               FrameLayout container, long[] intervalTime,
                               PlayerListener videoListener) {
        super(controllerProvider);
        this.liveRoomId = liveRoomId;
        this.container = container;
        this.intervalTime = intervalTime;
        this.videoListener = videoListener;
    }

    public final long getLiveRoomId() {
        return liveRoomId;
    }

    public final FrameLayout getContainer() {
        return container;
    }

    public final PlayerListener getVideoListener() {
        return videoListener;
    }

    public final void setVideoListener(PlayerListener videoListenerAdapter) {
        // When the proxy reports the call as supported, the method returns at once and its own
        // body is skipped; the same check opens every method below.
        if (PatchProxy.proxy(new Object[]{videoListenerAdapter}, this, changeQuickRedirect, false, 45195, new Class[]{PlayerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        videoListener = videoListenerAdapter;
    }

    @Override
    public void startPlaySecondPlayer(final String videoUrl, float ratio) {
        if (PatchProxy.proxy(new Object[]{videoUrl, Float.valueOf(ratio)}, this, changeQuickRedirect, false, 45196, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A fixed split layout is parsed anew on each call and attached to the config built below.
        SplitContent splitContent = SplitContent.parse("{\"lecture_rect\":\"0,0,0,0\",\"teacher_rect\":\"0,0,0,0\",\"type\":1}");
        // Every call adds a new AspectFrameLayout to the container and replaces player2 with a new
        // player, after releasing the earlier one.
        final AspectFrameLayout playerContainer = new AspectFrameLayout(controllerProvider.getContext());
        // A ratio of 0 or less leaves the view at its plain measured size, because
        // AspectFrameLayout skips its ratio pass in that case.
        playerContainer.setViewAspectRatio(ratio);

        // The ratio view fills the container, then shrinks to the ratio under its
        // default FIT mode, and CENTER keeps the shrunk view in the middle of the container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        container.addView(playerContainer, layoutParams);

        // Set the player kernel data unification strategy switch
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            // setValue is called only while the flag is still null, so the player config is loaded
            // lazily on first use.
            PlayerConfigUtil.setValue();
        }
        // The cache choice is looked up by the app's package name and handed to the factory when
        // the controller is created.
        boolean isUseCache = PlayerConfigUtil.getIsUsePlayerCache(AppContextHolder.getContext().getPackageName());
        // The earlier controller is released before the field is overwritten; without this, the
        // old instance would lose its only reference here while it still plays.
        if (player2 != null) {
            player2.release();
        }
        player2 = VideoControllerFactory.getInstance().create(playerContainer, isUseCache);

        final VideoConfig videoConfig = new VideoConfig.Builder(videoUrl)
                .setSplitContent(splitContent)
                // Set video view scaling mode
                .setScaleMode(ScaleMode.SCALE_TO_CROPPING)
                // Set whether to play video in mute
                .setMute(false)
                // Set App Version
                .setAppVersion(AppVersion.getInstance().getVersion())
                // Set up online room ID
                .setRoomId(liveRoomId)
                // Set start play flag
                .setPlayWhenReady(true)
                // Set preload flag
                .setPreload(false)
                // Set whether video playback cache is required
                .setCache(true)
                // Set video playback interval
                .setIntervalTime(intervalTime)
                // Set the video progress callback
                .setProgressInterval(500L)
                .build();
        // Every later step is guarded because the factory result is not assumed to be non-null; if
        // it is null, nothing is configured, no listener is added, playback never starts, and
        // player2 stays null.
        if (player2 != null) {
            // Load video
            player2.setVideoConfig(videoConfig);
        }
        if (player2 != null) {
            // Each override only runs its patch check and then forwards to the VideoListener base.
            // This listener is added before the caller's listener.
            player2.addListener((PlayerListener) new VideoListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFirstVideoOrAudio() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45203, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onFirstVideoOrAudio();
                }

                @Override
                public void onCompleted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45204, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onCompleted();
                }

                @Override
                public void onAiInteractFind(long generateTime) {
                    if (PatchProxy.proxy(new Object[]{new Long(generateTime)}, this, changeQuickRedirect, false, 45205, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAiInteractFind(generateTime);

                }

            });
        }
        if (player2 != null) {
            // Added on each start to the new controller only, so a released controller keeps no
            // link to it here.
            player2.addListener((PlayerListener) videoListener);
        }

        if (player2 != null) {
            // Playback is started only after the config and both listeners are in place.
            player2.startPlay();
        }
    }

    @Override
    public void pauseSecondPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player2 != null) {
            player2.pause();
        }

    }

    @Override
    public void resumeSecondPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player2 != null) {
            player2.resume();
        }
    }

    @Override
    public void seekSecondPlayer(long position) {
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 45199, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (player2 != null) {
            player2.seekTo(position);
        }
    }

    @Override
    public long secondPlayerCurrentTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45200, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            // A patched result comes back boxed and is unboxed here; the same holds for the two
            // queries below.
            return ((Long) proxy.result).longValue();
        }
        // Returns 0 before the first start, or if the factory returned null.
        return player2 != null ? player2.getCurrentPosition() : 0;
    }

    @Override
    public long secondPlayerAllTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45201, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Returns 0 when there is no controller, so callers cannot tell an empty duration from one
        // that is not loaded.
        return player2 != null ? player2.getDuration() : 0;
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45202, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false before the first start, or if the factory returned null.
        return player2 != null && player2.isPlaying();
    }
}
