package com.syronix.airclass.live.host;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.NetError2;

/**
 * Points the app's requests at a host: a non-empty host that differs from the current one
 * replaces it in HostConfig; an empty host keeps the host that is configured.
 */
public final class HostSwitcher {

    public interface Callback {
        void onSuccess();

        void onError(NetError2 netError);
    }

    private HostSwitcher() {
    }

    public static void switchHost(Context context, String host) {
        if (!TextUtils.isEmpty(host) && !host.equals(HostConfig.HostEnv.CURRENT.host)) {
            HostConfig.setHost(host);
        }
    }

    public static void switchHostAndNotify(Context context, String host, Callback callback) {
        switchHost(context, host);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
