package com.syronix.airclass.live.service;

import android.app.Activity;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.syronix.yike.study.tab.model.CourseBubbleInfo;

/**
 * Asks the server whether the student has a live lesson going on, before the study tab reloads.
 * The answer is kept in {@link #hasLiving}; the callback says whether the check got through.
 */
public final class LiveStudyCheckServiceImpl {

    public interface Callback {
        void onSuccess();

        void onError(NetError2 error);
    }

    /** What the last successful check answered: studenthasliving == 1. */
    public static volatile boolean hasLiving = false;

    private LiveStudyCheckServiceImpl() {
    }

    /**
     * The check is the same for every page, so {@code from} (the page that asks) is not sent.
     * Nothing is sent when the activity is gone; the callback is then not called.
     */
    public static void check(Activity activity, String from, final Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        NetRequest.request(activity, CourseBubbleInfo.Input.buildInput(), new NetRequest.SuccessListener<CourseBubbleInfo>() {
            @Override
            public void onResponse(CourseBubbleInfo response) {
                hasLiving = response != null && response.studenthasliving == 1;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
