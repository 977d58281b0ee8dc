package com.dradenor.device.ble.service;

/**
 * What the app tells a device connection from outside the page: a change of the signed-in user,
 * after which the connection is dropped.
 */
public interface BleOutService {
    void notifyLoginStatusChange();
}
