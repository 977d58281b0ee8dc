/*
 * Contract for reading a named device property and the device id.
 */
package com.syronix.services.api.device;

public interface DeviceBridge {
    String getDeviceProperty(String deviceProperty);
    String getDeviceId();
}
