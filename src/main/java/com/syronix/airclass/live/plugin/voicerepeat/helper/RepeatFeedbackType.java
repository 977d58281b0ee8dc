/*
 * Maps each repeat feedback level to a raw sound resource, whose id getRawId returns for playback.
 */
package com.syronix.airclass.live.plugin.voicerepeat.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.lib_teaching_plugin.R;

public enum RepeatFeedbackType {
    /**
     * 非常棒！
     */
    VOICE_REPEAT_EXCELLECT(R.raw.teaching_plugin_voice_repeat_excellent),
    /**
     * 不错哦!
     */
    VOICE_REPEAT_GOOD(R.raw.teaching_plugin_voice_repeat_good),
    /**
     * 继续加油！
     */
    VOICE_REPEAT_COME_ON(R.raw.teaching_plugin_voice_repeat_come_on);
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Id from R.raw, fixed for each constant when the enum is constructed.
     */
    private int rawId;

    RepeatFeedbackType(int rawId) {
        this.rawId = rawId;
    }

    public int getRawId() {
        return rawId;
    }

}
