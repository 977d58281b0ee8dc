package com.dradenor.device.ble.fastble.exception;

/** The device didn't answer within the time allowed. */
public class TimeoutException extends BleException {
    public TimeoutException() {
        super(ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!");
    }
}
