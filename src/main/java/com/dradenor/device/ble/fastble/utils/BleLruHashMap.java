/*
 * Holds at most a fixed number of entries and evicts the least recently accessed one when an
 * insertion goes past the limit. When the evicted value is a BleBluetooth, it is disconnected
 * before removal. LinkedHashMap calls removeEldestEntry after each insertion, and access order
 * keeps that eldest entry the least recently used.
 */
package com.dradenor.device.ble.fastble.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.device.ble.fastble.bluetooth.BleBluetooth;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 管理蓝牙连接，当连接数打到上限后，断掉lru算法中最老的连接
 */
public class BleLruHashMap<K, V> extends LinkedHashMap<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;


    private final int MAX_SIZE;


    public BleLruHashMap(int maxSize) {
        // Capacity keeps MAX_SIZE entries under the 0.75 load factor; for example, maxSize 7 gives
        // ceil(9.33)+1 = 11. The true flag orders entries by access, so get and put move a key to
        // the newest end.
        super((int) Math.ceil(maxSize / 0.75)+1, 0.75f, true);
        this.MAX_SIZE = maxSize;
    }

    @Override
    public boolean removeEldestEntry(Map.Entry entry) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 36296, new Class[]{Map.Entry.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // 如果map的size大小大于了设定的最大值则进此方法
        if (size() > MAX_SIZE && entry.getValue() instanceof BleBluetooth) {
            ((BleBluetooth) entry.getValue()).disconnect();
        }
        // Returning true makes LinkedHashMap drop the eldest entry, so after any put the size is
        // back to at most MAX_SIZE.
        return size() > MAX_SIZE;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36297, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<K, V> entry : this.entrySet()) {
            sb.append(String.format("%s:%s ", entry.getKey(), entry.getValue()));
        }
        return sb.toString();
    }

}
