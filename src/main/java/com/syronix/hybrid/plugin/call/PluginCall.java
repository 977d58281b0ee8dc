package com.syronix.hybrid.plugin.call;

/** One call that a page made to a hybrid plug-in action. */
public class PluginCall {
}
