package com.dradenor.permission;

/**
 * Receives one result, such as whether a dialog or a permission request ended well.
 */
public interface CallBack<T> {
    void call(T result);
}
