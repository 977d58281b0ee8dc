/*
 * Polls the server during a stage interaction and closes the student stage once the server reports
 * the interaction over, but only when the STAGE switch config for this course and lesson has
 * status 1. interactStart posts a TYPE_CHECK message to a main-looper handler after leaveTime
 * seconds plus random jitter. Its handleMessage calls requestStageStatus. A response with
 * interactStatus 2 closes the stage and shows a toast; any other response, or an error, posts the
 * next check after interval seconds plus jitter. interactEnd and release clear pending messages,
 * and release also drops the plugin, activity and handler, so late network callbacks check for
 * null before using them.
 */
package com.dradenor.yike.mvp.hx.studentsonstage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.common.net.model.v1.StageInteractStatus;
import com.baidu.homework.livecommon.baseroom.data.model.SwitchData;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.util.SwitchKey;
import com.baidu.homework.livecommon.baseroom.util.SwitchUtil;
import com.baidu.homework.livecommon.net.EnterRoomRequester;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.mix.service.littlestar.plugin.VideoSignalHandler;

import java.lang.reflect.Type;
import java.util.Random;

public class StageStatusChecker {
    private static final String TAG = "StageStatusChecker";
    public static ChangeQuickRedirect changeQuickRedirect;
    private VideoSignalHandler videoStuStagePlugin;
    /**
     * Switch data parsed into StageConfig; status 1 enables checking, and parseData supplies
     * leaveTime and interval in seconds, which getDelayTime turns into milliseconds.
     */
    private SwitchData<StageConfig> config;
    private Activity activity;
    private long courseId, lessonId;
    /**
     * Id of the running interaction; 0 means none, and requestStageStatus refuses to poll while it
     * is 0.
     */
    private long interactId;
    /**
     * Created in init and set to null by release; the callbacks test it for null before posting
     * the next check.
     */
    private Handler mCheckHandler;

    public static final int TYPE_CHECK = 1;
    public static Logger L = new Logger("StatusCheck", true);

    public StageStatusChecker(VideoSignalHandler videoStuStagePlugin, Activity activity, long courseId, long lessonId) {
        this.videoStuStagePlugin = videoStuStagePlugin;
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // init reads the config with courseId and lessonId, so it must run after those fields are
        // assigned.
        init();
    }

