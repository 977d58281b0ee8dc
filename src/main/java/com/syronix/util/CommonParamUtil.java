package com.syronix.util;

import com.dradenor.yike.mvp.util.FileConstantUtil;

/** The app's common parameters on a page URL. */
public final class CommonParamUtil {
    private CommonParamUtil() {
    }

    /** The URL with the common parameters added to its query (a local file:// page too). */
    public static String addCommonParam(String url) {
        return FileConstantUtil.addFileCommonParam(url);
    }
}
