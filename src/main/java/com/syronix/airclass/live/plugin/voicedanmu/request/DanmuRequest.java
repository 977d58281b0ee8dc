package com.syronix.airclass.live.plugin.voicedanmu.request;

import com.syronix.airclass.live.plugin.voicedanmu.DanmuChatPlugin;

/**
 * The danmu plugin's link to its room: the plugin hands itself over when it is built, and the
 * request keeps it for the danmu view that is given the request.
 */
public class DanmuRequest {
    private DanmuChatPlugin plugin;

    public void initPlugin(DanmuChatPlugin plugin) {
        this.plugin = plugin;
    }
}
