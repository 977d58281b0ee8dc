/*
 * Parses an m3u8 playlist on a new thread and reports the result through a listener. onStart runs
 * on the caller's thread. The worker then parses, stores the content on the M3u8Info and calls
 * onSuccess, or calls onError if parsing throws IOException or returns null, each to the listener
 * passed with its own call.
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

    private M3u8Downloader() {
    }

    public synchronized void download(final M3u8Info m3u8Info, final M3u8Listener listener) {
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
                        listener.onError(m3u8Info.getId(), new IOException());
                    } else {
                        m3u8Info.setContent(content);
                        listener.onSuccess(m3u8Info.getId(), m3u8Info);
                    }
                } catch (IOException e) {
                    listener.onError(m3u8Info.getId(), e);
                }
            }
        }.start();
    }
}
