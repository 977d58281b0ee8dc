package com.dradenor.yike.mvp.util;

import android.net.Uri;

import com.dradenor.xlsy.CommonParamUtil;

import java.util.Map;

/** Local pages of a room: the device and app parameters that a page reads from its URL. */
public final class FileConstantUtil {
    private FileConstantUtil() {
    }

    /** The URL with the common parameters (CommonParamUtil) added to its query, before any fragment. */
    public static String addFileCommonParam(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : CommonParamUtil.INSTANCE.getCommonParam().entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return builder.build().toString();
    }
}
