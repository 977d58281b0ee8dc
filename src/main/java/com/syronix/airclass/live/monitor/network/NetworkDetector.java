package com.syronix.airclass.live.monitor.network;

import android.content.Context;

import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.livecommon.log.LiveLog;

/**
 * Notes the network's state before a room request goes out, so that a failed request can be told
 * apart from a lost connection in the log.
 */
public final class NetworkDetector {
    private NetworkDetector() {
    }

    /** Logs whether the device is online (and on Wi-Fi) for the request path; true when online. */
    public static boolean detect(Context context, int scene, String path, String desc) {
        boolean connected = ClientInfo.isNetworkConnected();
        LiveLog.log("NetworkDetector", desc + " " + path + " scene=" + scene + " connected=" + connected
                + " wifi=" + (connected && ClientInfo.isWifi()));
        return connected;
    }
}
