/*
 * Joins manufacturer and brand in lower case and matches known substrings to a system type, with
 * OTHER when nothing matches.
 */
package com.baidu.homework.livecommon.util;

import android.os.Build;

/** Tells which maker's system the device runs, from its manufacturer and brand. */
public class RomUtil {
    public enum RomType {
        MIUI, EMUI, OPPO, VIVO, OTHER
    }

    private RomUtil() {
    }

    public static RomType getRomType() {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        // The checks run in order, so a string that matches two groups gets the earlier type.
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return RomType.MIUI;
        } else if (maker.contains("huawei") || maker.contains("honor")) {
            return RomType.EMUI;
        } else if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            return RomType.OPPO;
        } else if (maker.contains("vivo") || maker.contains("iqoo")) {
            return RomType.VIVO;
        }
        return RomType.OTHER;
    }
}
