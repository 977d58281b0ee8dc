/*
 * Parses an m3u8 playlist on a new thread and reports the result through a listener. onStart runs
 * on the caller's thread. The worker then parses, stores the content on the M3u8Info and calls
 * onSuccess, or calls onError if parsing throws IOException or returns null. A single shared
 * instance holds the latest listener.
 */
package com.baidu.homework.download;

import com.baidu.homework.bean.M3u8Content;
import com.baidu.homework.bean.M3u8Info;
import com.baidu.homework.download.zip.DownloadLogger;
import com.baidu.homework.m3u8.parser.M3u8Parser;

import java.io.IOException;

/**
 * <p>下载器</p>
 */
public class M3u8Downloader {
    private static M3u8Downloader instance;

    /**
     * The class lock makes concurrent first calls create only one instance.
     */
    public static M3u8Downloader getInstance() {
        synchronized (M3u8Downloader.class) {
            if (instance == null) {
                instance = new M3u8Downloader();
            }
        }

        return instance;
    }

    private M3u8Listener listener;

    private M3u8Downloader() {
    }

    public synchronized void download(final M3u8Info m3u8Info, M3u8Listener listener) {
        // Results are reported to this shared field, so a download started before an earlier one
        // finishes redirects the earlier thread's result to the newer listener.
        this.listener = listener;
        listener.onStart(m3u8Info.getId());
        DownloadLogger.INSTANCE.e("downloadM3u8Info", "开始新线程下载m3u8文件： " + m3u8Info.url);
        new Thread() {
            @Override
            public void run() {
                try {
                    M3u8Content content = M3u8Parser.parse(m3u8Info);
                    // A null parse result is turned into a message-less IOException, so listeners
                    // handle it through the same error path.
                    if (content == null) {
                        notifyError(m3u8Info.getId(), new IOException());
                    } else {
                        m3u8Info.setContent(content);
                        notifySuccess(m3u8Info.getId(), m3u8Info);
                    }
                } catch (IOException e) {
                    notifyError(m3u8Info.getId(), e);
                }
            }
        }.start();
    }

    private void notifyError(String id, Throwable e) {
        listener.onError(id, e);
    }

    private void notifySuccess(String id, M3u8Info info) {
        listener.onSuccess(id, info);
    }
}