    private void init() {
        // When PatchProxy reports the call as supported, the normal body is skipped; every method
        // in these files opens with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46405,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The anonymous TypeToken subclass captures StageConfig as a Type so the switch data can
        // be parsed into it.
        Type type = new TypeToken<StageConfig>() {
        }.getType();
        config = SwitchUtil.getSwitchData(courseId, lessonId, SwitchKey.STAGE, type);
        mCheckHandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 46415,
                        new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);
                // Only TYPE_CHECK messages start a request; other message codes are ignored.
                if (msg.what == TYPE_CHECK) {
                    L.e(TAG, "interact check，触发请求");
                    requestStageStatus();
                }
            }
        };
        L.e(TAG, "init config = " + config);
    }

    /**
     * 互动开始，触发message
     */
    public void interactStart(long interactId) {
        if (PatchProxy.proxy(new Object[]{interactId}, this, changeQuickRedirect, false, 46406,
                new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With the switch off, no message is ever posted, so no polling happens.
        if (config.status != 1) {
            return;
        }
        this.interactId = interactId;
        // The first check waits leaveTime rather than interval; for example, leaveTime 30 gives a
        // delay between 30000 and 39000 ms.
        long delayTime = getDelayTime(config.parseData.leaveTime);
        L.e(TAG, "interact start, next time = " + delayTime);
        mCheckHandler.sendMessageDelayed(getMessage(), delayTime);
    }

    public void interactEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46407,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (config.status != 1) {
            return;
        }
        L.e(TAG, "interact end, clear message");
        // Zeroing the id also stops a request already in flight: its reschedule ends at the
        // interactId check in requestStageStatus.
        interactId = 0;
        if (mCheckHandler != null) {
            // A null token removes every pending message and callback on this handler.
            mCheckHandler.removeCallbacksAndMessages(null);
        }
    }


    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46408,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After release, callbacks from an outstanding request find null references and skip
        // closing the stage or rescheduling.
        videoStuStagePlugin = null;
        this.activity = null;
        L.e(TAG, "release stage checker");
        if (mCheckHandler != null) {
            mCheckHandler.removeCallbacksAndMessages(null);
            mCheckHandler = null;
        }
    }

    private void requestStageStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46409,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This guard covers both a check that fires after interactEnd and a config that is
        // disabled.
        if (interactId == 0 || config.status != 1) {
            L.e(TAG, "异常，interactId = 0 or status = 0");
            return;
        }
        // Room id, path info, player policy and common data are all read from RoomData for this
        // course and lesson to build the status request.
        long roomId = RoomData.getLiveRoomId(courseId, lessonId);
        String pathInfo = RoomData.getPathInfo(courseId, lessonId);
        String playerName = RoomData.getPolicyString(courseId, lessonId);
        String commonData = RoomData.getCommonData(courseId, lessonId);
        L.e(TAG, "loop 开始请求");
        EnterRoomRequester.request(activity, StageInteractStatus.Input.buildInput(lessonId, roomId, pathInfo, "", playerName, commonData, interactId),
                new NetRequest.ResponseListener<StageInteractStatus>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(StageInteractStatus response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 46416,
                                new Class[]{StageInteractStatus.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // interactStatus 2 is treated as the interaction being over; nothing is
                        // rescheduled on this branch, so polling stops here.
                        if (response.interactStatus == 2) {
                            L.e(TAG, "loop 请求成功，关闭小讲师");
                            HxStageONOFF hxStageONOFF = new HxStageONOFF();
                            // State 0 is the value sent to openOrCloseStage to close the stage.
                            hxStageONOFF.setState(0);
                            // the checker may have been released while the request was in flight
                            if (videoStuStagePlugin != null) {
                                videoStuStagePlugin.openOrCloseStage(hxStageONOFF, null);
                            }
                            ToastUtils.showToast((CharSequence) "互动结束啦，好好听讲吧");
                        } else {
                            // The interval is used for every later check; for example, interval 5
                            // gives a delay between 5000 and 14000 ms.
                            long delayTime = getDelayTime(config.parseData.interval);
                            L.e(TAG, "loop 请求成功，互动未结束，继续轮询，interval = " + delayTime);
                            if (mCheckHandler != null) {
                                mCheckHandler.sendMessageDelayed(getMessage(), delayTime);
                            }
                        }
                    }
                }, new NetRequest.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError2 netError) {
                        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 46418,
                                new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        L.e(TAG, "loop 请求失败，继续轮询");
                        if (mCheckHandler != null) {
                            // A failed request retries after the same interval plus jitter, with
                            // no backoff and no retry limit.
                            mCheckHandler.sendMessageDelayed(getMessage(), getDelayTime(config.parseData.interval));
                        }
                    }
                });
    }

    /**
     * 获取轮询的延迟时间 + 随机10s
     */
    private long getDelayTime(long interval) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{interval}, this, changeQuickRedirect, false, 46410,
                new Class[]{Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // nextInt(10) yields 0 to 9, so the jitter is a whole number of seconds from 0 to 9000 ms
        // added to interval times 1000.
        return new Random().nextInt(10) * 1000 + interval * 1000;
    }

    private Message getMessage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46411,
                new Class[0], Message.class);
        if (proxyResult.isSupported) {
            return (Message) proxyResult.result;
        }
        // A fresh Message is taken from the pool for each post, because a Message already in the
        // queue cannot be posted again.
        Message message = Message.obtain();
        message.what = TYPE_CHECK;
        return message;
    }
}
