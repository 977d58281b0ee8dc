/*
 * Route service that can also open the live room directly from a context, course and lesson ids,
 * an SDK flag and a source.
 */
package com.syronix.airclass.services.in.screen;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface I3ScreenLiveRoomService extends AbsRouteServiceProvider {
    void toScreenLiveRoom(Context context, long courseId, long lessonId, boolean isOtherSDK, String from);
}
