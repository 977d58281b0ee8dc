package com.syronix.airclass.deviceconfig.ble.callback;

/**
 * 标记回调
 */
public interface FlagListener {
    /**
     * @param flag 是否绑定
     */
    void onFlag(boolean flag);
}
