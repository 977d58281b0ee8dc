/*
 * Keeps its own ordered set of the consumers it has handed to the shared SignalMessageDispatcher.
 * Registering and unregistering change the set first and call the dispatcher only when the set
 * actually changed. As a result, each consumer reaches the dispatcher at most once and only
 * consumers added here are removed from it. onDestroy empties the set before the base class's own
 * teardown runs.
 */
package com.baidu.homework.livecommon.baseroom.component.signal;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The room's signal service: it hands the consumers of the room's component services to the
 * room's signal dispatcher, and takes back those that are still registered when the room goes.
 */
public class ComponentSignalServiceImpl extends AbsComponentService implements ComponentSignalService {
    private final Set<SignalConsumer> consumers = new LinkedHashSet<>();

    public ComponentSignalServiceImpl(ControllerProvider controllerProvider) {
        super(controllerProvider);
    }

    @Override
    public void registerSignalConsumer(SignalConsumer signalConsumer) {
        // Set.add returns false for a consumer already held, so registering consumer A twice adds
        // it to the dispatcher once.
        if (signalConsumer != null && consumers.add(signalConsumer)) {
            SignalMessageDispatcher.getInstance().addConsumer(signalConsumer);
        }
    }

    @Override
    public void unRegisterSignalConsumer(SignalConsumer signalConsumer) {
        if (signalConsumer != null && consumers.remove(signalConsumer)) {
            SignalMessageDispatcher.getInstance().removeConsumer(signalConsumer);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        // Loops over a copy because unRegisterSignalConsumer removes from consumers, and removing
        // while iterating the set itself would throw ConcurrentModificationException.
        for (SignalConsumer consumer : new ArrayList<>(consumers)) {
            unRegisterSignalConsumer(consumer);
        }
        super.onDestroy(lifecycleOwner);
    }
}
