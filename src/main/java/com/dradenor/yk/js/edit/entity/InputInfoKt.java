/*
 * Constants for the input editor: the keyboard and record mode names, the default theme color and
 * the 200 length cap.
 */
package com.dradenor.yk.js.edit.entity;

/**
 * 入参信息
 *
 */
public final class InputInfoKt {
    public static final String TYPE_KEYBOARD = "keyboard";
    public static final String TYPE_RECORD = "record";
    public static final String DEFAULT_COLOR = "#1E7DFF";
    public static final int MAX_LENGTH = 200;
}
