/*
 * Callback contract for a repeat plugin that adds a mute control to the plugin listener events.
 */
package com.syronix.airclass.live.plugin.voicerepeat.core.exercise;

import com.syronix.airclass.live.plugin.base.PluginListener;

public interface RepeatControl extends PluginListener {

    void controlMute(boolean forbidden);
}
