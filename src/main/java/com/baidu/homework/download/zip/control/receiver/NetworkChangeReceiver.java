/*
 * Turns each broadcast it receives into exactly one callback call, from the active network as read
 * when the broadcast arrives rather than from the intent's extras.
 */
package com.baidu.homework.download.zip.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells its callback when the network goes away or comes back, and whether it came back on Wi-Fi. */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface Callback {
        void onNetDisconnected();

        void onNetConnected(boolean wifi);
    }

    private final Callback callback;

    public NetworkChangeReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing ConnectivityManager counts as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            callback.onNetDisconnected();
        } else {
            // Any connected type but Wi-Fi, such as mobile data, reports false.
            callback.onNetConnected(info.getType() == ConnectivityManager.TYPE_WIFI);
        }
    }
}
