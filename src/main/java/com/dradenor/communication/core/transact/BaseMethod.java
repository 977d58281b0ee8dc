package com.dradenor.communication.core.transact;

import android.os.Bundle;
import android.util.Log;

import com.dradenor.process.annotation.ProcessAction;

import java.util.HashMap;
import java.util.Map;

/**
 * One call between the app's main and class-room processes: a subclass marked with ProcessAction
 * receives the caller's bundle in receiverFromClient and answers with a bundle. The app's manifest
 * runs both sides in one process, so transferServer hands the bundle to the receiving instance
 * directly; each method class has one receiving instance.
 */
public abstract class BaseMethod {
    private static final String TAG = "BaseMethod";
    private static final Map<Class<? extends BaseMethod>, BaseMethod> receivers = new HashMap<>();

    public abstract Bundle receiverFromClient(Bundle bundle);

    /** A call without data. */
    public static Bundle transferServer(Class<? extends BaseMethod> method) {
        return transferServer(method, new Bundle());
    }

    /** The receiver's answer, or null when the method can't be reached. */
    public static Bundle transferServer(Class<? extends BaseMethod> method, Bundle bundle) {
        BaseMethod receiver = receiver(method);
        return receiver == null ? null : receiver.receiverFromClient(bundle);
    }

    private static synchronized BaseMethod receiver(Class<? extends BaseMethod> method) {
        if (method == null || !method.isAnnotationPresent(ProcessAction.class)) {
            Log.w(TAG, "not a process action: " + method);
            return null;
        }
        BaseMethod receiver = receivers.get(method);
        if (receiver == null) {
            try {
                receiver = method.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                Log.w(TAG, method.getName() + " could not be created", e);
                return null;
            }
            receivers.put(method, receiver);
        }
        return receiver;
    }
}
