// Stand-in for the packet encoder of the BLE toy-control library (com.hlyrc), which no registry
// serves. Its calls fill the advertised packet with a plain layout: a command byte, the user id,
// the device id where there is one, and the values.
package com.hlyrc.util;

import android.content.Context;

public final class BLEUtil {
    private static final byte CMD_MATCH = 0x01;
    private static final byte CMD_CONTROL = 0x02;
    private static final byte CMD_RESET = 0x03;
    private static Context context;

    private BLEUtil() {
    }

    public static void Init_Context(Context appContext) {
        context = appContext;
    }

    /** Pairing packet: the command and the user id. */
    public static void MatchCodedata(byte userIdHigh, byte userIdLow, byte[] packet) {
        packet[0] = CMD_MATCH;
        packet[1] = userIdHigh;
        packet[2] = userIdLow;
    }

    /** Control packet: the command, the ids, then the two axis values and the channel. */
    public static void controlSingeldatacd(int first, int second, int channel, byte userIdHigh, byte userIdLow,
                                          byte[] deviceId, byte[] packet) {
        int i = header(CMD_CONTROL, userIdHigh, userIdLow, deviceId, packet);
        packet[i] = (byte) first;
        packet[i + 1] = (byte) second;
        packet[i + 2] = (byte) channel;
    }

    /** Reset packet: the command and the ids. */
    public static void controlStatusReset(byte userIdHigh, byte userIdLow, byte[] deviceId, byte[] packet) {
        header(CMD_RESET, userIdHigh, userIdLow, deviceId, packet);
    }

    private static int header(byte cmd, byte userIdHigh, byte userIdLow, byte[] deviceId, byte[] packet) {
        packet[0] = cmd;
        packet[1] = userIdHigh;
        packet[2] = userIdLow;
        int n = deviceId == null ? 0 : Math.min(deviceId.length, packet.length - 6);
        if (n > 0) {
            System.arraycopy(deviceId, 0, packet, 3, n);
        }
        return 3 + n;
    }
}
