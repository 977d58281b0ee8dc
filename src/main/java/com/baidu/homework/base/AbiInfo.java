package com.baidu.homework.base;

import android.os.Process;

/** Which instruction set the app runs in. */
public final class AbiInfo {

    public static final AbiInfo INSTANCE = new AbiInfo();

    private AbiInfo() {
    }

    public boolean is64Bit() {
        return Process.is64Bit();
    }
}
