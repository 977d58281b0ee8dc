package com.syronix.plugin.helper;

import com.syronix.plugin.model.H5PluginData;

import org.json.JSONObject;

/** Reads an H5 plug-in's signal data. */
public class H5ParseDataHelper {
    /** The plug-in data of a signal's JSON, its operation under "optype" as the room's signals carry it; null if it is no JSON object. */
    public static H5PluginData parseH5Data(String data) {
        try {
            JSONObject json = new JSONObject(data);
            H5PluginData pluginData = new H5PluginData();
            pluginData.opType = json.optInt("optype");
            return pluginData;
        } catch (Exception e) {
            return null;
        }
    }
}
