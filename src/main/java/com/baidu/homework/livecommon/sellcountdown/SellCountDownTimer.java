/*
 * Counts down the remaining sellable listening time once per second on the main thread, starting
 * from the time already used. The constructor starts the tick loop only when there is time left.
 * Each tick saves the new used time through SpUtil and reports the remaining seconds to the
 * listener. uploadListenTime reports the time listened in this session to the server. stopTimer or
 * reset cancels pending ticks.
 */
package com.baidu.homework.livecommon.sellcountdown;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Calcupload;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.baseroom.util.SpUtil;
import com.baidu.homework.livecommon.request.EnterRoomRequester;
import com.baidu.homework.livecommon.AppVersion;
import com.syronix.common.logger.Logger;

/**
 * 售卖时长的倒计时
 */
public class SellCountDownTimer {
    public static final Logger logger = new Logger("adCountDown", true);

    /**
     * Total allowed seconds; the countdown ends once elapsedSeconds reaches it.
     */
    private long duration;
    //已听时长
    private long usedTime;
    //已计时的时长
    private long elapsedSeconds;
    /**
     * Starts at duration - usedTime, e.g. 600 - 100 = 500, and goes negative if usedTime is larger
     * than duration.
     */
    private int remainingSeconds;
    /**
     * Added unchanged to every uploaded listen time.
     */
    private int offset;

    private long lessonId;
    private long courseId;
    private long userId;
    private int roleType;

    //是否需要上报自听时长的接口
    private UploadTimeChecker uploadTimeChecker;

    private Handler tickHandler;
    private OnTickListener tickListener;

    //duration:总时长 usedTime：已听时长 offset: 上报时长时加上的偏移量
    public SellCountDownTimer(long courseId, long lessonId, long userId, int roleType, long duration, long usedTime, int offset, UploadTimeChecker uploadTimeChecker) {
        this.duration = duration;
        this.usedTime = usedTime;
        this.elapsedSeconds = usedTime;
        this.offset = offset;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.userId = userId;
        this.roleType = roleType;
        this.uploadTimeChecker = uploadTimeChecker;
        // When this check fails, tickHandler stays null, so no tick runs and stopTimer does
        // nothing.
        remainingSeconds = (int) (duration - usedTime);
        if(duration > 0 && duration > usedTime) {
            tickHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        tick();
                    }
                }
            };
            // The first tick arrives one second after construction; each tick then posts the next
            // one.
            tickHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            logger.e("init", "倒计时未初始化，druation: " + duration + ", usedTime: " + usedTime);
        }
    }

    public static int computeRemainSeconds(long duration, long usedTime) {
        return SpUtil.calculateRemainSeconds(duration, usedTime);
    }

    /**
     * With duration 600 and elapsed 100, a tick makes elapsed 101 and remaining 499, and saves
     * 101. Reaching 600 reports 0 and posts once more. That extra tick takes the else branch,
     * reports 0 again and posts nothing, which ends the loop.
     */
    private void tick() {
        if (elapsedSeconds < duration) {
            elapsedSeconds ++;
            remainingSeconds= (int) (duration - elapsedSeconds);
            SpUtil.saveUsedTime(lessonId, courseId, (int) (duration - remainingSeconds));
            if (tickListener != null) {
                tickListener.onTick(remainingSeconds);
            }
            tickHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            elapsedSeconds = duration;
            remainingSeconds = 0;
            if (tickListener != null) {
                tickListener.onTick(remainingSeconds);
            }
        }
    }

    public void setTickListener(OnTickListener listener) {
        this.tickListener = listener;
    }

    public void uploadListenTime() {
        // A null checker means the upload always proceeds.
        if (uploadTimeChecker != null && !uploadTimeChecker.needUploadTime()) {
            //已下课，无需再上报听课时长
            logger.e("uploadTime", "已下课，无需上报时间");
            return;
        }
        // Only the seconds counted since construction are sent, plus offset. For example, 600 -
        // 100 - 450 + offset = 50 + offset.
        long listenTime = duration - usedTime - remainingSeconds + offset;
        logger.e("uploadTime", "上报试听时长：" + listenTime);
        EnterRoomRequester.request(AppVersion.getContext(), Calcupload.Input.buildInput(courseId + "", lessonId + "", userId + "", roleType + "", listenTime+""), new NetRequest.ResponseListener<Calcupload>() {
            @Override
            public void onResponse(Calcupload response) {
                onUploadSuccess(response);
            }
            public void onUploadSuccess(Calcupload response) {
                logger.e("uploadTime", "上报试听时长成功");
            }
        },  new NetRequest.ErrorListener(){
            @Override
            public void onErrorResponse(NetError2 error) {
                logger.e("uploadTime", "上报试听时长失败" + error.toString());
            }
        });
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    //时长转成x分xx秒, xx是两位数
    public static String formatDuration(int durationInSeconds) {
        if (durationInSeconds <= 0) {
            return "0分00秒";
        }
        // For 125 seconds this gives 2 minutes, and the remainder 5 is padded by ServerTimeUtils
        // for the seconds part.
        return (durationInSeconds / 60) + "分" + ServerTimeUtils.formatTimeDoubleLength(durationInSeconds % 60) + "秒";
    }

    public void stopTimer() {
        if (tickHandler != null) {
            tickHandler.removeCallbacksAndMessages(null);
            // The checker is cleared only when a handler exists, so a later uploadListenTime skips
            // the class-over check.
            uploadTimeChecker = null;
        }
    }

    /**
     * Saves the full duration as used time, unless remaining is negative, and then stops ticking.
     */
    public void reset() {
        if (remainingSeconds >= 0) {
            SpUtil.saveUsedTime(lessonId, courseId, (int) duration);
        }
        remainingSeconds = 0;
        stopTimer();
    }

    public interface OnTickListener {
        void onTick(int remain);
    }

    public interface UploadTimeChecker {
        boolean needUploadTime();
    }
}
