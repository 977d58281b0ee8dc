/*
 * Both directions end in a Callback call tagged with TYPE_FOLLOW or TYPE_UNFOLLOW, but they travel
 * differently. Follow goes through send and the nested Input, whose reply is read as a plain
 * String. Unfollow sends CancelFocusTeacher's input and checks its result. Each request takes the
 * application context from AppContextHolder, so callers pass only the teacher and the callback.
 */
package com.baidu.homework.livecommon.side;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.CancelFocusTeacher;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows or unfollows a teacher for the signed-in student. The callback hears which of the two
 * (0 follow, 1 unfollow) went through or failed. Following is /teacher/follow (type 0).
 */
public class FollowRequester {
    public static final int TYPE_FOLLOW = 0;
    public static final int TYPE_UNFOLLOW = 1;

    public interface Callback {
        void onSuccess(int type);

        void onFailure(int type);
    }

    public void follow(long teacherUid, Callback callback) {
        send(teacherUid, TYPE_FOLLOW, callback);
    }

    /** Unfollowing is the app's own attention request; it went through when its result is 1. */
    public void unfollow(long teacherUid, final Callback callback) {
        NetRequest.request(AppContextHolder.getContext(), CancelFocusTeacher.Input.buildInput(teacherUid), new NetRequest.ResponseListener<CancelFocusTeacher>() {
            @Override
            public void onResponse(CancelFocusTeacher response) {
                // A null response counts as failure, as does any result but 1; a result of 0 calls
                // onFailure(TYPE_UNFOLLOW).
                if (response != null && response.result == 1) {
                    callback.onSuccess(TYPE_UNFOLLOW);
                } else {
                    callback.onFailure(TYPE_UNFOLLOW);
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                callback.onFailure(TYPE_UNFOLLOW);
            }
        });
    }

    private void send(long teacherUid, final int type, final Callback callback) {
        // Any reply at all counts as success: the String body is not read, and type is handed back
        // unchanged.
        NetRequest.request(AppContextHolder.getContext(), new Input(teacherUid, type), new NetRequest.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(type);
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                callback.onFailure(type);
            }
        });
    }

    /** The follow request: the teacher, and the type (0, follow). */
    public static class Input extends InputBase {
        public long teacherUid;
        public int type;

        Input(long teacherUid, int type) {
            // String.class here matches the ResponseListener<String> that send passes.
            this.__aClass = String.class;
            this.__url = "/teacher/follow";
            this.__pid = "";
            this.__method = 1;
            this.teacherUid = teacherUid;
            this.type = type;
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map per call, with the teacher's uid and the type, which is always 0 because
            // follow is the only caller of send.
            Map<String, Object> params = new HashMap<>();
            params.put("teacherUid", teacherUid);
            params.put("type", type);
            return params;
        }
    }
}
