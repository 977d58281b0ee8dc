package com.dradenor.yike.mvp.resourcedown.monitor;

import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.LiveEvent;
import com.dradenor.communication.core.connect.listener.ServerConnectObserver;

/**
 * While the live-process download page is up, reports every ten seconds that it still runs,
 * counting the reports, so that a page that hangs can be told from one that was left.
 */
public class PointTask implements ServerConnectObserver.ConnectListener, Runnable {
    public static final LiveEvent DOWNLOAD_POINT = new LiveEvent("下载页存活", "LIVE_DOWNLOAD_POINT");
    private static final long INTERVAL_MS = 10_000L;
    private static final PointTask INSTANCE = new PointTask();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int count;

    public static PointTask getInstance() {
        return INSTANCE;
    }

    public void startTask() {
        cancelTask();
        handler.postDelayed(this, INTERVAL_MS);
    }

    public void cancelTask() {
        handler.removeCallbacks(this);
        count = 0;
    }

    @Override
    public void run() {
        count++;
        EventBus.sendEvent(DOWNLOAD_POINT, "count", "" + count);
        handler.postDelayed(this, INTERVAL_MS);
    }

    @Override
    public void onConnected() {
        startTask();
    }
}
