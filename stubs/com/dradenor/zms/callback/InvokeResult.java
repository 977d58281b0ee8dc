/*
 * Stand-in for the Java API of the native streaming engine (com.dradenor.zms.callback.InvokeResult). The engine is a native
 * library that no registry serves: this stand-in streams nothing. It keeps the state that the
 * app's player code sets and reads, so that code runs.
 */
package com.dradenor.zms.callback;

public interface InvokeResult {
    void onResult(int code, String msg);
}
