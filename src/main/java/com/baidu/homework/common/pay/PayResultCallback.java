/*
 * Callback that receives a payment's type and result code.
 */
package com.baidu.homework.common.pay;

public interface PayResultCallback {
    void onPayResult(int payType, int payRet);
}
