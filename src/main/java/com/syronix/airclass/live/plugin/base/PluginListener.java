package com.syronix.airclass.live.plugin.base;

/** The side of a plugin that its host implements: the view that the plugin's presenter talks to. */
public interface PluginListener {
}
