package com.zyb.containermanager;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The native container layer, used in place of ContainerManager when ContainerSwitchUtils turns it
 * on: it keeps the views that its interactive containers draw in.
 */
public final class NaContainerManager {
    private static final NaContainerManager INSTANCE = new NaContainerManager();
    private final List<ViewGroup> containers = new ArrayList<>();
    /** The latest signal of each number that the layer received, as JSON, for its containers. */
    private final Map<Integer, String> signals = new HashMap<>();

    private NaContainerManager() {
    }

    public static NaContainerManager getInstance() {
        return INSTANCE;
    }

    /** Closes every open container: its views are taken away and it is no longer kept. */
    public synchronized void forceCloseContainer() {
        for (ViewGroup container : containers) {
            container.removeAllViews();
        }
        containers.clear();
        signals.clear();
    }

    /** The courseware signals come here while the native layer is on. */
    public synchronized void didReceiveSignal(int signNo, String signalJson) {
        signals.put(signNo, signalJson);
    }
}
