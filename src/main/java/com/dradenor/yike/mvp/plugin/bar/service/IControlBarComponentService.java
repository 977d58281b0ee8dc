package com.dradenor.yike.mvp.plugin.bar.service;

import com.baidu.homework.livecommon.baseroom.component.service.ServiceMarker;
import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;

/**
 * The room service of the control bar: its visibility, its buttons' state and the chat filter
 * that the student picks on it.
 */
public interface IControlBarComponentService extends ServiceMarker {
    /** Shows the bar when it is hidden and hides it when it shows. */
    void switchControllerBarVisibility();

    void forceControllerBarVisibility(boolean visible);

    /** Whether the student chose to see only the teacher's chat messages. */
    boolean isOnlyShowTeacherChat();

    /** Lets the fast-mode button be clicked or not; from says who asks, for the log. */
    void setFastModeBtnClickable(boolean clickable, String from);

    /** Debug: shows the seek bar in a live-by-playback lesson. */
    void debugForceVisibleSeekBarForLbp();

    /** The bar's plug-in, which shows or hides the bar; null for a bar that has none. */
    default LiveControlBar providerPlugin() {
        return null;
    }

    /** Shows the definition that plays on the bar's clarity button, in the gradient when colors are given. */
    void updateDefinitionSummary(String summary, int[] colors, float[] positions);
}
