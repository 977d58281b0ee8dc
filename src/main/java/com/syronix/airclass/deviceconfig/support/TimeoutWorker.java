/*
 * Tracks one task against a deadline. start reports onStart, marks the task running and posts a
 * delayed timeout on the given Handler. Either stop or the delay firing ends the task through
 * finish, which clears the running flag and reports onStop with whether it timed out. For example,
 * start with 5000 followed by stop at 2000 gives onStop(false), while no stop gives onStop(true)
 * after 5000. Calling start again cancels the pending timeout and restarts the full delay.
 */
package com.syronix.airclass.deviceconfig.support;

import android.os.Handler;

import com.syronix.common.logger.Logger;

public class TimeoutWorker {

    //日志输出
    private final Logger logger = new Logger("xlbc_timeout", true);

    //任务标记名称
    private String tag;
    //开始与结束回调
    private Callback callback;
    //超时时长
    private long timeoutMillis;

    private Handler handler;
    //是否运行中
    private boolean running = false;

    /**
     * 任务开始与结束回调接口
     */
    public interface Callback {

        void onStart();

        void onStop(boolean isTimeout);

    }

    public TimeoutWorker(String tag, Callback callback, long timeoutMillis, Handler handler) {
        this.tag = tag;
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
        this.handler = handler;
    }

    /**
     * Only start reads this value, so a change applies to the next start and not to a timeout that
     * is already posted.
     */
    public void setTimeoutMillis(long timeoutMillis){
        this.timeoutMillis = timeoutMillis;
    }


    /**
     * 任务开始执行
     */
    public void start() {
        logger.e("startWork", "【" + tag + "】开始执行，超时 = " + timeoutMillis);
        handler.removeCallbacks(timeoutTask);
        if (null != callback) {
            callback.onStart();
        }
        running = true;
        handler.postDelayed(timeoutTask, timeoutMillis);
    }

    /**
     * 任务手动停止
     */
    public void stop() {
        logger.e("stopWork", "【" + tag + "】手动停止");
        handler.removeCallbacks(timeoutTask);
        // finish runs even when the task is not running, so onStop(false) is still reported for a
        // stop without a prior start or after a timeout has already fired.
        finish(false);
    }

    private void finish(boolean isTimeout) {
        running = false;
        if (null != callback) {
            callback.onStop(isTimeout);
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 超时任务
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            logger.e("stopWork", "【" + tag + "】自动停止");
            finish(true);
        }
    };

}
