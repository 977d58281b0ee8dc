package com.syronix.plugin.model;

/** Builds the H5PluginData that H5PluginController.optPlugin takes. */
public class H5DataBuilder {
    private final H5PluginData data = new H5PluginData();

    public H5DataBuilder opType(int opType) {
        data.opType = opType;
        return this;
    }

    public H5DataBuilder url(String url) {
        data.url = url;
        return this;
    }

    public H5DataBuilder pid(int pid) {
        data.pid = pid;
        return this;
    }

    /** inLectureArea: the page shows in the host's lecture area rather than over the whole screen. */
    public H5DataBuilder showArea(boolean inLectureArea, boolean fullArea) {
        data.showInLectureArea = inLectureArea;
        return this;
    }

    public H5PluginData build() {
        return data;
    }
}
