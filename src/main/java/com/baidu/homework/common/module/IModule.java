/*
 * Pluggable module: it is set up with a Context, called by method name with a request and a result
 * callback, and then released.
 */
package com.baidu.homework.common.module;

import android.content.Context;

import com.baidu.homework.base.ResultCallback;

public interface IModule {
    void initWithContext(Context context);
    void call(String methodName, Object request, ResultCallback<Object> callback);
    void release();
}
