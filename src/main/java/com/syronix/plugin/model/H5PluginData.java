package com.syronix.plugin.model;

import com.syronix.plugin.H5PluginConfig;

/** What to do with a plugin page (opType 1 shows it, any other hides it) and where it shows. */
public class H5PluginData {
    public int opType;
    public String url;
    public int pid;
    public boolean showInLectureArea;
    /** The signal that the data came with. */
    public long msgId;
    public int signo;

    public H5PluginConfig toConfig() {
        return new H5PluginConfig(url, pid);
    }
}
