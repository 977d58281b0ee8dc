/*
 * One Wi-Fi network as the device reported it, held immutably as SSID, signal strength and
 * authentication text. getName and getSsid return the same field, and toString joins all three for
 * logs.
 */
package com.selsaria.client.response;

/**
 * 设备扫描到的一个 Wi-Fi 网络
 */
public class SelsariaDevice {
    private final String ssid;
    private final int rssi;
    private final String auth;

    public SelsariaDevice(String ssid, int rssi, String auth) {
        this.ssid = ssid;
        this.rssi = rssi;
        this.auth = auth;
    }

    /** The network is listed under its SSID. */
    public String getName() {
        return ssid;
    }

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public String getAuth() {
        return auth;
    }

    @Override
    public String toString() {
        return "SelsariaDevice{ssid=" + ssid + ", rssi=" + rssi + ", auth=" + auth + "}";
    }
}
