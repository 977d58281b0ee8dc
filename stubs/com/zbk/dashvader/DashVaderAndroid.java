/*
 * Stand-in for the Android entry of the DashVader download core, a native Rust library that no
 * registry serves. It builds the core's config, keeps the CDN list it is given and reports each
 * step as the core's messages would; it downloads nothing.
 */
package com.zbk.dashvader;

import org.json.JSONException;
import org.json.JSONObject;

public final class DashVaderAndroid {
    /** Takes each message of the core; the answer is the core's status code, 0 for handled. */
    public interface MessageCallback {
        int onMessage(String msg);
    }

    private static volatile String config = "";
    private static volatile String cdnList = "";
    private static volatile MessageCallback callback;

    private DashVaderAndroid() {
    }

    public static String createCoreConfigJson(String platform, String dbDir, String dbName, String extra) {
        try {
            return new JSONObject().put("platform", platform).put("db_dir", dbDir).put("db_name", dbName)
                    .put("extra", extra).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public static void prepare(String coreConfig, MessageCallback messageCallback) {
        config = coreConfig;
        callback = messageCallback;
        messageCallback.onMessage("prepared " + coreConfig);
        DashVaderProcessClient.getInstance().log("core", "prepared");
    }

    public static void updateCdnList(String json) {
        cdnList = json;
        MessageCallback current = callback;
        if (current != null) {
            current.onMessage("cdn list " + json);
        }
    }
}
