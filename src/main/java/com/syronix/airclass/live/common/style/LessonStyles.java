package com.syronix.airclass.live.common.style;

import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.airclass.live.plugin.base.PluginType;

/** The looks that differ between the kinds of lesson room. */
public class LessonStyles {
    /** The background of an enabled send button: blue in live and playback lessons, orange in math rooms. */
    public static int getSendButtonBackground(PluginType type) {
        if (type == PluginType.MATH_LIVE || type == PluginType.MATH_PLAY_BACK) {
            return R.drawable.teaching_plugin_send_btn_pop_enable_math;
        }
        return R.drawable.teaching_plugin_send_btn_pop_enable;
    }
}
