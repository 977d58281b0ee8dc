/*
 * Stand-in for the back-host rules of the maker's multi-CDN SDK, which no registry serves: the
 * rules file read as JSON, {"rules": {"cdn host": ["back host", ...]}}.
 */
package com.dradenor.net.cdn.bean;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CDNBackHostRules {
    private Map<String, List<String>> rules;

    public static CDNBackHostRules fromJson(String json) {
        return new Gson().fromJson(json, CDNBackHostRules.class);
    }

    public Map<String, List<String>> getRulesMap() {
        return rules == null ? new HashMap<String, List<String>>() : rules;
    }
}
