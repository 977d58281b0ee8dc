/*
 * Immutable holder for two values of independent types, read through getFirst and getSecond.
 */
package com.work.debugplugin.base;

public class Pair<K, V> {

    private K first;
    private V second;

    public Pair(K first, V second) {
        this.first = first;
        this.second = second;
    }

    public K getFirst() {
        return first;
    }

    public V getSecond() {
        return second;
    }
}
