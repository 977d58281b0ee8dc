package com.baidu.homework.ocrdownload.callback;

/** The end of a file download: complete, or the failure's code or message. */
public interface DownloadCallback {
    void onResult(String result);

    void onComplete();
}
