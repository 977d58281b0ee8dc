package com.dradenor.device.ble.service.qy.v2.callback;

/**
 * Told by LifecycleChecker when the page's activity that a connection was made from is destroyed.
 */
public interface LifecycleCallBack {
    void onDestroy();
}
