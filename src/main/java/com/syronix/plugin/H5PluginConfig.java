package com.syronix.plugin;

/** The page that a plugin shows: its address and the plugin id it was opened under. */
public class H5PluginConfig {
    public final String url;
    public final int pid;

    public H5PluginConfig(String url, int pid) {
        this.url = url;
        this.pid = pid;
    }

    @Override
    public String toString() {
        return "pid=" + pid + ", url=" + url;
    }
}
