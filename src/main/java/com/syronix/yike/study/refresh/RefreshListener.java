/*
 * Callback that RefreshTimer invokes once its delay has elapsed.
 */
package com.syronix.yike.study.refresh;

public interface RefreshListener {
    void onNeedRefresh();
}
