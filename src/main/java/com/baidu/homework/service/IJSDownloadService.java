/*
 * ARouter provider contract for downloaded JS files, looked up by an md5 key, with a way to clear
 * the cache.
 */
package com.baidu.homework.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IJSDownloadService extends IProvider {
    void clearCache();

    String getFilePath(String md5);

    String getLocalPath(String md5);
}
