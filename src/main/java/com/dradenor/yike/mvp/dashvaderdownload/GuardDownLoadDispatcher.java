package com.dradenor.yike.mvp.dashvaderdownload;

import android.app.Activity;

import com.baidu.homework.utils.FileDownloader;
import com.syronix.common.logger.Logger;

/**
 * Background fetching of the live rooms' resources ahead of class, while the student is signed in
 * and on the study pages. No lessons are named to fetch ahead, so only the room's own download
 * page fetches; this keeps whether fetching ahead may run, and stops
 * what runs when the student signs out.
 */
public class GuardDownLoadDispatcher {
    private static final Logger L = new Logger("GuardDownLoad", true);
    private static final GuardDownLoadDispatcher INSTANCE = new GuardDownLoadDispatcher();
    private boolean preloading;

    public static GuardDownLoadDispatcher getInstance() {
        return INSTANCE;
    }

    public void preLoadData(Activity activity) {
        preloading = activity != null;
        L.e("preLoadData", "preloading=" + preloading);
    }

    /** unLoadFlag tells why: 2 is signing out, which also stops the downloads under way. */
    public void stopPreLoadData(int unLoadFlag) {
        L.e("stopPreLoadData", "flag=" + unLoadFlag);
        if (preloading && unLoadFlag == 2) {
            FileDownloader.cancelAll();
        }
        preloading = false;
    }
}
