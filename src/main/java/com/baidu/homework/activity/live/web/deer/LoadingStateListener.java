/*
 * Callback contract with a no-argument done hook and an int progress hook.
 */
package com.baidu.homework.activity.live.web.deer;

public interface LoadingStateListener {
    void onLoadingDone();

    void onProgress(int i);
}
