/*
 * Returns an outcome to the caller, either a result string or an error message.
 */
package com.baidu.homework.callback;

/**
 * 该接口是用于：将结果返回给调用者
 */
public interface ResultCallback {
    void onSuccess(String result);
    void onFailure(String errorMessage);
}
