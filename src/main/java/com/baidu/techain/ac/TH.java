package com.baidu.techain.ac;

/** The push SDK's switches; sDebug turns on its debug log. */
public class TH {
    public static boolean sDebug = false;

    private TH() {
    }
}
