/*
 * Handles the front-end action registered as "openCachelist" by opening the cached-course page
 * through ICacheCoursePageService. Like the other entry points, it first lets PatchProxy take over
 * the call when a hot-fix patch supports it.
 */
package com.dradenor.yike.senior;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openCachelist")
public class OpenCacheListWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo info) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, info}, this, changeQuickRedirect, false, 57179, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // jsonObject and info are never read, so the page always opens with an empty string and
        // null, whatever parameters the front end sends.
        ServiceManager.getInstance().getService(ICacheCoursePageService.class).toCacheCoursePage(activity, "", null);
    }
}
