package com.baidu.homework.common.net;

/**
 * The error that a failed request hands to its ErrorListener: the error code, the text or body
 * that came with it, and the transport error as cause when there was one.
 */
public class NetError2 extends Exception {
    private final NetError errorCode;

    public NetError2(NetError errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public NetError2(NetError errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public NetError getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "NetError2{" + errorCode + ", " + getMessage() + "}";
    }
}
