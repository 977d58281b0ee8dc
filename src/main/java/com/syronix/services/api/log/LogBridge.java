/*
 * Contract that records an event with an integer level and error text.
 */
package com.syronix.services.api.log;

public interface LogBridge {
    public void logEvent(int level, String errorInfo);
}
