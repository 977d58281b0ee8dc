package com.syronix.airclass.live.plugin.lcs.interceptor;

import com.baidu.homework.livecommon.config.LcsModel;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Looks at a signal before any consumer does; returning true stops its dispatch. The dispatcher
 * asks the shared chain from getInstance, which runs the added interceptors in order.
 */
public interface SignalInterceptor {

    boolean intercept(LcsModel model);

    static Chain getInstance() {
        return Chain.INSTANCE;
    }

    /** The interceptors added to the dispatcher, in the order they were added. */
    final class Chain implements SignalInterceptor {
        private static final Chain INSTANCE = new Chain();
        private final CopyOnWriteArrayList<SignalInterceptor> interceptors = new CopyOnWriteArrayList<>();

        private Chain() {
        }

        public void add(SignalInterceptor interceptor) {
            if (interceptor != null && interceptor != this) {
                interceptors.add(interceptor);
            }
        }

        public void clear() {
            interceptors.clear();
        }

        /** The first interceptor that returns true ends the walk. */
        @Override
        public boolean intercept(LcsModel model) {
            for (SignalInterceptor interceptor : interceptors) {
                if (interceptor.intercept(model)) {
                    return true;
                }
            }
            return false;
        }
    }
}
