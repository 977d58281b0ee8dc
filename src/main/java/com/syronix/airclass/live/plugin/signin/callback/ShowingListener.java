package com.syronix.airclass.live.plugin.signin.callback;

/**
 * 是否显示结果监听
 */
public interface ShowingListener {
    /**
     * 显示
     */
    void onShowing();

    /**
     * 显示失败
     */
    void onShowingFail();
}
