package com.dradenor.communication.core.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dradenor.communication.core.connect.listener.ServerConnectObserver;

/**
 * Keeps the class-room process alive while it is started; whether it runs tells the other side
 * that the class-room process can be reached.
 */
public class LiveProcessService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The class-room process can be reached now: those that waited for it go on.
        ServerConnectObserver.getInstance().notifyConnected();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
