/*
 * Gives the recognition layer access to the live video of the current room. It can return the
 * SurfaceView of the user's own stream, or take a preview screenshot and hand back its path. Both
 * paths reach the player through the IOwnerComponentService registered with
 * ComponentServiceManager. A missing service or presenter yields null, not an error.
 */
package com.syronix.airclass.serviceimpl.jssdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.stream.ScreenShotCallback;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.room.RecognitionBridgeInterface;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecognitionBridgeImpl implements RecognitionBridgeInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.dradenor.yike.mvp.room.RecognitionBridgeInterface
    public SurfaceView getLiveSurfaceView(Context context) {
        // An installed Robust patch may supply the SurfaceView instead, skipping the lookup below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 22268, new Class[]{Context.class}, SurfaceView.class);
        if (proxy.isSupported) {
            return (SurfaceView) proxy.result;
        }
        // Throws at once on a null context, before the try block, so this failure is not caught
        // below.
        Intrinsics.checkNotNullParameter(context, "context");
        // Any exception in the lookup is logged with its message, and null is returned instead of
        // being thrown.
        try {
            // Each link in the chain (service, presenter, user status manager, own user info) may
            // be absent, and each absence ends in null.
            IOwnerComponentService iOwnerComponentService = ComponentServiceManager.getInstance().getService(IOwnerComponentService.class);
            if (iOwnerComponentService == null) {
                return null;
            }
            MvpVideoPlayerPresenter mMvpVideoPlayerPresenter = iOwnerComponentService.getVideoPlayerPresenter();
            if (mMvpVideoPlayerPresenter == null) {
                return null;
            }
            UserStatusManager userStatusManager = iOwnerComponentService.getUserStatusManager();
            if (userStatusManager == null) {
                return null;
            }
            UserStatusManager.UserItem ownUserInfo = userStatusManager.getOwnUserInfo();
            // The stream id of the user's own item selects the view; a null or empty id means
            // there is nothing to look up.
            String streamId = ownUserInfo == null ? null : ownUserInfo.streamId;
            if (TextUtils.isEmpty(streamId)) {
                return null;
            }
            // In speed mode no SurfaceView is returned even when one exists; the state is logged
            // before that check.
            boolean isSpeedMode = LivingRoomViewModel.isSpeedMode(context);
            YiKeJSLog.INSTANCE.getLogR().d("RecognitionInstance", "融合课,极速模式状态: " + isSpeedMode);
            if (isSpeedMode) {
                return null;
            }
            // The presenter finds the view by stream id and may itself return null.
            return mMvpVideoPlayerPresenter.findSurfaceViewBy(streamId);
        } catch (Exception e) {
            YiKeJSLog.INSTANCE.getLogR().e("RecognitionInstance", "获取直播SurfaceView失败: " + e.getMessage());
            return null;
        }
    }

    /**
     * Without a player presenter, the callback is invoked with null straight away. Otherwise the
     * result arrives through ScreenShotForwarder, and width and height are passed on unchanged.
     */
    @Override // com.dradenor.yike.mvp.room.RecognitionBridgeInterface
    public void takeLiveFrame(int width, int height, final Function1<? super String, Unit> callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), callback}, this, changeQuickRedirect, false, 22269, new Class[]{Integer.TYPE, Integer.TYPE, Function1.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the callback is checked for null; width and height are not validated here.
        Intrinsics.checkNotNullParameter(callback, "callback");
        IOwnerComponentService iOwnerComponentService = ComponentServiceManager.getInstance().getService(IOwnerComponentService.class);
        MvpVideoPlayerPresenter videoPlayerPresenter = null;
        if (iOwnerComponentService != null) {
            videoPlayerPresenter = iOwnerComponentService.getVideoPlayerPresenter();
        }
        if (videoPlayerPresenter == null) {
            // The callback runs synchronously on the calling thread in this branch.
            callback.invoke(null);
        } else {
            // The result comes back later through onScreenShot, on whatever thread the presenter
            // uses.
            videoPlayerPresenter.takePreviewScreenShot(width, height, new ScreenShotForwarder(callback));
        }
    }

    /** Passes the screenshot result on to the caller's callback. */
    static final class ScreenShotForwarder implements ScreenShotCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held until the screenshot completes, so the callback outlives this call.
         */
        final Function1<? super String, Unit> callback;

        ScreenShotForwarder(Function1<? super String, Unit> callback) {
            this.callback = callback;
        }

        @Override // com.syronix.player.stream.ScreenShotCallback
        public void onScreenShot(String path, int width, int height) {
            if (PatchProxy.proxy(new Object[]{path, Integer.valueOf(width), Integer.valueOf(height)}, this, changeQuickRedirect, false, 22270, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only the path is forwarded; the width and height reported with the shot are dropped.
            this.callback.invoke(path);
        }
    }
}
