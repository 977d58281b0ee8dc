/*
 * Declares native entry points backed by the techain library, which loads once when the class is
 * initialised. If loading fails, the Throwable is swallowed, so the class still initialises and
 * the failure only shows later. Calling any native method then throws UnsatisfiedLinkError.
 */
package com.baidu.techain.jni;

import com.baidu.techain.diag.DebugFlags;

public class Asc {
    static {
        try {
            System.loadLibrary("techain");
        } catch (Throwable t) {
            int unused = DebugFlags.level;
        }
    }

    public static native String fai(String apiName, String params, String opt);

    public native int df(String path, String key, byte[] data);

    public native byte[] ac(byte[] src, byte[] key);

    public native byte[] dc(byte[] src, byte[] key);

    public native byte[] acn(byte[] src, byte[] key);

    public native byte[] dcn(byte[] src, byte[] key);

    public native byte[] ar(byte[] src, byte[] key);

    public native byte[] dr(byte[] src, byte[] key);
}
