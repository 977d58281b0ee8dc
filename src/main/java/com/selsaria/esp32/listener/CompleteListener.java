package com.selsaria.esp32.listener;

/**
 * 完成
 */
public interface CompleteListener {
    /**
     * 操作完成回调
     */
    void onComplete();
}
