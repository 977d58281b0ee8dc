/*
 * Keeps a single no-network dialog in step with the connectivity broadcast. The constructor
 * registers the receiver on the provider's context. Each broadcast asks ConnectivityManager for
 * the active network and tells showNoNetwork whether it is missing or down. onDestroy unregisters
 * the receiver and closes the dialog. The dialog field is the shared state: null means none is
 * showing.
 */
package com.dradenor.course_ai.net;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;

/**
 * Tells the student in the AI room when the network is gone: a dialog shows while there is no
 * connection and goes when it is back. It hears the connection changes from install until the
 * room is destroyed.
 */
public class NetDialogServiceImpl extends AbsComponentService {
    private final Context context;
    private Dialog dialog;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing manager counts the same as no active network, so either case shows the
            // dialog.
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            showNoNetwork(info == null || !info.isConnected());
        }
    };

    public NetDialogServiceImpl(ControllerProvider provider) {
        super(provider);
        context = provider.getContext();
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void showNoNetwork(boolean noNetwork) {
        if (!noNetwork) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } else if (dialog == null) {
            dialog = new AlertDialog.Builder(context).setMessage("网络连接已断开，请检查网络设置").setPositiveButton("知道了", null).show();
            // Clears the field when the student closes the dialog with its button, so the next
            // loss can show a new one.
            dialog.setOnDismissListener(d -> dialog = null);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        context.unregisterReceiver(receiver);
        // Runs after unregistering, so no broadcast can reopen the dialog once it is closed.
        showNoNetwork(false);
    }
}
