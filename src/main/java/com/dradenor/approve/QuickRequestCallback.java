package com.dradenor.approve;

/**
 * Receives the result code and message of a one-click login request, such as setting up the SDK.
 */
public interface QuickRequestCallback {
    void onResult(int code, String msg);
}
