/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.baidu.homework.livecommon.baseroom.component.exception;

public class ComponentException extends RuntimeException {
    public ComponentException(String message) {
        super(message);
    }
}
