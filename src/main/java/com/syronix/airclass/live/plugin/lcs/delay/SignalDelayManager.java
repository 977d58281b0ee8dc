/*
 * Holds signal models back for a set time before handing them to SignalMessageDispatcher again.
 * delaySignal marks a model as delayed, stamps it with the server time, queues it and restarts a
 * one-second Timer. Each tick runs flushPendingSignals, which takes the entries that are due out
 * of the queue (or every entry while delay is disabled), stops the timer once the queue is empty,
 * and posts the released entries to the main thread. There each entry is tagged and dispatched,
 * unless it is 120 s or more past its due time. setDelaySeconds sets delayEnabled and
 * delayTimeoutMs, which the flush reads, and the queue and timer are guarded by the singleton's
 * monitor.
 */
package com.syronix.airclass.live.plugin.lcs.delay;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.config.LcsModel;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.log.LogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SignalDelayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SignalDelayManager instance = new SignalDelayManager();
    //信令延迟默认时间
    private static int delayTimeoutMs = 5000;
    /**
     * Null whenever no timer is running; startTimer and stopTimer are the only methods that
     * replace it.
     */
    private Timer delayTimer;

    public static class DelayedSignal {
        public static ChangeQuickRedirect changeQuickRedirect;
        LcsModel model;
        /**
         * Server time in ms at which the model was queued; the due time is receiveTime +
         * delayTimeoutMs.
         */
        long receiveTime;

        public DelayedSignal(LcsModel model, long receiveTime) {
            this.model = model;
            this.receiveTime = receiveTime;
        }


        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20366,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "PackedModel{" +
                    "model=" + model +
                    ", receiveTime=" + receiveTime +
                    '}';
        }
    }

    /**
     * Read and changed only inside the synchronized delaySignal and flushPendingSignals, which run
     * on different threads.
     */
    private List<DelayedSignal> pendingSignals = new ArrayList<>();
    //使能变量，延迟开关
    public boolean delayEnabled = false;
    /**
     * Bound to the main looper, so dispatch runs on the main thread even though the flush runs on
     * the Timer's own thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private SignalDelayManager() {

    }

    public static SignalDelayManager getInstance() {
        return instance;
    }

    public int getDelaySeconds() {
        // Integer division: 5000 gives 5, and after a -1 setting (0 ms) it gives 0.
        return delayTimeoutMs / 1000;
    }

    /**
     * 设置信令延迟时间，经过开关校验之后，如果校验通过，则更新为实际（毫秒）时间
     */
    public void setDelaySeconds(int seconds, boolean restartTimer, String from) {
        if (PatchProxy.proxy(new Object[]{new Integer(seconds), new Byte(restartTimer ? (byte) 1 : (byte) 0), from}, this, changeQuickRedirect, false, 20357,
                new Class[]{int.class, boolean.class, String.class}, void.class).isSupported) {
            return;
        }
        LiveLog.log("video delay, 设置lcs信令延迟时间:" + new LogBuilder()
                .put("time",seconds)
                .put("from",from)
                .build()
        );
        // Only -1 and values from 3 to 12 change anything. For example, 8 sets 8000 ms and enables
        // delay, -1 sets 0 ms and disables it, and 0, 2 or 13 leave both unchanged.
        if (-1 == seconds) {
            //如果延迟使能开关时间为-1，则延迟关闭
            delayTimeoutMs = 0;
            delayEnabled = false;
        }
        //延迟使能开关 通过自定义延迟时间 3s-12s
        boolean checkRange = seconds <= 12 && seconds >= 3;
        if (checkRange) {
            delayTimeoutMs = seconds * 1000;
            delayEnabled = true;
        }
        // Restarting with an empty queue is harmless: the first tick runs at once, finds nothing
        // pending and stops the timer again.
        if (restartTimer) {
            startTimer();
        }
    }

    private synchronized void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20358, new Class[0], void.class).isSupported) {
            return;
        }
        // Cancelling the old timer first keeps at most one timer running; each restart makes the
        // next check happen at once rather than on the old schedule.
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
        delayTimer = new Timer();
        // First run with no delay, then every 1000 ms on the Timer's background thread; the task
        // itself does not check whether work is pending.
        delayTimer.schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20364, new Class[0], void.class).isSupported) {
                    return;
                }
                flushPendingSignals();
            }
        }, 0, 1000);
    }

    private synchronized void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20359, new Class[0], void.class).isSupported) {
            return;
        }
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    public synchronized void delaySignal(LcsModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 20360,
                new Class[]{LcsModel.class}, void.class).isSupported) {
            return;
        }
        // A model is queued at most once; a second call for a model already marked as delayed only
        // logs.
        if (model.isExecuteDelayed()) {
            LiveLog.log("video delay, 该信令已经被延迟过，故不再做延迟 sigNo" + model.sign_no);
            return;
        }
        model = model.markDelay();
        LiveLog.log("video delay, 添加一条信令:" + model);
        pendingSignals.add(new DelayedSignal(model, ServerTimeUtils.getServerTime()));
        if (pendingSignals.size() > 0) {
            startTimer();
        }
    }

    /**
     * 检查过期消息，并立即发送
     */
    private synchronized void flushPendingSignals() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20361, new Class[0], void.class).isSupported) {
            return;
        }
        final ArrayList<DelayedSignal> tobeDispatched = new ArrayList<>();
        if (delayEnabled) {
            long cur = ServerTimeUtils.getServerTime();
            for (DelayedSignal signal : pendingSignals) {
                //如果当前时间大于：本次缓存信令开始延迟的服务器时间 + 信令延迟的时间长度
                if (signal.receiveTime + delayTimeoutMs < cur) {
                    tobeDispatched.add(signal);
                }
            }
            pendingSignals.removeAll(tobeDispatched);
            LiveLog.log("video delay, 检查并发送，开关开: list：" + tobeDispatched);
        } else {
            // With delay disabled, everything pending is released at once, whatever its age.
            tobeDispatched.addAll(pendingSignals);
            pendingSignals.clear();
            LiveLog.log("video delay, 检查并发送，开关关闭: list：" + tobeDispatched);
        }
        // Cancelling from inside the running task is allowed; the current run finishes and no
        // further runs happen until the next startTimer.
        if (pendingSignals.size() == 0) {
            //缓存信令里没有可执行信令的时候，停止定时器
            stopTimer();
        }
        // The released list is local to this flush, so the posted runnable iterates it outside the
        // lock while new signals can be queued.
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20365, new Class[0], void.class).isSupported) {
                    return;
                }
               for (DelayedSignal delayedSignal : tobeDispatched) {
                  //设置延迟多久
                  LcsModel lcsModel = delayedSignal.model;
                   // Uses the delay setting at dispatch time, not at queue time; with an 8 s
                   // setting this is 8000.
                   lcsModel.lcsDelayTime = getDelaySeconds() * 1000;
                   // 信令超过120s需要舍弃
                    if (ServerTimeUtils.getServerTime() - (delayedSignal.receiveTime + delayTimeoutMs) < 120 * 1000) {
                        lcsModel.from = 5;
                        SignalMessageDispatcher.getInstance().dispatch(lcsModel);
                    }
                }
            }
        });
    }

    /**
     * Stops the timer but leaves pending signals queued; they are released only after a later
     * delaySignal or setDelaySeconds with restartTimer starts the timer again.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20362, new Class[0], void.class).isSupported) {
            return;
        }
        stopTimer();
    }
}
