package com.baidu.homework.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Tells the media store about a written file, so that the gallery shows it. */
public final class MediaScanner {
    private MediaScanner() {
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
