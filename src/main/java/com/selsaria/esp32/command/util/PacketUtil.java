/*
 * Frame helpers: a frame is the low byte of the type followed by the payload bytes.
 */
package com.selsaria.esp32.command.util;

/**
 * 静态工具类 - 帧打包
 */
public class PacketUtil {


    public static byte[] encodeFrame(int type, byte[] data) {
        if (data == null) {
            // Types above 255 keep only the low byte, e.g. 0x140 becomes 0x40.
            return new byte[]{(byte) (type & 0xFF)};
        }
        byte[] header = new byte[]{(byte) (type & 0xFF)};
        return concat(header, data);
    }

    public static byte[] concat(byte[] base, byte[] append) {
        int length = base.length + append.length;
        byte[] result = new byte[length];
        System.arraycopy(base, 0, result, 0, base.length);
        // length - append.length equals base.length, so append starts right after base.
        System.arraycopy(append, 0, result, length - append.length, append.length);
        return result;
    }
}
