/*
 * Single-method callback that receives one result of type ResultType.
 */
package com.baidu.homework.base;

public interface ResultCallback<ResultType> {
    void callback(ResultType result);
}
