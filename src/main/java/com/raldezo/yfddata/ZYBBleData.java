package com.raldezo.yfddata;

/**
 * The frames that the XBv2 motor car reads from its write characteristic and sends on its notify
 * characteristic. Each frame is HEAD, a command byte, the value bytes and a checksum (the low byte
 * of the sum of the bytes before it).
 */
public final class ZYBBleData {
    public static final byte HEAD = (byte) 0xA5;
    public static final byte CMD_MOTOR_SPEED = 0x01;
    public static final byte CMD_ULTRASONIC_SWITCH = 0x02;
    public static final byte CMD_ULTRASONIC_DATA = 0x03;

    /**
     * The motor speed frame: the signed speed as one byte, e.g. -100 full reverse, 0 stop, 100
     * full ahead.
     */
    public byte[] getMotorSpeed(int speed) {
        return frame(CMD_MOTOR_SPEED, (byte) speed);
    }

    /**
     * Turns the ultrasonic sensor's reports on (1) or off (0).
     */
    public byte[] getUltrasonicSensorSwitch(int on) {
        return frame(CMD_ULTRASONIC_SWITCH, (byte) on);
    }

    /**
     * The distance in an ultrasonic report frame, sent big-endian in two bytes; -1 for a frame
     * that is not a whole ultrasonic report with a matching checksum.
     */
    public int getUltrasonicSensorData(byte[] data) {
        if (data == null || data.length < 5 || data[0] != HEAD || data[1] != CMD_ULTRASONIC_DATA
                || data[4] != checksum(data, 4)) {
            return -1;
        }
        return ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
    }

    private static byte[] frame(byte cmd, byte value) {
        byte[] frame = {HEAD, cmd, value, 0};
        frame[3] = checksum(frame, 3);
        return frame;
    }

    private static byte checksum(byte[] data, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += data[i] & 0xFF;
        }
        return (byte) sum;
    }
}
