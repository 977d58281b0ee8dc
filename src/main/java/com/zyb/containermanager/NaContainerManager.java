package com.zyb.containermanager;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The native container layer, used in place of ContainerManager when ContainerSwitchUtils turns it
 * on: it keeps the views that its interactive containers draw in.
 */
public final class NaContainerManager {
    private static final NaContainerManager INSTANCE = new NaContainerManager();
    private final List<ViewGroup> containers = new ArrayList<>();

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
    }
}
