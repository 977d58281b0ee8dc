package com.baidu.homework.livecommon.config;

import android.content.Context;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.AppSwitchMatch;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RoomInfoCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.switches.PageHomeSwitchUtils;
import com.syronix.json.JsonCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the live module's configuration: the remote switches that LiveConfig names. init keeps
 * the context and an optional listener; fetchConfig asks the server and stores every answered
 * switch in SwitchConfig before the listener hears of it.
 */
public class RequestUtil {
    private static Context context;
    private static NetRequest.ResponseListener<AppSwitchMatch> listener;

    private RequestUtil() {
    }

    public static void init(Context context, NetRequest.ResponseListener<AppSwitchMatch> listener) {
        RequestUtil.context = context != null ? context.getApplicationContext() : null;
        RequestUtil.listener = listener;
    }

    /**
     * Asks again before a lesson is entered, so that the room works with the switches of now; the
     * switches are the app's, not the lesson's, so the ids ask for nothing more.
     */
    public static void requestConfig(Context context, long courseId, long lessonId, long liveRoomId) {
        if (RequestUtil.context == null) {
            init(context, listener);
        }
        fetchConfig();
    }

    public static void fetchConfig() {
        if (context == null) {
            return;
        }
        List<String> keys = new ArrayList<>();
        for (LiveConfig.SwitchKeys key : LiveConfig.SwitchKeys.values()) {
            keys.add(key.getKey());
        }
        final PageHomeSwitchUtils.PageHomeSwitchListener store = new PageHomeSwitchUtils.PageHomeSwitchListener(keys);
        final NetRequest.ResponseListener<AppSwitchMatch> callback = listener;
        EnterRoomRequester.request(context,
                AppSwitchMatch.Input.buildInput(JsonCodec.getInstance().encode(keys), 1024L, 1024L, 0L),
                new NetRequest.ResponseListener<AppSwitchMatch>() {
                    @Override
                    public void onResponse(AppSwitchMatch response) {
                        if (response == null) {
                            return;
                        }
                        store.applySwitches(response);
                        if (callback != null) {
                            callback.onResponse(response);
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        // The switches stored earlier stay in force.
                    }
                });
    }
    /**
     * Asks for the AI room's info of the course and lesson and keeps the answer in RoomInfoCache
     * before the callback, if any, hears of it.
     */
    public static void requestRoomInfo(Context context, final DataCallback<LiveAiRoomInfo> callback, final long courseId, final long lessonId, long liveRoomId) {
        if (context == null) {
            return;
        }
        EnterRoomRequester.request(context, LiveAiRoomInfo.Input.buildInput(courseId, lessonId, liveRoomId, ""),
                new NetRequest.ResponseListener<LiveAiRoomInfo>() {
                    @Override
                    public void onResponse(LiveAiRoomInfo response) {
                        RoomInfoCache.INSTANCE.storeValue(courseId, lessonId, response);
                        if (callback != null) {
                            callback.onResult(response);
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (callback != null) {
                            callback.onError(error == null ? null : error.getMessage(), error);
                        }
                    }
                });
    }
}
