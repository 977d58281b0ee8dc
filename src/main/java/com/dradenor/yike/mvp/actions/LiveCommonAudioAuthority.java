/*
 * Answers the page's "liveCommonAudioAuthority" request with {"status": 1} when microphone
 * permission is held or granted, and {"status": 0} otherwise. If the permission is already
 * present, the reply is immediate and no dialog appears. Otherwise PermissionHelper shows a dialog
 * and requests the permission. On success inside a live-room activity, the room's
 * audioPermissionLiveData is also set to true so that room observers learn of the grant.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.router.service.PermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveCommonAudioAuthority")
public class LiveCommonAudioAuthority extends WebAction {
    /**
     * Robust hot-patch hook; a supported PatchProxy.proxy call makes each method return before its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject jsonObject, final HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, adInfo}, this, changeQuickRedirect, false, 43316, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no activity the method returns without replying, so the page gets no status at all.
        if (activity == null) {
            return;
        }
        if (PermissionCheckUtil.hasAudioPermissions(activity)) {
            audioActionCallback(1, adInfo);
        } else {
            new PermissionHelper(activity).applyAudioPermissionWithDialog(activity, new PermissionCallback() {
                @Override
                public void onPermissionSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43319, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    audioActionCallback(1, adInfo);
                    // Only AbsLiveRoomActivity has a LivingRoomViewModel, so other hosts get only
                    // the status reply.
                    if (activity instanceof AbsLiveRoomActivity) {
                        LivingRoomViewModel.getInstance((AbsLiveRoomActivity) activity).audioPermissionLiveData.setValue(true);
                    }
                }

                @Override
                public void onPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43320, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    audioActionCallback(0, adInfo);
                }

                @Override
                public void onPermissionCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43322, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // Failure, cancel and permanent denial all map to status 0; the page cannot
                    // tell them apart.
                    audioActionCallback(0, adInfo);
                }

                @Override
                public void onHasAlwaysDeniedPermissionFail() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 43321, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    audioActionCallback(0, adInfo);
                }
            });
        }
    }

    /**
     * Wraps status in {"status": status} and sends it through adInfo. A put failure is only
     * printed, and the object is sent anyway.
     */
    private void audioActionCallback(int status, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), adInfo}, this, changeQuickRedirect, false, 43317, new Class[]{Integer.TYPE, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adInfo.call(jsonObject);
    }


}
