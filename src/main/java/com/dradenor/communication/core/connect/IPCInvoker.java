package com.dradenor.communication.core.connect;

import com.baidu.homework.base.AppContextHolder;
import com.dradenor.communication.core.ServiceUtil;
import com.dradenor.communication.core.client.LiveProcessService;

/** Calls across to the class-room process, which must be running to be reached. */
public class IPCInvoker {
    private static final IPCInvoker INSTANCE = new IPCInvoker();

    public static IPCInvoker getInstance() {
        return INSTANCE;
    }

    /** Throws when the class-room process can't be reached; method names the call for the message. */
    public void check(String method) {
        if (!ServiceUtil.isServiceRunning(AppContextHolder.getApplication(), LiveProcessService.class)) {
            throw new IllegalStateException("live process not connected: " + method);
        }
    }
}
