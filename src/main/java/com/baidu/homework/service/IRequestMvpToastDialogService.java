/*
 * Service contract for an asynchronous device check tied to a course and a lesson, which reports
 * one boolean result through the callback's onEnd.
 */
package com.baidu.homework.service;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IRequestMvpToastDialogService extends AbsServiceProvider {

    public interface DeviceCheckCallback {
        void onEnd(boolean z);
    }

    void requestMvpDeviceCheck(Activity activity, long courseId, long lessonId, DeviceCheckCallback deviceCheckCallback);
}
