package com.syronix.netmonitor;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.utils.ClientInfo;

import java.net.InetAddress;

/**
 * Checks, off the main thread, that the device has a connected network and that each watched
 * host name resolves, and tells the callback on the given handler (the main thread's when null).
 */
public class NetMonitor {
    private static final NetMonitor INSTANCE = new NetMonitor();

    public static NetMonitor getInstance() {
        return INSTANCE;
    }

    public void start(String[] hosts, Handler handler, NetMonitorCallback callback) {
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        new Thread(() -> {
            StringBuilder detail = new StringBuilder();
            if (!ClientInfo.isNetworkConnected()) {
                detail.append("no connected network;");
            }
            for (String host : hosts) {
                if (TextUtils.isEmpty(host)) {
                    continue;
                }
                try {
                    InetAddress.getByName(host);
                } catch (Exception e) {
                    detail.append(host).append(": ").append(e.getMessage()).append(';');
                }
            }
            NetMonitorResult result = new NetMonitorResult(detail.toString());
            target.post(() -> callback.onResult(detail.length() == 0, result));
        }, "NetMonitor").start();
    }
}
