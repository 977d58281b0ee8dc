package com.dradenor.yike.mvp.util.deviceperformance;

/** What the live process keeps to tell a page restored by the system from a new one. */
public class RestoreHelper {
    /** How often the download page was created in this process. */
    public static int downloadActivityStartCount = 0;
}
