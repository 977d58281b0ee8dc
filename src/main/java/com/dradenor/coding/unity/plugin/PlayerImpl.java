/*
 * Drives a secondary video player for a lesson. init builds a SecondPlayerService from the
 * component manager, the lesson, room and user ids, a container view, an id array and a listener,
 * then installs it; release uninstalls that stored instance. The playback controls and queries do
 * not use the stored field. Each looks up ISecondPlayerService in the ComponentServiceManager
 * singleton on every call, and does nothing or returns 0 or null when the lookup yields nothing.
 */
package com.dradenor.coding.unity.plugin;

import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.secondary.PlayerListener;
import com.dradenor.yike.mvp.container.player.ISecondPlayerService;
import com.dradenor.yike.mvp.container.player.SecondPlayerService;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Instance created by the last init, kept so release can uninstall the same object; null
     * before init and after release.
     */
    private SecondPlayerService secondPlayerService;

    public final void init(long lessonId, long liveRoomId, long userId, FrameLayout container, long[] arr, PlayerListener listener) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId), new Long(liveRoomId), new Long(userId), container, arr, listener}, this, changeQuickRedirect, false, 34374, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, FrameLayout.class, long[].class, PlayerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kotlin null checks: a null container, arr or listener throws at once, before any old
        // player is released.
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(arr, "arr");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Releasing first means a second init uninstalls the earlier player instead of leaving it
        // installed next to the new one.
        release();
        ControllerProvider componentContext = ComponentServiceManager.getInstance();
        // Throws if the manager singleton is null, before any service is constructed.
        Intrinsics.checkNotNullExpressionValue(componentContext, "getInstance()");
        SecondPlayerService secondPlayerService = new SecondPlayerService(componentContext, lessonId, liveRoomId, userId, container, arr, listener);
        this.secondPlayerService = secondPlayerService;
        if (secondPlayerService != null) {
            secondPlayerService.install();
        }
    }

    public final void startPlaySecondPlayer(String videoPath, float videoSeek) {
        if (PatchProxy.proxy(new Object[]{videoPath, new Float(videoSeek)}, this, changeQuickRedirect, false, 34375, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null videoPath throws here, and the message names the parameter "videoUrl".
        Intrinsics.checkNotNullParameter(videoPath, "videoUrl");
        // If no service is registered, the play request is silently dropped; pause, resume and
        // seek below behave the same way.
        ISecondPlayerService queryService = queryService();
        if (queryService != null) {
            queryService.startPlaySecondPlayer(videoPath, videoSeek);
        }
    }

    public final void pauseSecondPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ISecondPlayerService queryService = queryService();
        if (queryService != null) {
            queryService.pauseSecondPlayer();
        }
    }

    public final void resumeSecondPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ISecondPlayerService queryService = queryService();
        if (queryService != null) {
            queryService.resumeSecondPlayer();
        }
    }

    public final void seekSecondPlayer(long ms) {
        if (PatchProxy.proxy(new Object[]{new Long(ms)}, this, changeQuickRedirect, false, 34378, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ISecondPlayerService queryService = queryService();
        if (queryService != null) {
            queryService.seekSecondPlayer(ms);
        }
    }

    public final long secondPlayerCurrentTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34379, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        ISecondPlayerService queryService = queryService();
        if (queryService != null) {
            return queryService.secondPlayerCurrentTime();
        }
        // Returns zero when no service is found, which callers cannot tell apart from a position
        // of zero; secondPlayerAllTime does the same.
        return 0L;
    }

    public final long secondPlayerAllTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34380, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        ISecondPlayerService queryService = queryService();
        if (queryService != null) {
            return queryService.secondPlayerAllTime();
        }
        return 0L;
    }

    /**
     * Returns a boxed Boolean so that null can mean no service was found, unlike the time getters,
     * which fall back to 0.
     */
    public final Boolean isPlaying() {
        Boolean playing;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34381, new Class[0], Boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        ISecondPlayerService queryService2 = queryService();
        if (queryService2 != null) {
            playing = Boolean.valueOf(queryService2.isPlaying());
        } else {
            playing = null;
        }
        return playing;
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Read into a local so the null check and unInstall act on one reference; calling release
        // twice, or before init, only writes null again.
        SecondPlayerService secondPlayerService = this.secondPlayerService;
        if (secondPlayerService != null) {
            secondPlayerService.unInstall();
        }
        this.secondPlayerService = null;
    }

    private final ISecondPlayerService queryService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34383, new Class[0], ISecondPlayerService.class);
        if (proxyResult.isSupported) {
            return (ISecondPlayerService) proxyResult.result;
        }
        // Looked up fresh on every call rather than cached, so the controls follow whatever
        // service the manager holds at that moment; callers treat null as no player.
        return ComponentServiceManager.getInstance().getService(ISecondPlayerService.class);
    }
}
