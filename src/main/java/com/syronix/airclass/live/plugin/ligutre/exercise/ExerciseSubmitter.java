/*
 * Sends one exercise answer string to the server through the room request helper and hands the
 * outcome to the Callback given at construction. The plugin supplies the activity and the lesson
 * id. The response listener forwards the parsed response to the callback. The error listener
 * forwards the error and then logs the request input with the error and the time the request was
 * sent.
 */
package com.syronix.airclass.live.plugin.ligutre.exercise;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Exercise_submitenglishexercise;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.logreport.LogReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.ligutre.exercise.plugin.ExercisePlugin;

/**
 * 类描述: 提交练习题
 */
public class ExerciseSubmitter {
    /**
     * Receives either the parsed response after a successful submit or the NetError2 when a submit
     * fails.
     */
    public interface Callback {
        void onSuccess(Exercise_submitenglishexercise response);
        void onError(NetError2 error);
    }

    /**
     * Read by PatchProxy at the start of each method here: when the proxy reports a call as
     * supported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ExercisePlugin plugin;

    private Callback callback;

    public ExerciseSubmitter(ExercisePlugin plugin, Callback callback) {
        this.plugin = plugin;
        this.callback = callback;
    }

    /**
     * Builds the request from the plugin's lesson id, the fixed value 4, the given result and
     * three zeros, then sends it; a null or empty result is passed through unchanged.
     */
    public void submit(final String result) {
        if(PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,20463,new Class[]{String.class},Void.TYPE).isSupported) {
            return;
        }
        // Server time is taken before sending so that a failure report can say when the request
        // left.
        final long sendTime = ServerTimeUtils.currentTime();
        EnterRoomRequester.request(plugin.mActivity, Exercise_submitenglishexercise.Input.buildInput(plugin.mLessonId, 4, result, 0, 0, 0),
                new NetRequest.ResponseListener<Exercise_submitenglishexercise>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Exercise_submitenglishexercise exercise_submittask) {
                        if (PatchProxy.proxy(new Object[]{exercise_submittask}, this, changeQuickRedirect, false, 20465, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess(exercise_submittask);
                    }

                    // onResponse delegates here, and this method passes the response to the
                    // callback unchanged.
                    public void onSuccess(Exercise_submitenglishexercise response) {
                        if(PatchProxy.proxy(new Object[]{response},this,changeQuickRedirect,false,20464,new Class[]{Exercise_submitenglishexercise.class},Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onSuccess(response);
                    }
                },
                new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError2 error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20466, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The callback runs before logging. The logged input is rebuilt from the
                        // same arguments as the request that was sent, because the original Input
                        // object is not kept.
                        callback.onError(error);
                        LogReporter.report(Exercise_submitenglishexercise.Input.buildInput(plugin.mLessonId, 4, result, 0, 0, 0).toString(), error, sendTime);
                    }
                });
    }
}
