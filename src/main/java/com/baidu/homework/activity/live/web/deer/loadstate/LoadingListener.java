/*
 * Callbacks for the start of loading and for a retry.
 */
package com.baidu.homework.activity.live.web.deer.loadstate;

/**
 *  加载状态回调接口
 */
public interface LoadingListener {
    void onLoadingStart();

    void onRetry();
}
