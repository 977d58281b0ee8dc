package com.raldezo.blelibrary.config;

/**
 * 全局开关: whether the library writes its log
 */
public final class BleConfig {
    public static boolean enabled = false;

    private BleConfig() {
    }
}
