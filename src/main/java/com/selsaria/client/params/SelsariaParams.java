/*
 * Holds a mode number and the station's Wi-Fi credentials as mutable fields, with the SSID as raw
 * bytes and the password as text. The setters store what they get without checks, and the byte
 * array is kept by reference, not copied.
 */
package com.selsaria.client.params;

/**
 * 配网参数: the mode the device runs in and the station's Wi-Fi credentials
 */
public class SelsariaParams {
    private int opMode;
    private byte[] staSSIDBytes;
    private String staPassword;

    public int getOpMode() {
        return opMode;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    public byte[] getStaSSIDBytes() {
        return staSSIDBytes;
    }

    public void setStaSSIDBytes(byte[] staSSIDBytes) {
        this.staSSIDBytes = staSSIDBytes;
    }

    public String getStaPassword() {
        return staPassword;
    }

    public void setStaPassword(String staPassword) {
        this.staPassword = staPassword;
    }
}
