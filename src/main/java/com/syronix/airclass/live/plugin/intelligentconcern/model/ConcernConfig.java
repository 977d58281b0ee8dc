package com.syronix.airclass.live.plugin.intelligentconcern.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * The intelligent concern's rules, as the config JSON gives them: the least seconds between two
 * tips (timeSection), a tip's delay and show time, and per rule name its thresholds, its texts
 * (copywriting), the chance to show one (pr) and its priority (lower first).
 */
public class ConcernConfig {
    public int timeSection;
    public int delayTime;
    public int popupTime;
    public JSONObject rules;
    private JSONArray sortRules;

    public void setData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            timeSection = json.optInt("timeSection");
            delayTime = json.optInt("delayTime");
            popupTime = json.optInt("popupTime");
            rules = json.optJSONObject("rules");
        } catch (JSONException e) {
            rules = null;
        }
    }

    /** Orders the rules by priority, each with its name under "key". */
    public void sortRules() {
        sortRules = new JSONArray();
        if (rules == null) {
            return;
        }
        List<JSONObject> list = new ArrayList<>();
        for (Iterator<String> keys = rules.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject rule = rules.optJSONObject(key);
            if (rule != null) {
                try {
                    list.add(new JSONObject(rule.toString()).put("key", key));
                } catch (JSONException ignored) {
                }
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(a.optInt("priority"), b.optInt("priority"));
            }
        });
        for (JSONObject rule : list) {
            sortRules.put(rule);
        }
    }

    public JSONArray getSortRules() {
        return sortRules;
    }

    /** The config as JSON, as setData reads it. */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("timeSection", timeSection).put("delayTime", delayTime).put("popupTime", popupTime);
            if (rules != null) {
                json.put("rules", rules);
            }
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
