/*
 * Receives a step's outcome: optional start and error hooks, plus a required result.
 */
package com.baidu.homework.livecommon.baseroom.data.callback;

import com.baidu.homework.common.net.NetError2;

public interface DataCallback<T> {
    default void onStart() {
    }

    void onResult(T result);

    default void onError(String errorMessage, NetError2 error) {
    }
}
