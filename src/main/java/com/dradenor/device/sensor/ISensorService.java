package com.dradenor.device.sensor;

import com.syronix.common.web.WebView;

/**
 * A device sensor that a page listens to: whether the device has it, starting and stopping it at a
 * sampling period, and the page that receives its readings.
 */
public interface ISensorService {
    boolean isSupport();

    void start(int samplingPeriod);

    void stop();

    void register(boolean isRegistered, WebView webView);
}
