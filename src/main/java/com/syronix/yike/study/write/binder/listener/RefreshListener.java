/*
 * Callback with a single method, invoked when a refresh is requested.
 */
package com.syronix.yike.study.write.binder.listener;

public interface RefreshListener {
    void onRefresh();
}
