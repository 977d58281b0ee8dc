package com.syronix.export;

import android.view.View;

import com.baidu.homework.base.AppContextHolder;

import java.util.Map;
import java.util.WeakHashMap;

/** What the app hands the hybrid pages: their base address, the referrer path and view flags. */
public final class ExportUtil {
    private static final Map<View, Integer> viewFlags = new WeakHashMap<>();

    private ExportUtil() {
    }

    public static String getBaseUrl() {
        return HybridUrlProvider.getBaseUrl();
    }

    /** The app's path under the referrer host: the app's name. */
    public static String getRefererPath() {
        return AppContextHolder.APP_NAME;
    }

    /** Marks a web view, 1 for a view of the live pages. */
    public static void setViewFlag(View view, int flag) {
        if (view != null) {
            viewFlags.put(view, flag);
        }
    }

    public static int getViewFlag(View view) {
        Integer flag = viewFlags.get(view);
        return flag == null ? 0 : flag;
    }
}
