// Stand-in for the Honor push SDK (com.hihonor.push.sdk), which no registry serves: the service
// that the push system starts with its messaging event to hand on messages and new tokens.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A messaging event carries either a new token ("token") or a message ("data", "type", "version", "msgId"). */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.hihonor.push.action.MESSAGING_EVENT".equals(intent.getAction())) {
            if (intent.hasExtra("token")) {
                onNewToken(intent.getStringExtra("token"));
            } else {
                onMessageReceived(new HonorPushDataMsg(intent.getStringExtra("data"), intent.getIntExtra("type", 0),
                        intent.getIntExtra("version", 0), intent.getLongExtra("msgId", 0L)));
            }
        }
        return START_NOT_STICKY;
    }

    public void onMessageReceived(HonorPushDataMsg message) {
    }

    public void onNewToken(String token) {
    }
}
