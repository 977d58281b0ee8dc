/*
 * Callback that receives an error code and a message when an operation fails.
 */
package com.baidu.homework.common.error;

public interface ErrorListener {
    /**
     * 出错时回调
     *
     * @param errorNo  错误码
     * @param errorMsg 错误信息
     */
    void onError(int errorNo, String errorMsg);
}
