package com.baidu.homework.utils;

/** The callbacks of a file download of {@link FileDownloader}, called on the main thread. */
public final class DownloadCallbacks {
    private DownloadCallbacks() {
    }

    public interface DownloadListener {
        /** Percent done, 0 to 100. */
        void onProgress(int progress);

        void onSuccess();

        void onError();
    }
}
