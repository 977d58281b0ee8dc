/*
 * Callback through which a caller hands back the view container for the lecture area.
 */
package com.syronix.airclass.live.plugin.signin.callback;

import android.view.ViewGroup;

/**
 * 提供讲座区域的容器
 */
public interface LectureZoneProvider {
    ViewGroup captureLectureZone();
}
