package com.baidu.homework.download;

import com.baidu.homework.bean.M3u8Info;

/** Hears how the fetch of a playlist goes. */
public interface M3u8Listener {
    void onStart(String id);

    void onSuccess(String id, M3u8Info info);

    void onError(String id, Throwable e);
}
