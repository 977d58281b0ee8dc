/*
 * Buffers raw danmu JSON strings from the signal thread and replays them one at a time on a single
 * background thread. Each string is parsed into a VoiceDanmuMessage and passed to the listener.
 * start launches the polling loop once, stop ends it and empties the queue, and release also shuts
 * the executor down. enqueue and takeNextDanmu are synchronized on the instance, so the producer
 * and the poller share the queue.
 */
package com.syronix.airclass.live.plugin.voicedanmu;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.imsdk.common.ImLogger;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.voicedanmu.model.VoiceDanmuMessage;
import com.syronix.common.logger.LogcatHelper;

import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class DanmuStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DanmuListener listener;
    private ScheduledExecutorService executor;
    private LinkedList<String> messageQueue;
    private volatile boolean running;
    private volatile int generation;
    /**
     * Captured again on each start, so messages from whichever user is logged in at that point are
     * filtered out.
     */
    private long selfUid;

    public interface DanmuListener {
        void onDanmuReceived(VoiceDanmuMessage voiceDanmuMessage);
    }

    public DanmuStrategy() {
        this.messageQueue = new LinkedList<>();
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.running = false;
        this.selfUid = AppVersion.getInstance().getUserId();
    }

    public void setListener(DanmuListener danmuListener) {
        this.listener = danmuListener;
    }

    public synchronized void start() {
        // The running flag makes repeated calls harmless: only the first call after construction
        // or a stop schedules the loop.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21314, new Class[0], Void.TYPE).isSupported && !this.running) {
            this.selfUid = AppVersion.getInstance().getUserId();
            this.running = true;
            final int gen = ++this.generation;
            // Poll the queue every 300 ms after a 2 s delay until stopped
            this.executor.schedule(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21319, new Class[0], Void.TYPE).isSupported) {
                        ImLogger.i("DanmuStrategy " + Thread.currentThread().getPriority() + " 线程启动了");
                        try {
                            // The loop checks running before each take, so stop or release ends it
                            // within about one 300 ms sleep.
                            while (DanmuStrategy.this.running && gen == DanmuStrategy.this.generation) {
                                VoiceDanmuMessage message = DanmuStrategy.this.takeNextDanmu();
                                if (DanmuStrategy.this.listener != null) {
                                    // Called even when takeNextDanmu returned null (empty queue,
                                    // blank text, own message or bad JSON), so listeners must
                                    // accept null.
                                    DanmuStrategy.this.listener.onDanmuReceived(message);
                                }
                                SystemClock.sleep(300);
                            }
                            ImLogger.i("DanmuStrategy  线程关闭了");
                        } catch (Throwable e) {
                            ImLogger.i("DanmuStrategy  线程异常关闭 e [ " + Log.getStackTraceString(e) + " ]");
                            e.printStackTrace();
                        }
                        // Cleared on both normal and exceptional exit, so a later start can
                        // schedule a new loop.
                        synchronized (DanmuStrategy.this) {
                            if (gen == DanmuStrategy.this.generation) {
                                DanmuStrategy.this.running = false;
                            }
                        }
                    }
                }
            }, 2, TimeUnit.SECONDS);
        }
    }

    public synchronized void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21315, new Class[0], Void.TYPE).isSupported) {
            this.running = false;
            LinkedList<String> queue = this.messageQueue;
            // Setting the queue to null is why enqueue rebuilds it lazily.
            if (queue != null) {
                queue.clear();
                this.messageQueue = null;
            }
            ImLogger.i("DanmuStrategy  关闭线程");
        }
    }

    public synchronized void enqueue(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 21316, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (this.messageQueue == null) {
                this.messageQueue = new LinkedList<>();
            }
            this.messageQueue.add(message);
            // Keep at most 50 pending messages, dropping the oldest
            if (this.messageQueue.size() > 50) {
                this.messageQueue.remove();
            }
        }
    }

    /**
     * Returns null instead of throwing for every case that yields nothing to display.
     */
    public synchronized VoiceDanmuMessage takeNextDanmu() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21317, new Class[0], VoiceDanmuMessage.class);
        if (proxy.isSupported) {
            return (VoiceDanmuMessage) proxy.result;
        }
        LinkedList<String> queue = this.messageQueue;
        if (queue == null || queue.isEmpty()) {
            return null;
        }
        // Messages are taken first-in first-out, one per poll, so at 300 ms per poll the queue
        // drains at a little over three per second.
        String message = this.messageQueue.remove(0);
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(message);
            // A missing uid reads as 0.
            long uid = json.optLong("uid");
            // Own messages are skipped
            if (this.selfUid != uid) {
                return new VoiceDanmuMessage(uid, json.optString("content"), json.optString("uname"), json.optString("avatar"));
            }
            LogcatHelper.e("DanmuStrategy 收到自己弹幕消息，丢弃..");
            return null;
        } catch (JSONException e) {
            LogcatHelper.e("DanmuStrategy 收到弹幕消息 error [ " + Log.getStackTraceString(e) + " ]");
            e.printStackTrace();
            return null;
        }
    }

    public synchronized void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21318, new Class[0], Void.TYPE).isSupported) {
            ImLogger.i("DanmuStrategy  release");
            try {
                this.running = false;
                if (this.messageQueue != null) {
                    this.messageQueue.clear();
                    this.messageQueue = null;
                }
                if (this.executor != null) {
                    // After shutdown the executor rejects new tasks, so release is final for this
                    // instance.
                    this.executor.shutdown();
                }
                this.listener = null;
            } catch (Exception e) {
                LogcatHelper.e("DanmuStrategy  release error e [ " + Log.getStackTraceString(e) + " ]");
            }
        }
    }
}
