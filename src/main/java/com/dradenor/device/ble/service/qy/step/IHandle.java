package com.dradenor.device.ble.service.qy.step;

/**
 * One check of a connection's preconditions (support, permission, adapter on): process tells
 * whether it passes, and onDeny reports the failure to the page.
 */
public interface IHandle {
    boolean process();

    void onDeny();
}
