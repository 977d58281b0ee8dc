package com.baidu.homework.base;

import android.os.Build;
import android.os.Process;

/** Which instruction set the app runs in, and which ones the device offers. */
public final class AbiInfo {

    public static final AbiInfo INSTANCE = new AbiInfo();

    private AbiInfo() {
    }

    public boolean is64Bit() {
        return Process.is64Bit();
    }

    /** Whether the device can run 64-bit code, whatever the app runs in. */
    public boolean supports64BitAbi() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
}
