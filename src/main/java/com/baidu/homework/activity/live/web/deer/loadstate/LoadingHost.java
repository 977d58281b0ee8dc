/*
 * Contract for a component that supplies loading and error views, accepts load state and progress,
 * and can retry.
 */
package com.baidu.homework.activity.live.web.deer.loadstate;

import android.view.View;

/**
 *  加载状态组件
 */
public interface LoadingHost {
    void retryLoad();

    View getErrorView();

    View getLoadingView();

    void setLoadState(LoadState loadState);

    void setLoadingListener(LoadingListener loadingListener);

    void setProgress(int progress);
}
