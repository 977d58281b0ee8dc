/*
 * Wraps an Android CountDownTimer that ticks once per second. Each tick turns the remaining
 * milliseconds into whole seconds, formats them as days, hours, minutes or seconds, and passes
 * both values to an optional adapter. start arms the timer, onFinish resets the started flag,
 * clear cancels and drops the timer, and release also detaches the adapter.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import android.os.CountDownTimer;
import android.util.Log;

import com.baidu.homework.livecommon.log.LiveLog;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Desc: 时钟倒计时工具类
 */

public class ClockCountDownHelper {
    private boolean isStart = false;
    private MyTimer myTimer;
    private ClockAdapter clockAdapter;
    private static final String TAG = "ClockCountDownHelper ";
    /**
     * Ignored while a countdown is running or when time is negative; time is in milliseconds.
     */
    public synchronized void start(long time) {
        if (!isStart && time >= 0) {
            // An existing timer restarts with the duration it was built with. Only after clear()
            // does the next start build a timer from the new time.
            if (myTimer == null) {
                myTimer = new MyTimer(time, 1000);
            }
            isStart = true;
            myTimer.start();
            LiveLog.log(TAG + " clock start....");
        } else {
            LiveLog.log(TAG + " start clock but data is illegal 【 time: " + time + " isStart: " + isStart + " 】");
        }
    }
    public class MyTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        private MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Adapter exceptions are logged and swallowed so they do not escape the timer
            // callback.
            try {
                if (clockAdapter != null) {
                    // Integer division truncates, so 59999 ms remaining is reported as 59 seconds.
                    millisUntilFinished /= 1000;
                    clockAdapter.countDownTime(millisUntilFinished, getCountDownTime(millisUntilFinished));
                }
            } catch (Exception e) {
                LiveLog.log(TAG + "onTick error : " + Log.getStackTraceString(e));
            }
        }

        @Override
        public void onFinish() {
            try {
                // The flag is reset before the adapter is notified, so countDownFinish may call
                // start again.
                isStart = false;
                LiveLog.log(TAG + "timer onFinish.....");
                if (clockAdapter != null) {
                    clockAdapter.countDownFinish();
                }
            } catch (Exception e) {
                LiveLog.log(TAG + "timer onFinish error : " + Log.getStackTraceString(e));
            }
        }
    }

    public void setClockAdapter(ClockAdapter adapter) {
        if (adapter == null) {
            LiveLog.log(TAG + " setClockAdapter but listener is null return....");
            return;
        }
        this.clockAdapter = adapter;
    }

    /**
     * Cancels any pending ticks and lets the next start build a fresh timer; the adapter is kept.
     */
    public void clear(){
        LiveLog.log(TAG + " start close.....");
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        isStart = false;
    }

    public void release() {
        LiveLog.log(TAG + " start release.....");
        clear();
        clockAdapter = null;
    }

    /**
     * 倒计时的时间对外公共处理
     *
     * @param time 秒为单位
     * @return 格式转换过后
     */
    public static String getCountDownTime(long time) {
        // 86400 seconds or more is shown in whole days, so 90000 gives 1天. Smaller values go to
        // getTime, which keeps its hour field within one day.
        if (time >= 60 * 60 * 24) {
            return time / (60 * 60 * 24) + "天";
        } else {
            return getTime(time);
        }
    }

    /**
     * 格式化时间  不小于一小时返回以小时为单位的字符串 不小于一分钟返回以分钟为单位的字符串 否则返回以秒为单位的字符串
     *
     * @param second 秒为单位
     * @return 格式化后的字符串
     */
    public static String getTime(long second) {
        // Formatting the seconds as a UTC time of day splits them into unpadded hour, minute and
        // second fields, so 3725 gives 1:2:5.
        SimpleDateFormat formatter = new SimpleDateFormat("H:m:s");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String hms = formatter.format(second * 1000L).trim();

        String[] hmses = hms.split(":");
        // Only the largest non-zero unit is returned: 3725 gives 1小时, 125 gives 2分钟, and 45 gives
        // 45秒.
        if ("0".equals(hmses[0])) {
            if ("0".equals(hmses[1])) {
                return hmses[2] + "秒";
            } else {
                return hmses[1] + "分钟";
            }
        } else {
            return hmses[0] + "小时";
        }
    }

    /**
     * Empty implementations let callers override only the callbacks they need.
     */
    public static class ClockAdapter implements ICountDownListener {

        @Override
        public void countDownTime(long second, String time) {

        }

        @Override
        public void countDownFinish() {

        }
    }

    public interface ICountDownListener {
        /**
         * 剩余倒计时的时间
         * @param second 单位是秒
         * @param time 预处理之后的时间
         */
        void countDownTime(long second, String time);

        /**
         * 时间倒计时完成了
         */
        void countDownFinish();
    }

}
