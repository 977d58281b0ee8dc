package com.baidu.homework.livecommon.util;

/** Tells the system the app runs on, sent to the server as the osType parameter. */
public class OsTypeUtil {
    public enum OsType {
        android, harmony
    }

    private static OsType osType;

    private OsTypeUtil() {
    }

    public static synchronized OsType getOsType() {
        if (osType == null) {
            osType = isHarmony() ? OsType.harmony : OsType.android;
        }
        return osType;
    }

    /** HarmonyOS names itself through the brand of its BuildEx class. */
    private static boolean isHarmony() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }
}
