/*
 * Decides whether reduced buffering applies on this device, using a JSON switch read from
 * DataStorage. A per-role flag of "0" vetoes it outright. Otherwise the device model and OS
 * release must both appear in one rule of the config's list. Rules are parsed into the static
 * modelRules map only on a call that finds the map empty, and are reused after that. As a result,
 * later config changes do not alter a map that is already filled. Any exception makes the answer
 * false.
 */
package com.syronix.player.stream;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.player.UnionPlayerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReduceConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    // Device model names mapped to the OS versions on which buffering is reduced.
    private static Map<List<String>, List<String>> modelRules = new HashMap<>();

    // clientType: 1 teacher, 2 self, 3 other; a "0" flag for the type disables the reduction.
    public static boolean isReduceBufferEnabled(int clientType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(clientType)}, null, changeQuickRedirect, true, 27705, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Read on every call. An empty value skips the flags and the parsing, and falls through to
        // whatever rules are already cached.
        String configData = DataStorage.getString("mercury_key_reduceBufferSwitchAndroid");
        try {
            UnionPlayerUtil.streamLogger.e("reduce", "config data  " + configData);
            if (!TextUtils.isEmpty(configData)) {
                JSONObject config = new JSONObject(configData);
                String teacherFlag = config.optString("teacher");
                String selfFlag = config.optString("self");
                String otherFlag = config.optString("other");
                // Types other than 1, 2 and 3 are never vetoed here and go straight to the model
                // check.
                if (clientType == 1) {
                    if ("0".equals(teacherFlag)) {
                        return false;
                    }
                } else if (clientType == 2) {
                    if ("0".equals(selfFlag)) {
                        return false;
                    }
                } else if (clientType == 3 && "0".equals(otherFlag)) {
                    return false;
                }
                // Parsing runs only while the map is empty. A config whose list holds no rules
                // leaves the map empty, so it is parsed again on later calls.
                if (modelRules.isEmpty()) {
                    try {
                        JSONArray ruleList = config.optJSONArray("list");
                        // A missing list makes optJSONArray return null, so length() throws. The
                        // catch empties the map so a half-filled rule set is not kept, then
                        // rethrows to the outer handler, which returns false.
                        for (int i = 0; i < ruleList.length(); i++) {
                            JSONObject rule = ruleList.optJSONObject(i);
                            addModelRule(rule.optJSONArray("name"), rule.optJSONArray("version"));
                        }
                    } catch (RuntimeException e) {
                        modelRules.clear();
                        throw e;
                    }
                }
            }
            // With no rules loaded, no device qualifies.
            if (modelRules.isEmpty()) {
                return false;
            }
            String model = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            for (Map.Entry<List<String>, List<String>> entry : modelRules.entrySet()) {
                List<String> key = entry.getKey();
                List<String> value = entry.getValue();
                // Both values must match exact strings. For example, names ["ModelA"] with
                // versions ["12","13"] match ModelA on release "13" but not on "13.1".
                if (key.contains(model) && value.contains(osVersion)) {
                    UnionPlayerUtil.streamLogger.e("reduce", "isReduceExperience true");
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void addModelRule(JSONArray names, JSONArray versions) {
        if (PatchProxy.proxy(new Object[]{names, versions}, null, changeQuickRedirect, true, 27706, new Class[]{JSONArray.class, JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> modelList = new ArrayList<>();
        List<String> versionList = new ArrayList<>();
        // optString turns non-string entries into text and missing ones into an empty string.
        for (int i = 0; i < names.length(); i++) {
            modelList.add(names.optString(i));
        }
        for (int i2 = 0; i2 < versions.length(); i2++) {
            versionList.add(versions.optString(i2));
        }
        // Keys compare by list content, so two rules with identical name lists keep only the later
        // rule's versions.
        modelRules.put(modelList, versionList);
    }
}
