/*
 * Builds the reqctrl input from the course and lesson ids and sends it through NetRequest. On a
 * response it stores the cfgList in LiveCfgManager before calling onSuccess, so the callback can
 * read the fresh settings at once. Errors skip the store and go to onError, and a null callback is
 * allowed on both paths. The returned Request lets the caller cancel it.
 */
package com.syronix.airclass.live.net;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Reqctrl;
import com.syronix.airclass.live.config.LiveCfgManager;

/**
 * Loads a lesson's cloud control settings (/jxconf/cloud/reqctrl) and keeps them in
 * LiveCfgManager before telling the callback.
 */
public class CloudControlRequester {

    public interface Callback {
        void onSuccess();

        void onError(NetError2 netError2);
    }

    public static Request<?> request(Context context, String courseId, String lessonId, final Callback callback) {
        return NetRequest.request(context, Reqctrl.Input.buildInput(courseId, lessonId), new NetRequest.ResponseListener<Reqctrl>() {
            @Override
            public void onResponse(Reqctrl response) {
                // setCfgItems turns a null response or a null cfgList into an empty list, so the
                // old settings are replaced either way and getCfgItems never returns null.
                LiveCfgManager.setCfgItems(response != null ? response.cfgList : null);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                // On error the settings of the room loaded before stay in LiveCfgManager.
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }
}
