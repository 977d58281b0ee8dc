/*
 * Picks the Flutter fragment activity class that should host a route and builds its Intent. The
 * default host is used unless orientation is forced. First, forceOrientation=true in the route URL
 * can force it. Then a forceOrientation entry in data is checked, and it can override the URL's
 * choice.
 */
package com.syronix.airclass.flutter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity;
import com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity;
import com.syronix.airclass.flutter.activity.fragment.YKFlutterPortraitFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: YKFlutter页面统一创建Intent处理类
 */
public class FlutterIntentFactory {

    /**
     * Same as the four-argument form with a null uniqueId.
     */
    public static Intent createIntent(Activity activity, String route, Map<String, Object> data) {
        return createIntent(activity, route, null, data);
    }

    public static Intent createIntent(Activity activity, String route, String uniqueId,
                                      Map<String, Object> data) {
        // A null map is replaced by an empty one, so the lookups below and buildIntent never
        // receive null.
        if (data == null) {
            data = new HashMap<>();
        }
        Class<? extends YKFlutterFragmentActivity> clz = YKFlutterFragmentActivity.class;
        try {
            Uri uri = Uri.parse(route);
            // A missing parameter yields null, which parseBoolean treats as false; a route that
            // fails to parse keeps the default class.
            String forceOrientation = uri.getQueryParameter("forceOrientation");
            // 地址中带 forceOrientation=true 时，按当前屏幕方向选择 Activity；随后 data 中的参数可再覆盖
            if (Boolean.parseBoolean(forceOrientation)) {
                if (ScreenUtil.isLandscape(activity)) {
                    clz = YKFlutterLandscapeFragmentActivity.class;
                } else {
                    clz = YKFlutterPortraitFragmentActivity.class;
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        if (data.containsKey("forceOrientation")) {
            Object orientation = data.get("forceOrientation");
            // Only a Boolean true counts, so a string "true" is ignored. For example, data
            // {forceOrientation: true, force_landscape: true} picks the landscape host even in
            // portrait, while force_landscape set to false keeps whatever class the URL step
            // chose.
            if ((orientation instanceof Boolean) && (boolean) orientation) {
                if (data.containsKey("force_landscape")) {
                    Object landscape = data.get("force_landscape");
                    if ((landscape instanceof Boolean) && (boolean) landscape) {
                        clz = YKFlutterLandscapeFragmentActivity.class;
                    }
                } else {
                    if (ScreenUtil.isLandscape(activity)) {
                        clz = YKFlutterLandscapeFragmentActivity.class;
                    } else {
                        clz = YKFlutterPortraitFragmentActivity.class;
                    }
                }
            }
        }
        return YKFlutterFragmentActivity.buildIntent(activity, clz, route, data);
    }
}
