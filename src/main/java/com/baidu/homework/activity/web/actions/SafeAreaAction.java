package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page action "ui_safeAreaInsets": the edges of the screen that the page should keep clear: the
 * status bar on top, a shown navigation bar at the bottom and a display cutout's sides. As with
 * webviewTopHeight, "density" 1 asks for dp, anything else for pixels.
 */
@FeAction(name = "ui_safeAreaInsets")
public class SafeAreaAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        int left = 0;
        int right = 0;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? null : insets.getDisplayCutout();
        if (cutout != null) {
            left = cutout.getSafeInsetLeft();
            right = cutout.getSafeInsetRight();
        }
        int bottom = ScreenUtil.hasNavigationBar(activity) ? ScreenUtil.getNavigationBarHeight(activity) : 0;
        boolean dp = params.optInt("density", 0) == 1;
        JSONObject result = new JSONObject();
        result.put("top", size(ScreenUtil.getStatusBarHeight(activity), dp));
        result.put("bottom", size(bottom, dp));
        result.put("left", size(left, dp));
        result.put("right", size(right, dp));
        returnCallback.call(result);
    }

    private static int size(int px, boolean dp) {
        return dp ? ScreenUtil.pxToDp(px) : px;
    }
}
