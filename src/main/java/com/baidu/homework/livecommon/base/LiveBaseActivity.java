package com.baidu.homework.livecommon.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Message;

import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.receiver.ActivityFinishBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.HomeKeyEventBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.NetChangeBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.ScreenBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the live screens. While it lives it hears the screen going on and off, the Home
 * key, network changes and the broadcast that finishes it by class name, and hands each to its
 * notify hook. It tells whether its window is attached, and lets a screen decline the "log in
 * again" dialog and the jump to the login screen.
 */
public class LiveBaseActivity extends YKBaseActivity {
    /** The action of the broadcast that finishes the activity whose class its "classname" names. */
    public static final String ACTION_FINISH_ACTIVITY = "com.baidu.homework.livecommon.FINISH_ACTIVITY";

    /** True between onAttachedToWindow and onDetachedFromWindow. */
    public boolean mIsWindowAttach = false;

    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_SCREEN_ON);
        register(new ScreenBroadcastReceiver(this), screen);
        register(new HomeKeyEventBroadcastReceiver(this), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        register(new NetChangeBroadcastReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        register(new ActivityFinishBroadcastReceiver(this), new IntentFilter(ACTION_FINISH_ACTIVITY));
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            registerReceiver(receiver, filter);
            receivers.add(receiver);
        } catch (RuntimeException e) {
            LiveLog.e("register receiver failed", e);
        }
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver receiver : receivers) {
            try {
                unregisterReceiver(receiver);
            } catch (RuntimeException e) {
                LiveLog.e("unregister receiver failed", e);
            }
        }
        receivers.clear();
        super.onDestroy();
    }

    /** Handles a message of this screen's {@link LiveActivityHandler}; screens with messages override it. */
    public void handleMessage(Message msg) {
        LiveLog.d(getClass().getSimpleName(), "unhandled message " + msg.what);
    }

    /** The screen went on (true) or off (false). */
    public void notifyScreenEvent(boolean screenOn) {
        LiveLog.d(getClass().getSimpleName(), "screen on: " + screenOn);
    }

    /** The Home key was pressed. */
    public void notifyHomeKeyEnent() {
        LiveLog.d(getClass().getSimpleName(), "home key");
    }

    /** The recent-apps key was pressed. */
    public void notifyLongHomeKeyEvent() {
        LiveLog.d(getClass().getSimpleName(), "recent apps key");
    }

    /** The network connection changed. */
    public void notifyNetChange() {
        LiveLog.d(getClass().getSimpleName(), "network changed");
    }

    /** The finish broadcast named this activity; it finishes right after. */
    public void notifyBroadcastFinish() {
        LiveLog.d(getClass().getSimpleName(), "finished by broadcast");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsWindowAttach = true;
    }

    @Override
    public void onDetachedFromWindow() {
        mIsWindowAttach = false;
        super.onDetachedFromWindow();
    }

    /** True when this screen may show the "log in again" dialog. */
    public boolean isNeedToReLoginDialog() {
        return true;
    }

    /** True when this screen may open the login screen after the session is lost. */
    public boolean isNeedToJumpToLoginActivity() {
        return true;
    }
}
