package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.consumer.AbsContainerSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalRecoverResp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the courseware signals that CourseWareContainerSignalMessageConsumer takes from the room
 * on to the container consumers registered for their numbers. A consumer that asks to block a
 * signal (its container is not ready) gets it later, together with the next signal it accepts,
 * in arrival order.
 */
public final class CourseWareSignalMessageDispatcher {
    private static final String TAG = "CourseWareDispatcher";
    private static final CourseWareSignalMessageDispatcher INSTANCE = new CourseWareSignalMessageDispatcher();

    /** Registered consumers with the signals held back for each. */
    private final Map<AbsContainerSignalConsumer, List<LcsModel>> consumers = new LinkedHashMap<>();

    /** What PageSignalFetcher hands the container layer, in the order it settles the signals. */
    public interface PageSignalFetcherAssistantBridge {
        void injectSignals(SignalRecoverResp resp);

        void injectFlipPage(LcsModel model, String pageId, boolean needRecover);

        void injectCreate(LcsModel model);

        void injectUpdate(LcsModel model);

        void injectReset(LcsModel model);

        void injectDestroy(LcsModel model);

        /** Whether the layer must wait for its container before the signal is fired. */
        boolean injectSignalForFilter(LcsModel model);

        void requestFireSignal(LcsModel model);
    }

    private CourseWareSignalMessageDispatcher() {
    }

    public static CourseWareSignalMessageDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AbsContainerSignalConsumer consumer) {
        if (consumer != null && !consumers.containsKey(consumer)) {
            consumers.put(consumer, new ArrayList<>());
        }
    }

    public synchronized void unRegister(AbsContainerSignalConsumer consumer) {
        consumers.remove(consumer);
    }

    public void requestDispatchMessage(LcsModel model) {
        if (model == null) {
            return;
        }
        List<AbsContainerSignalConsumer> receivers = new ArrayList<>();
        List<List<LcsModel>> batches = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<AbsContainerSignalConsumer, List<LcsModel>> entry : consumers.entrySet()) {
                AbsContainerSignalConsumer consumer = entry.getKey();
                if (!handles(consumer, model.sign_no)) {
                    continue;
                }
                List<LcsModel> held = entry.getValue();
                held.add(model);
                // a live signal asks shouldBlock(LcsModel); shouldBlock(List) sorts a recovered batch
                if (consumer.shouldBlock(model)) {
                    RecoverLog.d(TAG, "blocked: sign_no = " + model.sign_no + " , " + consumer.getClass().getSimpleName());
                    continue;
                }
                receivers.add(consumer);
                batches.add(new ArrayList<>(held));
                held.clear();
            }
        }
        for (int i = 0; i < receivers.size(); i++) {
            receivers.get(i).onReceive(batches.get(i));
        }
    }

    /** The consumer's container is ready: it gets the signals it held back, in arrival order. */
    public void releaseBlocked(AbsContainerSignalConsumer consumer) {
        List<LcsModel> batch;
        synchronized (this) {
            List<LcsModel> held = consumers.get(consumer);
            if (held == null || held.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(held);
            held.clear();
        }
        consumer.onReceive(batch);
    }

    private static boolean handles(AbsContainerSignalConsumer consumer, int signNo) {
        int[] codes = consumer.getRegisterCode();
        if (codes == null) {
            return false;
        }
        for (int code : codes) {
            if (code == signNo) {
                return true;
            }
        }
        return false;
    }
}
