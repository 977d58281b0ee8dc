/*
 * Handles the page's closeSignView call by asking the activity's LiveRoomPresenter to show its
 * right-bottom entrance; the message and the callback are not read.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.RoomCompatibleUtil;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "closeSignView")
public class TeachingPluginCloseSignViewAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObj, HybridWebView.AdInfo callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObj, callback}, this, TeachingPluginCloseSignViewAction.changeQuickRedirect, false, 18698, new Class[] { Activity.class, JSONObject.class, HybridWebView.AdInfo.class }, Void.TYPE).isSupported) {
            return;
		}
        // When the activity has no room presenter, the call does nothing and the page gets no
        // reply.
        final LiveRoomPresenter manager = RoomCompatibleUtil.getRoomPresenter(activity);
        if (manager != null) {
            manager.showRightBottomEntrance();
		}
	}
}
