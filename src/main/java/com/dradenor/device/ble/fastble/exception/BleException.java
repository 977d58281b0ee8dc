/*
 * Plain value class that callbacks receive. It is not a Throwable, so it is passed as an argument
 * and never thrown. Subclasses such as TimeoutException fix the code and the description.
 */
package com.dradenor.device.ble.fastble.exception;

/** Why a Bluetooth operation failed: a code (see the constants) and a description. */
public class BleException {
    public static final int ERROR_CODE_TIMEOUT = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // getClass() gives a subclass its own name here, e.g. "TimeoutException{code=100,
        // description='Timeout Exception Occurred!'}".
        return getClass().getSimpleName() + "{code=" + code + ", description='" + description + "'}";
    }
}
