/*
 * Enters the live, mixed-room and playback pages, each keyed by course and lesson ids and a from
 * string, and has paired start and stop calls for preloading and skin preloading.
 * MixRoomServiceImpl uses enterMixRoomPage.
 */
package com.syronix.airclass.services.in.mvp;

import android.app.Activity;
import android.os.Bundle;
import java.util.Map;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IMvpService extends AbsServiceProvider {
    void enterLivePage(Activity activity, long courseId, long lessonId, String from, Map<String, Object> params);

    void enterMixRoomPage(Activity activity, long courseId, long lessonId, String from, Bundle bundle);

    void enterPlayBackPage(Activity activity, long courseId, long lessonId, long netCourseId, long netLessonId, String from);

    void startPreLoad(Activity activity);

    void startPreSkinLoad(Activity activity);

    void stopPreSkinLoad();

    /**
     * Unlike startPreLoad, this stop call takes an int flag instead of an activity.
     */
    void stopPreLoad(int unLoadFlag);

    void invokeWhenCourseInit();
}
