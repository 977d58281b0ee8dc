/*
 * Turns byte arrays into upper-case hex text, either packed or space-separated (bytesToString
 * gives the spaced form), and turns null into an empty string. Each byte is first masked with 0xff
 * to an int from 0 to 255, so -1 prints as FF.
 */
package com.selsaria.client.util;

/**
 * 字节工具
 */
public final class SelsariaUtils {
    private SelsariaUtils() {
    }

    /** Upper-case hex with no separator, "" for null. */
    public static String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /** Hex bytes separated by spaces, for the logs. */
    public static String toHexString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 3);
        for (int i = 0; i < data.length; i++) {
            // The space goes before each byte but the first, so none trails.
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", data[i] & 0xff));
        }
        return sb.toString();
    }

    public static String bytesToString(byte[] data) {
        return toHexString(data);
    }
}
