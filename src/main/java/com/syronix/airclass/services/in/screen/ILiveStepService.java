/*
 * Preloads the live room for course and lesson ids; SaasLiveRoomServiceImpl calls it from its
 * route.
 */
package com.syronix.airclass.services.in.screen;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ILiveStepService extends AbsServiceProvider {
    void preloadLiveRoom(Activity activity, long courseId, long lessonId);
}
