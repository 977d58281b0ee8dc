/*
 * Drives a "more" popup menu for a playback page and the eye-protection overlay tied to it. The
 * constructor builds the menu with an inner click listener. showMoreMenu attaches the menu to the
 * activity and copies the overlay's state into it; the overlay is a MoreButtonView created lazily
 * and shared by attach, toggle, setEyeProtect and release. Clicking the eye-protect item toggles
 * the overlay, may log a report event, and posts an on/off event with the playback data. release
 * collapses the menu, hides the overlay and drops the menu.
 */
package com.syronix.airclass.live.playback.util;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.eyeprotect.MoreButtonView;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.event.LiveEventType;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.log.LiveEventLog;
import com.syronix.airclass.live.playback.base.PlaybackData;
import com.syronix.airclass.live.plugin.more.view.popup.MoreBtnView;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;

public class MoreMenuController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveBaseActivity activity;
    private ResultCallback callback;
    private PlaybackData playbackState;
    private int playbackMode;
    private MoreBtnView moreMenu;

    private MoreButtonView moreButtonView;

    public MoreMenuController(LiveBaseActivity liveBaseActivity, ResultCallback<String> viewCallback, PlaybackData pageData) {
        this.activity = liveBaseActivity;
        this.callback = viewCallback;
        this.playbackState = pageData;
        // pageData must be non-null here because its mode is read at once, even though later
        // methods still null-check playbackState.
        this.playbackMode = pageData.mode;
        // The listener is an inner class, so its clicks reach this controller's activity, callback
        // and toggle logic.
        moreMenu = new MoreBtnView(new MoreMenuClickListener(), null);
    }

    public void showMoreMenu() {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; every method here starts with this check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19301, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        LiveLog.debug("nmediamanager morebtn  moreBtnView" + moreMenu);
        // The menu is attached first, then attachMoreView sets its eye-protect flag from the
        // overlay's current state.
        moreMenu.attach(activity);
        attachMoreView();
    }

    public void collapseView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19302, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The callback fires even when moreMenu is null, such as after release.
        callback.callback("VIEW_COLE");
        if (moreMenu != null) {
            moreMenu.close();
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19303, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        collapseView();
        // The overlay is hidden only if it exists and is showing; the instance itself is kept.
        if (moreButtonView != null && moreButtonView.isShowing()) {
            moreButtonView.hide();
        }
        // A repeated collapseView still works with the null menu because of its null check.
        moreMenu = null;
    }

    private void attachMoreView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19304, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Lazy creation here and in toggleEyeProtect means both paths share one overlay instance.
        if (moreButtonView == null) {
            moreButtonView = new MoreButtonView(activity);
        }
        moreMenu.setEyeProtect(moreButtonView.isEyeProtectOn(), activity);
    }

    // Flips the eye-protection state, updates the menu and posts the matching event.
    private void toggleEyeProtect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19305, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (moreButtonView == null) {
            moreButtonView = new MoreButtonView(activity);
        }

        // While the overlay is busy, the click is dropped with no state change, log or event.
        if (moreButtonView.isBusy()) {
            return;
        }

        if (moreButtonView.isEyeProtectOn()) {
            // A report event is logged only when playback data exists and says to report; the
            // menu, overlay and bus event update either way.
            if (playbackState != null && playbackState.shouldReport()) {
                LiveEventLog.log("KZ_N4_9_2");
            }
            // The cast needs the activity to be a FragmentActivity at runtime, or it throws
            // ClassCastException.
            moreMenu.setEyeProtect(false, (FragmentActivity) activity);
            moreButtonView.hide();
            LiveEventBus.post(LiveEventType.EYE_PROTECT_OFF, playbackState);
        } else {
            if (playbackState != null && playbackState.shouldReport()) {
                LiveEventLog.log("KZ_N4_10_2");
            }
            moreMenu.setEyeProtect(true, (FragmentActivity) activity);
            moreButtonView.show();
            LiveEventBus.post(LiveEventType.EYE_PROTECT_ON, playbackState);
        }
    }

    public boolean isMoreViewShown() {
        // A supported proxy call supplies the boolean result in place of this method's own check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 19306, new Class[0], Boolean.TYPE);

        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // This reflects the overlay's visibility, not the popup menu's, and is false before the
        // overlay is created.
        return moreButtonView != null && moreButtonView.isShowing();
    }

    public void setEyeProtect(boolean isOpen) {
        // The boolean is passed to the proxy as byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{isOpen ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 19307, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Ignored until the helper exists.
        if (moreButtonView != null) {
            if (isOpen) moreButtonView.show(); else moreButtonView.hide();
        }
    }

    public class MoreMenuClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        MoreMenuClickListener() {
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19309, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            // Ids other than these two are ignored.
            if (view.getId() == R.id.tv_eyeprotect) {
                // When the user-center service reports ready, a toast is shown and the toggle is
                // skipped, leaving the eye-protect state unchanged.
                if (ServiceProvider.getService(UserCenterBridge.class).isReady()) {
                    ToastUtils.show((CharSequence) activity.getResources().getString(R.string.live_ui_live_eye_protect_click));
                    LiveLog.info((Object) "平台护眼模式已开启, 不处理....");
                    return;
                }

                // The callback runs before the toggle, so it still fires when the toggle returns
                // early because the overlay is busy.
                callback.callback("EYE_VIEW_CLOSE");
                toggleEyeProtect();
            } else if (view.getId() == R.id.live_more_other_lay) {
                collapseView();
            }
        }
    }
}
