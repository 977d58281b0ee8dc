/*
 * Unchecked exception that carries only a message string and no cause.
 */
package com.syronix.airclass.live.plugin.lcs.signalexception;

public class SignalException extends RuntimeException {
    public SignalException(String msg) {
        super(msg);
    }
}
