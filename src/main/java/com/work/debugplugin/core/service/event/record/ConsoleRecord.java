/*
 * Holds one console message and its level exactly as passed in, null included; both fields are
 * final, so neither changes after construction.
 */
package com.work.debugplugin.core.service.event.record;

import com.syronix.common.web.ConsoleMessage;

/** A line of a page's console, with its level. */
public class ConsoleRecord {
    private final String message;
    private final ConsoleMessage.MessageLevel level;

    public ConsoleRecord(String message, ConsoleMessage.MessageLevel level) {
        this.message = message;
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public ConsoleMessage.MessageLevel getLevel() {
        return level;
    }
}
