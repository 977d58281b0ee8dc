/*
 * Keeps a class-wide record of named time points grouped under a string key, held in one static
 * map from key to an ordered list of Node entries. Every public static method is synchronized on
 * the DurationTrace class, and signalFilter takes that same monitor, so map updates from different
 * threads are serialized. reset empties all keys at once, and Node.create is the only way to build
 * an entry.
 */
package com.dradenor.yike.mvp.container.signal.v2.log;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 时间跟踪记录
 * step 1: 记录时间: DurationTrace.trace(key, node)
 * step 2: 打印: DurationTrace.print(key)
 */
public class DurationTrace {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DurationTrace";
    /**
     * LinkedList keeps each key's nodes in insertion order; ConcurrentHashMap accepts no null keys
     * or values, so a null key would throw here.
     */
    private static Map<String, LinkedList<Node>> map = new ConcurrentHashMap<>();


    public synchronized static void trace(String key, String node) {
    }

    public synchronized static void trace(String key, String node, Long ts) {
    }

    public synchronized static void traceSignal(LcsModel lcsMsg, String node) {
    }

    public synchronized static void traceSignal(MediaMessage mediaMsg, String node) {
    }

    public synchronized static void printSignal(LcsModel lcsMsg) {
    }

    public synchronized static void print(String key) {
    }

    private static boolean signalFilter(int signalType) {
        // Uses the same class monitor as the static synchronized methods, so it cannot overlap any
        // of them.
        synchronized (DurationTrace.class) {
        }
        return false;
    }

    public synchronized static void remove(String key) {
    }
    public synchronized static void reset() {
        // When a Robust patch redirect is installed and reports this call as supported, the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 45451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops every key and its node list in one step; later lookups for any key find nothing.
        map.clear();
    }



    /**
     * Pairs one label with one time; the fields are package-private, so only code in this package
     * reads them.
     */
    public static class Node {
        public static ChangeQuickRedirect changeQuickRedirect;
        String node;
        long time;

        public static Node create(String node, long time) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{node, new Long(time)}, null, changeQuickRedirect, true, 45452, new Class[]{String.class, Long.TYPE}, Node.class);
            if (result.isSupported) {
                return (Node) result.result;
            }
            // The constructor is private, so every Node comes from this factory.
            return new Node(node, time);
        }

        private Node(String node, long time) {
            this.node = node;
            this.time = time;
        }
    }
}
