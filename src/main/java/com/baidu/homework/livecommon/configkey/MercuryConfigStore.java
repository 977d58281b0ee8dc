/*
 * Saves config values through SpUtil and reads them back, under the key "mercury_key_" followed by
 * a ConfigKey's string key. saveConfig and getConfig log each access through Arc, and they log
 * exceptions instead of throwing them. saveRawConfig writes under a plain string key with no
 * logging or error handling.
 */
package com.baidu.homework.livecommon.configkey;

import com.baidu.homework.livecommon.baseroom.util.SpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;

public class MercuryConfigStore {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void saveConfig(ConfigKey keyType, String value) {
        if (PatchProxy.proxy(new Object[]{keyType, value}, null, changeQuickRedirect, true, 13700, new Class[]{ConfigKey.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Arc.writeLogWithType("hall", 2, "MercuryUtil", " saveConfig keyType = " + keyType + ", value = " + value, "", "", "");
        try {
            // Uses the string key, not the constant name, so zbkGTCSwitch is stored under
            // "mercury_key_zbk_gtc". A failure here, including a null keyType, is logged at level
            // 4 and not rethrown.
            saveRawConfig(keyType.key, value);
        } catch (Exception e) {
            Arc.writeLogWithType("hall", 4, "MercuryUtil", " saveConfig error = " + e.getMessage(), "", "", "");
        }
    }

    /**
     * Entry point for callers that hold only a string key. Any exception from SpUtil.put reaches
     * the caller.
     */
    public static void saveRawConfig(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 13701, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        SpUtil.put("mercury_key_" + key, value);
    }

    public static String getConfig(ConfigKey keyType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyType}, null, changeQuickRedirect, true, 13702, new Class[]{ConfigKey.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Starts as "" so that a failed read returns an empty string. On success, whatever
        // SpUtil.get returns is passed through unchanged.
        String value = "";
        try {
            value = SpUtil.get("mercury_key_" + keyType.key, String.class);
            Arc.writeLogWithType("hall", 2, "MercuryUtil", " getConfig keyType = " + keyType + ", value = " + value, "", "", "");
        } catch (Exception e) {
            Arc.writeLogWithType("hall", 4, "MercuryUtil", " getConfig error = " + e.getMessage(), "", "", "");
        }
        return value;
    }

}
