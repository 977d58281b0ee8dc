package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.livecommon.photo.PhotoShowActivity;

/** The intent that shows one picture from a file path on the app's picture screen. */
public final class ImageIntentUtils {
    private ImageIntentUtils() {
    }

    public static Intent createIntent(Context context, String srcPath) {
        return PhotoShowActivity.createIntent(context, srcPath, "", true, false);
    }
}
