/*
 * Starts the live room for an activity from course and lesson ids and a map of extra values.
 */
package com.syronix.airclass.services.in.screen;

import android.app.Activity;
import java.util.Map;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ILiveService extends AbsServiceProvider {
    void startLiveRoom(Activity activity, long courseId, long lessonId, Map<String, Object> map);
}
