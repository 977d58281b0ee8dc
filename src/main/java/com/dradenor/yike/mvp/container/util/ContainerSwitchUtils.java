package com.dradenor.yike.mvp.container.util;

/**
 * Whether the room's courseware runs in the native container layer; while it does, the H5 services
 * leave closing their pages to it.
 */
public final class ContainerSwitchUtils {
    public static boolean useNativeContainer = false;

    public static boolean useNativeContainer() {
        return useNativeContainer;
    }

    private ContainerSwitchUtils() {
    }
}
