/*
 * Copies a slice of a byte array into a new array; subBytes makes the same call, and an end past
 * the array's length pads the copy with zeros.
 */
package com.selsaria.esp32;

import java.util.Arrays;

/**
 * 字节数组工具
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    /** Bytes from start (inclusive) to end (exclusive). */
    public static byte[] copyOfRange(byte[] data, int start, int end) {
        return Arrays.copyOfRange(data, start, end);
    }

    public static byte[] subBytes(byte[] data, int start, int end) {
        return copyOfRange(data, start, end);
    }
}
