/*
 * Keeps one shared instance that forwards registration and dispatch to
 * RealSignalMessageDispatcher. It adds room state: a parameter map holding the room id, which goes
 * to SignalFilterChain on each isFiltered check. The delay, dedup and interceptor setters return
 * the instance for chaining. Dedup must be set before init, which reads it once to set up or reset
 * the filter chain before calling setReady(true). release undoes init and also clears the
 * interceptors and the delay manager.
 */
package com.syronix.airclass.live.plugin.lcs.dispatcher;

import com.baidu.homework.livecommon.config.LcsModel;
import com.syronix.airclass.live.plugin.lcs.config.SignalConfig;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalConsumer;
import com.syronix.airclass.live.plugin.lcs.consumer.SignalReceiver;
import com.syronix.airclass.live.plugin.lcs.delay.SignalDelayManager;
import com.syronix.airclass.live.plugin.lcs.interceptor.SignalInterceptor;
import com.syronix.airclass.live.plugin.lcs.logger.DispatchStateLogger;
import com.syronix.airclass.live.plugin.lcs.signalfilter.SignalFilterChain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The process-wide signal dispatcher of the live room. Consumers register here; init binds it to a
 * room, sets up the filter chain when dedup is on and starts dispatching (signals that arrive
 * earlier are kept until then); release unbinds it again.
 */
public class SignalMessageDispatcher extends RealSignalMessageDispatcher {
    private static final SignalMessageDispatcher INSTANCE = new SignalMessageDispatcher();

    /**
     * Passed to the filter chain on every check; it holds room_id between init or setLiveRoomId
     * and release.
     */
    private final Map<String, Object> signalParams = new HashMap<>();
    private boolean dedupEnabled;

    private SignalMessageDispatcher() {
        // Put only here and never changed or removed by this class, so it survives release.
        signalParams.put("isChangedIdc", Boolean.FALSE);
    }

    public static SignalMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public SignalMessageDispatcher setDelayEnabled(boolean enabled) {
        // The flag lives on the shared SignalDelayManager, not on this object.
        SignalDelayManager.getInstance().delayEnabled = enabled;
        return this;
    }

    public SignalMessageDispatcher setDedupEnabled(boolean enabled) {
        dedupEnabled = enabled;
        return this;
    }

    public SignalMessageDispatcher addInterceptor(SignalInterceptor interceptor) {
        SignalInterceptor.getInstance().add(interceptor);
        return this;
    }

    public void setDelaySeconds(int seconds, boolean restartTimer, String from) {
        SignalDelayManager.getInstance().setDelaySeconds(seconds, restartTimer, from);
    }

    public void init(SignalConfig config) {
        if (config != null) {
            // A null config leaves room_id as it was, so after a release no room id is set.
            signalParams.put("room_id", config.liveRoomId);
        }
        // With dedup off the chain is reset, so a later init without dedup undoes the filters of
        // an earlier one.
        if (dedupEnabled) {
            SignalFilterChain.getInstance().setupFilters();
        } else {
            SignalFilterChain.getInstance().reset();
        }
        DispatchStateLogger.log("Signal-Dispatcher", "init room_id = " + signalParams.get("room_id"));
        // Readiness comes last, after the filters and room id are in place.
        setReady(true);
    }

    /** The room changed within the lesson: from now on the filters keep the signals addressed to this room. */
    public void setLiveRoomId(long liveRoomId) {
        signalParams.put("room_id", liveRoomId);
    }

    public void release() {
        DispatchStateLogger.log("Signal-Dispatcher", "release room_id = " + signalParams.get("room_id"));
        // Dispatching stops before clear runs and before the room state is dropped.
        setReady(false);
        clear();
        signalParams.remove("room_id");
        SignalInterceptor.getInstance().clear();
        SignalFilterChain.getInstance().reset();
        SignalDelayManager.getInstance().release();
    }

    @Override
    public boolean isFiltered(LcsModel signal) {
        // Each check reads the current map, so after setLiveRoomId later signals are judged
        // against the new room id.
        return SignalFilterChain.getInstance().shouldFilter(signal, signalParams);
    }

    public void addConsumer(SignalConsumer consumer) {
        registerConsumer(consumer);
    }

    public void removeConsumer(SignalConsumer consumer) {
        unregisterConsumer(consumer);
    }

    public void registerReceiver(int signNo, boolean delay, SignalReceiver receiver) {
        registerSignalConsumer(signNo, delay, receiver);
    }

    public void unregisterReceiver(int signNo, SignalReceiver receiver) {
        unregisterSignalConsumer(signNo, receiver);
    }

    public void dispatch(LcsModel model) {
        dispatchMessage(model);
    }

    public void dispatchMessages(List<String> messages, int from) {
        // from names the source; RoomLongConnection passes LcsModel.DISPATCH_MSG_FROM_LCS for
        // long-connection batches.
        dispatchSignalMessage(messages, from);
    }
}
