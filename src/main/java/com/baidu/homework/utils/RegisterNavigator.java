package com.baidu.homework.utils;

import android.app.Activity;

/**
 * Goes to the book's register page. The camera is opened from that web page (its OCRScan), so
 * going there is leaving the camera; the page then reads the scanned account through
 * OCRReadResult.
 */
public final class RegisterNavigator {
    private RegisterNavigator() {
    }

    public static void openRegister(Activity camera) {
        camera.finish();
    }
}
