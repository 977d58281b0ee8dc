/*
 * Stand-in for the Java face of the native (Rust) long-connection client, a library of the maker
 * that no registry serves. In its full-service mode the native side keeps the lesson's AI signals
 * by play time and answers each query through the ordered message callback. This stand-in keeps
 * no native signal store: it holds the callback it is given, a query by time finds nothing, and
 * no interaction is ever active in it (the room runs on its local signal directory instead).
 */
package com.syronix.airclass.api;

import com.syronix.airclass.live.plugin.lcs.dispatcher.OrderedMessageCallback;

public final class LcsNativeAPI {
    private static volatile OrderedMessageCallback callback;

    private LcsNativeAPI() {
    }

    public static void setOrderedMessageCallback(OrderedMessageCallback messageCallback) {
        callback = messageCallback;
    }

    public static boolean currentIsInteractionWrapper() {
        return false;
    }

    public static void getAiSignalByTimeWrapper(long position, boolean canStartInteract, long interactId) {
    }

    public static void aiRecoverInteractWrapper() {
    }

    public static void aiNextWrapper() {
    }

    public static void clearAiInteractWrapper() {
    }
}
