/*
 * Picks the DownloadManager implementation on every call: the GuardDownloader-based one when that
 * library reports enabled, otherwise the older one.
 */
package com.baidu.homework.download;

import com.syronix.guarddownloader.GuardDownloader;

public class DownloadProvider {

    public static DownloadManager getDownloader() {
        if (isGuardEnabled()) {
            return NewDownloadProvider.getDownloader();
        } else {
            return OldDownloadProvider.getDownloader();
        }
    }

    /**
     * @return true-新下载库（GuardDownloader）
     */
    public static boolean isGuardEnabled() {
        return GuardDownloader.isEnabled();
    }
}
