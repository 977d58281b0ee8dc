package com.work.debugplugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the debug panel's saved lists (signals, actions) across starts, each under its key, as
 * JSON together with the class of its items.
 */
public class DebugStorage {
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences("debug_plugin_storage", Context.MODE_PRIVATE);
    }

    public static void put(String key, List<?> items) {
        SharedPreferences prefs = prefs();
        if (prefs == null || items == null) {
            return;
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("type", items.isEmpty() ? "" : items.get(0).getClass().getName());
        stored.add("items", GSON.toJsonTree(items));
        prefs.edit().putString(key, stored.toString()).apply();
    }

    /** The list saved under the key, or null when none was saved or it can't be read back. */
    @SuppressWarnings("rawtypes")
    public static ArrayList get(String key) {
        SharedPreferences prefs = prefs();
        String text = prefs == null ? null : prefs.getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            JsonObject stored = JsonParser.parseString(text).getAsJsonObject();
            ArrayList<Object> items = new ArrayList<>();
            String type = stored.get("type").getAsString();
            if (type.isEmpty()) {
                return items;
            }
            Class<?> itemClass = Class.forName(type);
            JsonArray array = stored.getAsJsonArray("items");
            for (JsonElement element : array) {
                items.add(GSON.fromJson(element, itemClass));
            }
            return items;
        } catch (Exception e) {
            return null;
        }
    }
}
