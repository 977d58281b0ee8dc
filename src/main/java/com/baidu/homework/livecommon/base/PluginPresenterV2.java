package com.baidu.homework.livecommon.base;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.lifecycle.PageLifecycleObserver;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The base of a room plug-in: it belongs to one activity and follows that activity's lifecycle
 * from its creation until the activity is destroyed.
 */
public class PluginPresenterV2<T extends Activity> extends PageLifecycleObserver {
    public T activity;
    private final Set<SignalConsumer> receivers = new LinkedHashSet<>();

    public PluginPresenterV2(T activity) {
        this.activity = activity;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    public T getActivity() {
        return activity;
    }

    /** True while the activity is there and not on its way out. */
    public boolean isActivityAlive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Hands the plug-in's signal consumer to the room's dispatcher, until it is taken back or the
     * activity goes.
     */
    public void registerReceiver(SignalConsumer consumer) {
        if (consumer != null && receivers.add(consumer)) {
            SignalMessageDispatcher.getInstance().addConsumer(consumer);
        }
    }

    public void unRegisterReceiver(SignalConsumer consumer) {
        if (consumer != null && receivers.remove(consumer)) {
            SignalMessageDispatcher.getInstance().removeConsumer(consumer);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        for (SignalConsumer consumer : new ArrayList<>(receivers)) {
            unRegisterReceiver(consumer);
        }
        super.onDestroy(lifecycleOwner);
        lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
