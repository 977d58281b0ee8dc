/*
 * Provider that says whether share logging is enabled and flushes the share log.
 */
package com.baidu.homework.router.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 分享日志打印相关业务逻辑
 */
public interface ShareLogService extends IProvider {
    boolean isLogEnabled();

    void flushShareLog();
}
