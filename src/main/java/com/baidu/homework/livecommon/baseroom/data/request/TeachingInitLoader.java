/*
 * Fetches the classroom init data for a course and lesson through EnterRoomRequester and sends the
 * result to three places. load() calls onStart and builds a TeachingInit.Input from the ids, the
 * live type, the entrance and LcsConfigHelper settings. It then runs a network probe tagged with
 * the "/liveui/student/classroom/init" path and issues the request. On success the response is
 * copied into AppUpdateStoreInfo, stored in InitCache under the course and lesson, and only then
 * delivered to the callback. On failure the callback gets a message built for the same path.
 */
package com.baidu.homework.livecommon.baseroom.data.request;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.data.error.NetErrorMessageHelper;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.config.LcsConfigHelper;
import com.baidu.homework.livecommon.net.EnterRoomRequester;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.monitor.network.NetworkDetector;

import org.json.JSONObject;

public class TeachingInitLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataCallback<TeachingInit> callback;
    private Context context;
    public long courseId;
    /**
     * entrance and liveType are read only when load() builds the request input.
     */
    protected String entrance;
    public long lessonId;
    protected int liveType;

    public TeachingInitLoader(Context context, long courseId, long lessonId, int liveType, String entrance, DataCallback<TeachingInit> dataCallback) {
        this.context = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.callback = dataCallback;
        this.liveType = liveType;
        this.entrance = entrance;
    }

    /**
     * Returns the request from EnterRoomRequester, or the PatchProxy result when that check
     * reports isSupported; in that case onStart is not called and no listener is attached.
     */
    public Request<?> load() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12454, new Class[0], Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        if (this.callback != null) {
            this.callback.onStart();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("role", "2");
            jsonObject.put("courseid", this.courseId);
            jsonObject.put("lessonid", this.lessonId);
            jsonObject.put("multiMic", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timestamp and LcsConfigHelper's static priority, bizType and mode are read when
        // load() runs, so later changes to those fields do not affect this request.
        TeachingInit.Input buildInput = TeachingInit.Input.buildInput(this.courseId, this.lessonId, 1, LcsConfigHelper.priority, LcsConfigHelper.bizType, LcsConfigHelper.buildParams(this.courseId, this.lessonId), System.currentTimeMillis(), LcsConfigHelper.mode, this.liveType, this.entrance);
        NetworkDetector.detect(AppVersion.getApplication(), 2, "/liveui/student/classroom/init", "\u63a5\u53e3\u8bf7\u6c42\u524d\u7f51\u7edc\u68c0\u6d4b");
        Request<?> request = EnterRoomRequester.request(this.context, buildInput, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12456, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response is cast to TeachingInit without a check, so a response of any other
                // type throws ClassCastException here.
                handleInit((TeachingInit) response);
            }

            public void handleInit(TeachingInit teachingInit) {
                if (PatchProxy.proxy(new Object[]{teachingInit}, this, changeQuickRedirect, false, 12455, new Class[]{TeachingInit.class}, Void.TYPE).isSupported) {
                    return;
                }
                Gson gson = new Gson();
                // Round-tripping through Gson copies every field whose JSON name matches from
                // TeachingInit into a new AppUpdateStoreInfo; fields without a match keep their
                // defaults.
                AppUpdateStoreInfo.getInstance().storeUpdateInfoNew((AppUpdateStoreInfo) gson.fromJson(gson.toJson(teachingInit), AppUpdateStoreInfo.class));
                // The cache is written before onResult, so a callback that reads InitCache for
                // this course and lesson already finds the new value.
                InitCache.getInstance().storeValue(TeachingInitLoader.this.courseId, TeachingInitLoader.this.lessonId, teachingInit);
                if (TeachingInitLoader.this.callback != null) {
                    TeachingInitLoader.this.callback.onResult(teachingInit);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.NetRequest.ErrorListener
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 12457, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TeachingInitLoader.this.callback != null) {
                    TeachingInitLoader.this.callback.onError(NetErrorMessageHelper.getErrorMessage(TeachingInitLoader.this.context, "/liveui/student/classroom/init", netError2), netError2);
                }
            }
        });
        return request;
    }
}
